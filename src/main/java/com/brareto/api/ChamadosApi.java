/*
 * Declares the HTTP operations for service tickets: listing with an optional status filter and
 * paging, lookup, creation, status change, and reading or adding comments on one ticket. The @Tag
 * places them under one group in the OpenAPI documentation.
 */
package com.brareto.api;

import com.brareto.dto.request.AddComentarioRequest;
import com.brareto.dto.request.CreateChamadoRequest;
import com.brareto.dto.request.UpdateChamadoStatusRequest;
import com.brareto.dto.response.ChamadoResponse;
import com.brareto.dto.response.ComentarioResponse;
import com.brareto.dto.response.PageResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import org.springframework.http.ResponseEntity;

@Tag(name = "chamados", description = "Chamados")
public interface ChamadosApi {

    /**
     * The status filter is a String, and page and perPage are boxed Integers, so any of them can
     * arrive as null.
     */
    ResponseEntity<PageResponse> listarChamados(String status, Integer page, Integer perPage);

    ResponseEntity<ChamadoResponse> getChamado(Long id);

    ResponseEntity<ChamadoResponse> criarChamado(CreateChamadoRequest body);

    ResponseEntity<ChamadoResponse> atualizarStatusChamado(Long id, UpdateChamadoStatusRequest body);

    ResponseEntity<List<ComentarioResponse>> listarComentarios(Long id);

    ResponseEntity<ComentarioResponse> adicionarComentario(Long id, AddComentarioRequest body);
}
