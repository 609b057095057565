/*
 * Spring Data repository for tickets whose finders are scoped by condominium id, with optional
 * status or requester filters and a per-status count.
 */
package com.brareto.repository;

import com.brareto.domain.Chamado;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ChamadoRepository extends JpaRepository<Chamado, Long> {

    Page<Chamado> findAllByCondominioId(Long condominioId, Pageable pageable);

    Page<Chamado> findAllByCondominioIdAndStatus(Long condominioId, String status, Pageable pageable);

    Page<Chamado> findAllByCondominioIdAndSolicitanteId(Long condominioId, Long solicitanteId, Pageable pageable);

    Optional<Chamado> findByIdAndCondominioId(Long id, Long condominioId);

    @Query("SELECT COUNT(c) FROM Chamado c WHERE c.condominio.id = :condominioId AND c.status = :status")
    long countByCondominioIdAndStatus(Long condominioId, String status);
}
