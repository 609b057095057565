/*
 * Checks whether a user has already voted on an agenda item, and counts that item's votes of one
 * given value.
 */
package com.brareto.repository;

import com.brareto.domain.Voto;

import org.springframework.data.jpa.repository.JpaRepository;

public interface VotoRepository extends JpaRepository<Voto, Long> {

    boolean existsByPautaIdAndUsuarioId(Long pautaId, Long usuarioId);

    Long countByPautaIdAndVoto(Long pautaId, String voto);
}
