/*
 * Record for one stock movement: the material by id and name, the acting user, the quantity, and
 * the stock before and after.
 */
package com.brareto.dto.response;

import java.math.BigDecimal;
import java.time.Instant;

public record MovimentacaoResponse(
        Long id, Long materialId, String materialNome, UsuarioResponse usuario, String tipo,
        BigDecimal quantidade, BigDecimal estoqueAntes, BigDecimal estoqueDepois,
        String motivo, Instant criadoEm
) {}
