/*
 * Spring Data repository for ticket comments, listing one ticket's comments oldest first by
 * criadoEm.
 */
package com.brareto.repository;

import com.brareto.domain.ChamadoComentario;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ChamadoComentarioRepository extends JpaRepository<ChamadoComentario, Long> {

    List<ChamadoComentario> findAllByChamadoIdOrderByCriadoEmAsc(Long chamadoId);
}
