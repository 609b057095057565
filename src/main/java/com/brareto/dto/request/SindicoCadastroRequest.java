package com.brareto.dto.request;

import jakarta.validation.constraints.Email;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

/**
 * Dados do síndico do condomínio a ser cadastrado.
 */
public record SindicoCadastroRequest(
        @NotBlank @Size(min = 3) String nome,
        @NotBlank @Email String email,
        @NotBlank @Size(min = 10) String telefone,
        @NotBlank @Size(min = 8) String senha
) {}
