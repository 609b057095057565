/*
 * Input for registering a prestador: nome is required, up to 200 characters; empresa, documento
 * and servico are optional but length-capped.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

public record RegistrarPrestadorRequest(
        @NotBlank @Size(max = 200) String nome,
        @Size(max = 200) String empresa,
        @Size(max = 50) String documento,
        @Size(max = 300) String servico
) {}
