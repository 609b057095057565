/*
 * Record for an assembly agenda item, with its ordem, voting flag and vote tallies.
 */
package com.brareto.dto.response;

public record PautaResponse(
        Long id, Long assembleiaId, String titulo, String descricao, Integer ordem,
        Boolean votacaoAtiva, String resultado, Long totalSim, Long totalNao, Long totalAbstencao
) {}
