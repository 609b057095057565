/*
 * Spring Data repository for assembly agenda items, listing one assembly's items sorted by ordem
 * ascending.
 */
package com.brareto.repository;

import com.brareto.domain.AssembleiaPauta;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AssembleiaPautaRepository extends JpaRepository<AssembleiaPauta, Long> {

    List<AssembleiaPauta> findAllByAssembleiaIdOrderByOrdemAsc(Long assembleiaId);
}
