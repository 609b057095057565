/*
 * Record for a visitor that nests the visited unit, with document, reason, status and entry and
 * exit instants.
 */
package com.brareto.dto.response;

import java.time.Instant;

public record VisitanteResponse(
        Long id, Long condominioId, UnidadeResponse unidade, String nome,
        String documento, String motivo, String status,
        Instant entradaEm, Instant saidaEm, Instant criadoEm
) {}
