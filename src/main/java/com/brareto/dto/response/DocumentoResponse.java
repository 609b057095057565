/*
 * Record describing a stored document: its nested author, url, MIME type, byte size and public
 * flag.
 */
package com.brareto.dto.response;

import java.time.Instant;

public record DocumentoResponse(
        Long id, Long condominioId, UsuarioResponse autor, String titulo,
        String descricao, String categoria, String url, String tipoMime,
        Long tamanhoBytes, Boolean publico, Instant criadoEm
) {}
