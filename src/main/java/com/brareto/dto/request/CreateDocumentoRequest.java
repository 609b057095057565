/*
 * Document metadata: title, category and a url of at most 500 characters are required; mime type
 * and size may be null, while publico is primitive.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

public record CreateDocumentoRequest(
        @NotBlank @Size(max = 300) String titulo,
        String descricao,
        @NotBlank String categoria,
        @NotBlank @Size(max = 500) String url,
        String tipoMime,
        Long tamanhoBytes,
        boolean publico
) {}
