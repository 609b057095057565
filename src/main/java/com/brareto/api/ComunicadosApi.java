/*
 * Declares the HTTP operations for notices: paged listing, lookup by id, creation and deletion,
 * all grouped under one OpenAPI tag.
 */
package com.brareto.api;

import com.brareto.dto.request.CreateComunicadoRequest;
import com.brareto.dto.response.ComunicadoResponse;
import com.brareto.dto.response.PageResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.http.ResponseEntity;

@Tag(name = "comunicados", description = "Comunicados")
public interface ComunicadosApi {

    ResponseEntity<PageResponse> listarComunicados(Integer page, Integer perPage);

    ResponseEntity<ComunicadoResponse> getComunicado(Long id);

    ResponseEntity<ComunicadoResponse> criarComunicado(CreateComunicadoRequest body);

    /**
     * Deletion answers with an empty body.
     */
    ResponseEntity<Void> deletarComunicado(Long id);
}
