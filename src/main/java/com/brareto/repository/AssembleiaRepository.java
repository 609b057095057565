/*
 * Spring Data repository for assemblies; both custom finders filter by condominium id, so callers
 * stay inside one tenant.
 */
package com.brareto.repository;

import com.brareto.domain.Assembleia;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface AssembleiaRepository extends JpaRepository<Assembleia, Long> {

    /**
     * Newest first by dataHora, one page at a time.
     */
    Page<Assembleia> findAllByCondominioIdOrderByDataHoraDesc(Long condominioId, Pageable pageable);

    Optional<Assembleia> findByIdAndCondominioId(Long id, Long condominioId);
}
