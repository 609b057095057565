/*
 * Spring Data repository for units scoped by condominium id; the paged list includes inactive
 * units, while the plain list returns only active ones, unpaged.
 */
package com.brareto.repository;

import com.brareto.domain.Unidade;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface UnidadeRepository extends JpaRepository<Unidade, Long> {

    Page<Unidade> findAllByCondominioId(Long condominioId, Pageable pageable);

    List<Unidade> findAllByCondominioIdAndAtivoTrue(Long condominioId);

    Optional<Unidade> findByIdAndCondominioId(Long id, Long condominioId);
}
