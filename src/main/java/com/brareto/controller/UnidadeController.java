/*
 * Serves condominium units under /api/v1/unidades: a paged listing ordered by unit number, lookup
 * of one unit by id, and creation. Creation alone carries a method-level role check, limited to
 * SINDICO and SUBSINDICO. All work is delegated to UnidadeService, and each handler only builds
 * the pagination or reads the path and body.
 */
package com.brareto.controller;

import com.brareto.api.UnidadesApi;
import com.brareto.dto.request.CreateUnidadeRequest;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.UnidadeResponse;
import com.brareto.service.UnidadeService;

import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/unidades")
@RequiredArgsConstructor
@Tag(name = "unidades")
public class UnidadeController implements UnidadesApi {

    /**
     * Final field, injected through the Lombok-generated constructor.
     */
    private final UnidadeService unidadeService;

    @Override
    @GetMapping
    public ResponseEntity<PageResponse> listarUnidades(
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "50") Integer perPage) {
        // Default page size is 50, larger than the other listings; Sort.by with one property sorts
        // ascending. page=2, perPage=50 gives index 1, rows 50 to 99; page or perPage below 1
        // makes PageRequest throw IllegalArgumentException.
        var pageable = PageRequest.of(page - 1, perPage, Sort.by("numero"));
        return ResponseEntity.ok(unidadeService.listar(pageable));
    }

    @Override
    @GetMapping("/{id}")
    public ResponseEntity<UnidadeResponse> getUnidade(@PathVariable Long id) {
        // The path id goes straight to the service, and its result is returned with 200.
        return ResponseEntity.ok(unidadeService.buscar(id));
    }

    /**
     * With Spring's default role prefix, hasAnyRole admits callers holding ROLE_SINDICO or
     * ROLE_SUBSINDICO; anyone else is refused before the method body runs, and a valid request
     * gets 201 Created.
     */
    @Override
    @PostMapping
    @PreAuthorize("hasAnyRole('SINDICO', 'SUBSINDICO')")
    public ResponseEntity<UnidadeResponse> criarUnidade(
            @Valid @RequestBody CreateUnidadeRequest request) {
        return ResponseEntity.status(HttpStatus.CREATED).body(unidadeService.criar(request));
    }
}
