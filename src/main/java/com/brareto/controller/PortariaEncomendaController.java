/*
 * Exposes the gatehouse parcel workflow under /api/v1/portaria/encomendas: a paged listing with an
 * optional status filter, registering a parcel's arrival, and confirming its pickup. Each handler
 * turns request data into one PortariaService call and wraps the result in a ResponseEntity with
 * the matching HTTP status, so all state and business rules live in that service.
 */
package com.brareto.controller;

import com.brareto.api.PortariaEncomendasApi;
import com.brareto.dto.request.RegistrarEncomendaRequest;
import com.brareto.dto.request.RetirarEncomendaRequest;
import com.brareto.dto.response.EncomendaResponse;
import com.brareto.dto.response.PageResponse;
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
@RequestMapping("/api/v1/portaria/encomendas")
@RequiredArgsConstructor
@Tag(name = "portaria-encomendas")
public class PortariaEncomendaController implements PortariaEncomendasApi {

    private final PortariaService portariaService;

    @Override
    @GetMapping
    public ResponseEntity<PageResponse> listarEncomendas(
            @RequestParam(required = false) String status,
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "20") Integer perPage) {
        // Clients count pages from 1 while PageRequest counts from 0, so page=3 with perPage=20
        // becomes index 2 and skips 40 rows; page below 1 or perPage below 1 makes PageRequest
        // throw IllegalArgumentException. Most recently received parcels come first.
        var pageable = PageRequest.of(page - 1, perPage,
                Sort.by(Sort.Direction.DESC, "recebidoEm"));
        // An omitted status arrives here as null and is handed to the service unchanged.
        return ResponseEntity.ok(portariaService.listarEncomendas(status, pageable));
    }

    @Override
    @PostMapping
    public ResponseEntity<EncomendaResponse> registrarEncomenda(
            @Valid @RequestBody RegistrarEncomendaRequest request) {
        // A failed @Valid check on the body stops the request before the service is called;
        // success answers 201 Created with the stored parcel.
        return ResponseEntity.status(HttpStatus.CREATED)
                .body(portariaService.registrarEncomenda(request));
    }

    @Override
    @PostMapping("/{id}/retirar")
    public ResponseEntity<EncomendaResponse> confirmarRetirada(
            @PathVariable Long id,
            @Valid @RequestBody RetirarEncomendaRequest request) {
        // The path id selects the parcel and the validated body carries the pickup details; the
        // updated parcel is returned with 200.
        return ResponseEntity.ok(portariaService.registrarRetirada(id, request));
    }
}
