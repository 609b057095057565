/*
 * Spring Data repository for deliveries scoped by condominium id: paged lists, optionally by exact
 * status, a tenant-checked lookup and a per-status count.
 */
package com.brareto.repository;

import com.brareto.domain.Encomenda;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface EncomendaRepository extends JpaRepository<Encomenda, Long> {

    Page<Encomenda> findAllByCondominioId(Long condominioId, Pageable pageable);

    Page<Encomenda> findAllByCondominioIdAndStatus(Long condominioId, String status, Pageable pageable);

    Optional<Encomenda> findByIdAndCondominioId(Long id, Long condominioId);

    /**
     * Derived from the method name, counting rows whose status equals the given string exactly.
     */
    long countByCondominioIdAndStatus(Long condominioId, String status);
}
