/*
 * Runs the visitor flow at the gatehouse under /api/v1/portaria/visitantes: a paged listing
 * optionally filtered by status, registration, authorising entry, and recording exit. Registration
 * takes a validated body; the authorise and exit calls take only the visitor's path id. Every
 * handler delegates to one PortariaService method and returns what it produces, so status changes
 * and checks happen there.
 */
package com.brareto.controller;

import com.brareto.api.PortariaVisitantesApi;
import com.brareto.dto.request.RegistrarVisitanteRequest;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.VisitanteResponse;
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
@RequestMapping("/api/v1/portaria/visitantes")
@RequiredArgsConstructor
@Tag(name = "portaria-visitantes")
public class PortariaVisitanteController implements PortariaVisitantesApi {

    /**
     * Constructor-injected via Lombok; shared service type with the parcel and provider
     * controllers.
     */
    private final PortariaService portariaService;

    @Override
    @GetMapping
    public ResponseEntity<PageResponse> listarVisitantes(
            @RequestParam(required = false) String status,
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "20") Integer perPage) {
        // page is shifted down by one for PageRequest, so page=4, perPage=10 reads rows 30 to 39;
        // values below 1 make PageRequest throw IllegalArgumentException. Sorted by criadoEm,
        // newest first.
        var pageable = PageRequest.of(page - 1, perPage,
                Sort.by(Sort.Direction.DESC, "criadoEm"));
        // status stays null when the query parameter is absent.
        return ResponseEntity.ok(portariaService.listarVisitantes(status, pageable));
    }

    @Override
    @PostMapping
    public ResponseEntity<VisitanteResponse> registrarVisitante(
            @Valid @RequestBody RegistrarVisitanteRequest request) {
        // Body must pass @Valid before the service runs; the registered visitor comes back with
        // 201 Created.
        return ResponseEntity.status(HttpStatus.CREATED)
                .body(portariaService.registrarVisitante(request));
    }

    @Override
    @PostMapping("/{id}/autorizar")
    public ResponseEntity<VisitanteResponse> autorizarVisitante(
            @PathVariable Long id) {
        // The /autorizar path maps to the service's autorizarEntrada, answering 200 with the
        // visitor after authorisation.
        return ResponseEntity.ok(portariaService.autorizarEntrada(id));
    }

    @Override
    @PostMapping("/{id}/saida")
    public ResponseEntity<VisitanteResponse> registrarSaidaVisitante(
            @PathVariable Long id) {
        // Calls registrarSaida, the visitor exit method, which is distinct from
        // registrarSaidaPrestador used for providers.
        return ResponseEntity.ok(portariaService.registrarSaida(id));
    }
}
