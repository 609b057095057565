/*
 * Record for a stock material with current and minimum stock as BigDecimal, plus estoqueCritico,
 * which MaterialMapper sets to true when current stock is at or below the minimum.
 */
package com.brareto.dto.response;

import java.math.BigDecimal;
import java.time.Instant;

public record MaterialResponse(
        Long id, Long condominioId, String nome, String categoria, String unidade,
        BigDecimal estoqueAtual, BigDecimal estoqueMinimo,
        String descricao, String localArmazenamento, String fornecedor,
        String observacoes, Boolean ativo, Boolean estoqueCritico,
        Instant criadoEm, Instant atualizadoEm
) {}
