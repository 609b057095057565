/*
 * Comment input: the text must be non-blank, and the primitive flag cannot be null.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;

public record AddComentarioRequest(
        @NotBlank String conteudo,
        boolean interno
) {}
