/*
 * Stock movement input: tipo is required, and quantidade is required and at least 0.001, so 0 or
 * negatives fail; motivo is optional.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.DecimalMin;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;

public record MovimentacaoRequest(
        @NotBlank String tipo,
        @NotNull @DecimalMin("0.001") BigDecimal quantidade,
        String motivo
) {}
