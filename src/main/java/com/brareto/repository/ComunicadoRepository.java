/*
 * Spring Data repository for announcements scoped by condominium id; the paged list is ordered
 * newest first by publicadoEm.
 */
package com.brareto.repository;

import com.brareto.domain.Comunicado;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface ComunicadoRepository extends JpaRepository<Comunicado, Long> {

    Page<Comunicado> findAllByCondominioIdOrderByPublicadoEmDesc(Long condominioId, Pageable pageable);

    /**
     * Returns empty when the id belongs to another condominium.
     */
    Optional<Comunicado> findByIdAndCondominioId(Long id, Long condominioId);
}
