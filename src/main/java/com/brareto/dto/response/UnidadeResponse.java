/*
 * Record for a unit, identified by numero and bloco within a condominium.
 */
package com.brareto.dto.response;

import java.time.Instant;

public record UnidadeResponse(
        Long id, Long condominioId, String numero, String bloco, String tipo, Boolean ativo, Instant criadoEm
) {}
