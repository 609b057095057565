/*
 * Declares the HTTP operations for stock materials: paged listing with search, lookup, creation,
 * recording a stock movement, and the paged movement history of one material. All of them sit
 * under one OpenAPI tag.
 */
package com.brareto.api;

import com.brareto.dto.request.CreateMaterialRequest;
import com.brareto.dto.request.MovimentacaoRequest;
import com.brareto.dto.response.MaterialResponse;
import com.brareto.dto.response.MovimentacaoResponse;
import com.brareto.dto.response.PageResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.http.ResponseEntity;

@Tag(name = "materiais", description = "Materiais")
public interface MateriaisApi {

    /**
     * Besides paging, it takes a free-text search term and an id; all four are boxed and so can be
     * null.
     */
    ResponseEntity<PageResponse> listarMateriais(Integer page, Integer perPage, String search, Long id);

    ResponseEntity<MaterialResponse> getMaterial(Long id);

    ResponseEntity<MaterialResponse> criarMaterial(CreateMaterialRequest body);

    ResponseEntity<MovimentacaoResponse> registrarMovimentacao(Long id, MovimentacaoRequest body);

    ResponseEntity<PageResponse> getHistorico(Long id, Integer page, Integer perPage);
}
