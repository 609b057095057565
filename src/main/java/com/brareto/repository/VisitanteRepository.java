/*
 * Spring Data repository for visitors scoped by condominium id, with an optional exact status
 * filter on the paged list.
 */
package com.brareto.repository;

import com.brareto.domain.Visitante;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface VisitanteRepository extends JpaRepository<Visitante, Long> {

    Page<Visitante> findAllByCondominioId(Long condominioId, Pageable pageable);

    Page<Visitante> findAllByCondominioIdAndStatus(Long condominioId, String status, Pageable pageable);

    /**
     * Empty when the visitor belongs to another condominium.
     */
    Optional<Visitante> findByIdAndCondominioId(Long id, Long condominioId);
}
