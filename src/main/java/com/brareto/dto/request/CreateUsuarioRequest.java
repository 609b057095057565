/*
 * Input for creating a user: name, email, a password of 8 to 100 characters, role and condominium
 * name are all required; unidadeId may be null.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.Email;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

public record CreateUsuarioRequest(
        @NotBlank @Size(max = 200) String nome,
        @NotBlank @Email @Size(max = 255) String email,
        @NotBlank @Size(min = 8, max = 100) String senha,
        @NotBlank String role,
        @NotBlank @Size(min = 3, max = 200) String nomeCondominio,
        Long unidadeId
) {}
