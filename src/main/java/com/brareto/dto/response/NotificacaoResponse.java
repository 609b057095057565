/*
 * Record for a notification with its read flag, read time, and a type and id pair pointing at what
 * it refers to.
 */
package com.brareto.dto.response;

import java.time.Instant;

public record NotificacaoResponse(
        Long id, String tipo, String titulo, String mensagem,
        Boolean lida, Instant lidaEm, String referenciaTipo, Long referenciaId, Instant criadoEm
) {}
