/*
 * Names who collected the encomenda; it is required and at most 200 characters.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

public record RetirarEncomendaRequest(
        @NotBlank @Size(max = 200) String retiradoPor
) {}
