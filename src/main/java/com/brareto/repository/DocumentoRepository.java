/*
 * Spring Data repository for documents scoped by condominium id, with an optional exact category
 * filter on the paged list.
 */
package com.brareto.repository;

import com.brareto.domain.Documento;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface DocumentoRepository extends JpaRepository<Documento, Long> {

    Page<Documento> findAllByCondominioId(Long condominioId, Pageable pageable);

    Page<Documento> findAllByCondominioIdAndCategoria(Long condominioId, String categoria, Pageable pageable);

    /**
     * Empty when the document exists but belongs to another condominium.
     */
    Optional<Documento> findByIdAndCondominioId(Long id, Long condominioId);
}
