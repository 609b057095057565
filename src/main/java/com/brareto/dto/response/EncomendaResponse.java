/*
 * Record for a package that nests the recipient user and unit, with receipt and pickup instants
 * and who picked it up.
 */
package com.brareto.dto.response;

import java.time.Instant;

public record EncomendaResponse(
        Long id, Long condominioId, UsuarioResponse destinatario, UnidadeResponse unidade,
        String remetente, String rastreio, String status, Instant recebidoEm,
        Instant retiradoEm, String retiradoPor, String observacao
) {}
