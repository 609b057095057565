/*
 * Unit input: numero is required, up to 20 characters; bloco is optional, and tipo is unchecked.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

public record CreateUnidadeRequest(
        @NotBlank @Size(max = 20) String numero,
        @Size(max = 20) String bloco,
        String tipo
) {}
