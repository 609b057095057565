/*
 * Visitor input: nome is required, up to 200 characters; documento, unidadeId and motivo may be
 * null, with length caps on the text.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

public record RegistrarVisitanteRequest(
        @NotBlank @Size(max = 200) String nome,
        @Size(max = 50) String documento,
        Long unidadeId,
        @Size(max = 300) String motivo
) {}
