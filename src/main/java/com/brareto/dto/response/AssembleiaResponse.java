/*
 * Immutable record that carries an assembly's fields outward, with the condominium reduced to its
 * id.
 */
package com.brareto.dto.response;

import java.time.Instant;

public record AssembleiaResponse(
        Long id, Long condominioId, String titulo, String descricao,
        String tipo, String status, Instant dataHora,
        String local, String linkOnline, Instant criadoEm
) {}
