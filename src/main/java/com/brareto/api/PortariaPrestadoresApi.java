/*
 * Declares the front-desk operations for service providers: paged listing, registration, and
 * recording entry and exit by id. They are grouped under one OpenAPI tag.
 */
package com.brareto.api;

import com.brareto.dto.request.RegistrarPrestadorRequest;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.PrestadorResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.http.ResponseEntity;

@Tag(name = "portaria-prestadores", description = "Portaria — Prestadores")
public interface PortariaPrestadoresApi {

    ResponseEntity<PageResponse> listarPrestadores(Integer page, Integer perPage);

    ResponseEntity<PrestadorResponse> registrarPrestador(RegistrarPrestadorRequest request);

    /**
     * Entry and exit take only the provider id and no body.
     */
    ResponseEntity<PrestadorResponse> registrarEntradaPrestador(Long id);

    ResponseEntity<PrestadorResponse> registrarSaidaPrestador(Long id);
}
