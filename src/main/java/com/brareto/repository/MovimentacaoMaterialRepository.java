/*
 * Spring Data repository for stock movements, paged per material or listed per condominium over a
 * time window, newest first.
 */
package com.brareto.repository;

import com.brareto.domain.MovimentacaoMaterial;

import java.time.Instant;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface MovimentacaoMaterialRepository extends JpaRepository<MovimentacaoMaterial, Long> {

    Page<MovimentacaoMaterial> findAllByMaterialIdOrderByCriadoEmDesc(Long materialId, Pageable pageable);

    /**
     * The window is half-open, criadoEm >= inicio and < fim, so midnight to next midnight covers
     * one day with no overlap between consecutive days.
     */
    @Query("SELECT m FROM MovimentacaoMaterial m WHERE m.material.condominio.id = :condominioId AND m.criadoEm >= :inicio AND m.criadoEm < :fim ORDER BY m.criadoEm DESC")
    List<MovimentacaoMaterial> findByCondominioIdAndPeriod(Long condominioId, Instant inicio, Instant fim);
}
