/*
 * Input for registering a material: name, category and unit are required, each with a length cap,
 * and the remaining text fields are optional with their own limits.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.DecimalMin;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

import java.math.BigDecimal;

/**
 * Both stock values may be null, but when present they must be zero or more, since the minimum is
 * inclusive: 0.0 passes, -0.5 fails.
 */
public record CreateMaterialRequest(
        @NotBlank @Size(max = 200) String nome,
        @NotBlank @Size(max = 50) String categoria,
        @NotBlank @Size(max = 20) String unidade,
        @DecimalMin(value = "0.0", inclusive = true) BigDecimal estoqueAtual,
        @DecimalMin(value = "0.0", inclusive = true) BigDecimal estoqueMinimo,
        @Size(max = 1000) String descricao,
        @Size(max = 255) String localArmazenamento,
        @Size(max = 255) String fornecedor,
        @Size(max = 1000) String observacoes
) {}
