/*
 * Handles visiting service providers at the gatehouse under /api/v1/portaria/prestadores: paged
 * listing, registration, and separate calls to mark entry and exit. Registration takes a validated
 * body, while entry and exit take only the path id, and every call returns the provider as the
 * service reports it after the change. Unlike the parcel and visitor listings, this one takes no
 * status filter.
 */
package com.brareto.controller;

import com.brareto.api.PortariaPrestadoresApi;
import com.brareto.dto.request.RegistrarPrestadorRequest;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.PrestadorResponse;
import com.brareto.service.PortariaService;

import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/portaria/prestadores")
@RequiredArgsConstructor
@Tag(name = "portaria-prestadores")
public class PortariaPrestadorController implements PortariaPrestadoresApi {

    /**
     * Injected through the Lombok-generated constructor because the field is final.
     */
    private final PortariaService portariaService;

    @Override
    @GetMapping
    public ResponseEntity<PageResponse> listarPrestadores(
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "20") Integer perPage) {
        // One-based page to zero-based index: page=1, perPage=20 reads rows 0 to 19, page=2 reads
        // rows 20 to 39. Newest criadoEm first; page or perPage below 1 makes PageRequest throw
        // IllegalArgumentException.
        var pageable = PageRequest.of(page - 1, perPage,
                Sort.by(Sort.Direction.DESC, "criadoEm"));
        return ResponseEntity.ok(portariaService.listarPrestadores(pageable));
    }

    @Override
    @PostMapping
    public ResponseEntity<PrestadorResponse> registrarPrestador(
            @Valid @RequestBody RegistrarPrestadorRequest request) {
        // 201 Created with the new provider record, reached only if the body passes @Valid.
        return ResponseEntity.status(HttpStatus.CREATED)
                .body(portariaService.registrarPrestador(request));
    }

    @Override
    @PostMapping("/{id}/entrada")
    public ResponseEntity<PrestadorResponse> registrarEntradaPrestador(
            @PathVariable Long id) {
        // No request body: the id alone selects the provider, and the service's returned state
        // becomes the 200 body.
        return ResponseEntity.ok(portariaService.registrarEntradaPrestador(id));
    }

    @Override
    @PostMapping("/{id}/saida")
    public ResponseEntity<PrestadorResponse> registrarSaidaPrestador(
            @PathVariable Long id) {
        // Mirror of the entry call on the /saida path, delegating to the provider-specific exit
        // method.
        return ResponseEntity.ok(portariaService.registrarSaidaPrestador(id));
    }
}
