/*
 * Declares the HTTP operations for units: paged listing, lookup by id and creation from a request
 * body, grouped under one OpenAPI tag.
 */
package com.brareto.api;

import com.brareto.dto.request.CreateUnidadeRequest;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.UnidadeResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.http.ResponseEntity;

@Tag(name = "unidades", description = "Unidades")
public interface UnidadesApi {

    ResponseEntity<PageResponse> listarUnidades(Integer page, Integer perPage);

    ResponseEntity<UnidadeResponse> getUnidade(Long id);

    ResponseEntity<UnidadeResponse> criarUnidade(CreateUnidadeRequest request);
}
