/*
 * Spring Data repository for service providers, scoped by condominium id for paged listing and
 * single lookup.
 */
package com.brareto.repository;

import com.brareto.domain.Prestador;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface PrestadorRepository extends JpaRepository<Prestador, Long> {

    Page<Prestador> findAllByCondominioId(Long condominioId, Pageable pageable);

    /**
     * Empty when the id belongs to another condominium.
     */
    Optional<Prestador> findByIdAndCondominioId(Long id, Long condominioId);
}
