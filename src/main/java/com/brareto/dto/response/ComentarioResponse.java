/*
 * Record for a comment that links to its chamado by id and nests its author.
 */
package com.brareto.dto.response;

import java.time.Instant;

public record ComentarioResponse(
        Long id, Long chamadoId, UsuarioResponse autor, String conteudo, Boolean interno, Instant criadoEm
) {}
