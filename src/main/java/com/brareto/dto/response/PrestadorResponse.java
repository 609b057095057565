/*
 * Record for a service provider, with company, document, service, status and entry and exit
 * instants.
 */
package com.brareto.dto.response;

import java.time.Instant;

public record PrestadorResponse(
        Long id, Long condominioId, String nome, String empresa, String documento,
        String servico, String status, Instant entradaEm, Instant saidaEm, Instant criadoEm
) {}
