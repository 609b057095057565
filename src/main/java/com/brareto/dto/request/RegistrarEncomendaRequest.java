/*
 * Input for registering an encomenda: unidadeId is required, while destinatarioId, remetente,
 * rastreio and observacao may be null.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

public record RegistrarEncomendaRequest(
        @NotNull Long unidadeId,
        Long destinatarioId,
        @Size(max = 200) String remetente,
        @Size(max = 100) String rastreio,
        String observacao
) {}
