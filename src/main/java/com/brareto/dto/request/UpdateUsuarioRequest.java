/*
 * Partial user update: every field may be null, and only nome is length-checked.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.Size;

public record UpdateUsuarioRequest(
        @Size(max = 200) String nome,
        String role,
        Long unidadeId,
        Boolean ativo,
        String avatarUrl
) {}
