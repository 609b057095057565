/*
 * Immutable record for a chamado that nests requester and assignee as UsuarioResponse and keeps
 * the condominium as an id.
 */
package com.brareto.dto.response;

import java.time.Instant;

public record ChamadoResponse(
        Long id, Long condominioId, UsuarioResponse solicitante, UsuarioResponse responsavel,
        String titulo, String descricao, String categoria, String status, String prioridade,
        Instant criadoEm, Instant atualizadoEm
) {}
