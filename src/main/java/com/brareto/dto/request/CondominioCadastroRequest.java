package com.brareto.dto.request;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

/**
 * Dados do condomínio a ser cadastrado.
 */
public record CondominioCadastroRequest(
        @NotBlank @Size(min = 3) String nome,
        @NotBlank @Size(min = 5) String endereco,
        @NotNull @Min(1) Long totalUnidades
) {}
