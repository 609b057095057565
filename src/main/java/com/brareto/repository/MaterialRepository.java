/*
 * Spring Data repository for stock materials of one condominium, optionally narrowed to one
 * creator; listing and critical-stock queries see only active rows, while the id and name lookups
 * also return inactive ones.
 */
package com.brareto.repository;

import com.brareto.domain.Material;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface MaterialRepository extends JpaRepository<Material, Long> {

    @Query("""
        SELECT m FROM Material m
        WHERE m.condominio.id = :condominioId
          AND m.ativo = true
          AND (:criadoPorId IS NULL OR m.criadoPor.id = :criadoPorId)
          AND (:id IS NULL OR m.id = :id)
          AND (
                :search IS NULL
                OR :search = ''
                OR LOWER(m.nome) LIKE LOWER(CONCAT('%', :search, '%'))
          )
    """)
    Page<Material> findAllByCondominioIdAndAtivoTrueAndCriadoPor(
            @Param("condominioId") Long condominioId,
            @Param("criadoPorId") Long criadoPorId,
            @Param("id") Long id,
            @Param("search") String search,
            Pageable pageable);

    Optional<Material> findByIdAndCondominioId(Long id, Long condominioId);

    Optional<Material> findByIdAndCondominioIdAndCriadoPorId(Long id, Long condominioId, Long criadoPorId);

    /**
     * Critical means estoqueAtual at or below estoqueMinimo, so 5 with a minimum of 5 is included;
     * a null criadoPorId covers every creator.
     */
    @Query("SELECT m FROM Material m WHERE m.condominio.id = :condominioId AND m.ativo = true AND m.estoqueAtual <= m.estoqueMinimo AND (:criadoPorId IS NULL OR m.criadoPor.id = :criadoPorId)")
    List<Material> findEstoqueCritico(@Param("condominioId") Long condominioId, @Param("criadoPorId") Long criadoPorId);

    /**
     * Same predicate as findEstoqueCritico, so for equal arguments it counts the rows that query
     * returns.
     */
    @Query("SELECT COUNT(m) FROM Material m WHERE m.condominio.id = :condominioId AND m.ativo = true AND m.estoqueAtual <= m.estoqueMinimo AND (:criadoPorId IS NULL OR m.criadoPor.id = :criadoPorId)")
    long countEstoqueCritico(@Param("condominioId") Long condominioId, @Param("criadoPorId") Long criadoPorId);

    /**
     * Exact name match within one creator and condominium, inactive materials included.
     */
    Optional<Material> findByNomeAndCondominioIdAndCriadoPorId(String nome, Long condominioId, Long criadoPorId);
}
