/*
 * Input for a chamado: title up to 300 characters, description and category required; prioridade
 * may be null.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

public record CreateChamadoRequest(
        @NotBlank @Size(max = 300) String titulo,
        @NotBlank String descricao,
        @NotBlank String categoria,
        String prioridade
) {}
