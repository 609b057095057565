/*
 * Meeting input where only the title, capped at 300 characters, and the date-time are required;
 * tipo, local and link are unchecked optional text.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.time.Instant;

public record CreateAssembleiaRequest(
        @NotBlank @Size(max = 300) String titulo,
        String descricao,
        String tipo,
        @NotNull Instant dataHora,
        String local,
        String linkOnline
) {}
