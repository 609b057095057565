/*
 * Record for a comunicado, with its nested author, its list of canais, and publication and
 * creation instants.
 */
package com.brareto.dto.response;

import java.time.Instant;
import java.util.List;

public record ComunicadoResponse(
        Long id, Long condominioId, UsuarioResponse autor, String titulo,
        String conteudo, List<String> canais, Instant publicadoEm, Instant criadoEm
) {}
