/*
 * Record of eight dashboard counters held as primitive longs, so none of them can be null.
 */
package com.brareto.dto.response;

public record DashboardResponse(
        long totalMoradores,
        long totalUnidades,
        long chamadosAbertos,
        long chamadosEmAndamento,
        long encomendas,
        long visitantesHoje,
        long materiaisEstoqueCritico,
        long notificacoesNaoLidas
) {}
