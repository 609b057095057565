/*
 * Declares the front-desk parcel operations: listing with a status filter and paging, registering
 * an arrival, and confirming pickup of a parcel. They are grouped under one OpenAPI tag.
 */
package com.brareto.api;

import com.brareto.dto.request.RegistrarEncomendaRequest;
import com.brareto.dto.request.RetirarEncomendaRequest;
import com.brareto.dto.response.EncomendaResponse;
import com.brareto.dto.response.PageResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.http.ResponseEntity;

@Tag(name = "portaria-encomendas", description = "Portaria — Encomendas")
public interface PortariaEncomendasApi {

    ResponseEntity<PageResponse> listarEncomendas(String status, Integer page, Integer perPage);

    ResponseEntity<EncomendaResponse> registrarEncomenda(RegistrarEncomendaRequest request);

    /**
     * The id picks the parcel; the pickup details come in the request body.
     */
    ResponseEntity<EncomendaResponse> confirmarRetirada(Long id, RetirarEncomendaRequest request);
}
