/*
 * Record for a user, with condominium and unit as ids, role, active flag and avatar.
 */
package com.brareto.dto.response;

import java.time.Instant;

public record UsuarioResponse(
        Long id, Long condominioId, Long unidadeId, String nome, String email,
        String role, Boolean ativo, String avatarUrl, Instant criadoEm
) {}
