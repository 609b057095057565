/*
 * Login credentials: a non-blank, well-formed email and a non-blank password.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.Email;
import jakarta.validation.constraints.NotBlank;

public record LoginRequest(
        @NotBlank @Email String email,
        @NotBlank String senha
) {}
