/*
 * Input for a comunicado: non-blank title up to 300 characters and non-blank content; canais must
 * hold at least one entry, though the entries themselves are not checked.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.Size;

import java.util.List;

public record CreateComunicadoRequest(
        @NotBlank @Size(max = 300) String titulo,
        @NotBlank String conteudo,
        @NotEmpty List<String> canais
) {}
