/*
 * The vote choice as non-blank text, with no length check here, though Voto stores at most 20
 * characters.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;

public record VotoRequest(
        @NotBlank String voto
) {}
