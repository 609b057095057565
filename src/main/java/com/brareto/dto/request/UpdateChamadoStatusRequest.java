/*
 * New status, required and non-blank, plus an optional responsavel id.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;

public record UpdateChamadoStatusRequest(
        @NotBlank String status,
        Long responsavelId
) {}
