/*
 * Handles the stock of materials under /api/v1/materiais. Listing is sorted by name and can take a
 * text search, an id filter, or both. Only SINDICO or SUBSINDICO can register a new material.
 * Recording a stock movement needs no role at this layer. Each movement is posted against a
 * material id in the path, and the same path paginates that material's movement history.
 */
package com.brareto.controller;

import com.brareto.api.MateriaisApi;
import com.brareto.dto.request.CreateMaterialRequest;
import com.brareto.dto.request.MovimentacaoRequest;
import com.brareto.dto.response.MaterialResponse;
import com.brareto.dto.response.MovimentacaoResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.service.MaterialService;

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

@Tag(name = "materiais")
@RestController
@RequiredArgsConstructor
@RequestMapping("/api/v1/materiais")
public class MaterialController implements MateriaisApi {

    private final MaterialService materialService;

    @Override
    @GetMapping
    public ResponseEntity<PageResponse> listarMateriais(
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "20") Integer perPage,
            @RequestParam(required = false) String search,
            @RequestParam(required = false) Long id) {
        // Sort.by with no direction sorts ascending, so materials are listed A to Z by the nome
        // property.
        Sort sort = Sort.by("nome");
        // search and id are both optional and go to the service as null when absent. The id here
        // is a query filter, not a path segment, so /materiais?id=5 still returns a page rather
        // than a single material.
        PageResponse result = materialService.listar(PageRequest.of(page - 1, perPage, sort), search, id);
        return ResponseEntity.ok(result);
    }

    @Override
    @GetMapping("/{id}")
    public ResponseEntity<MaterialResponse> getMaterial(@PathVariable Long id) {
        return ResponseEntity.ok(materialService.buscar(id));
    }

    @Override
    @PostMapping
    @PreAuthorize("hasAnyRole('SINDICO', 'SUBSINDICO')")
    public ResponseEntity<MaterialResponse> criarMaterial(@Valid @RequestBody CreateMaterialRequest body) {
        return ResponseEntity.status(HttpStatus.CREATED).body(materialService.criar(body));
    }

    @Override
    @PostMapping("/{id}/movimentacoes")
    public ResponseEntity<MovimentacaoResponse> registrarMovimentacao(
            @PathVariable Long id, @Valid @RequestBody MovimentacaoRequest body) {
        return ResponseEntity.status(HttpStatus.CREATED).body(materialService.movimentar(id, body));
    }

    @Override
    @GetMapping("/{id}/movimentacoes")
    public ResponseEntity<PageResponse> getHistorico(
            @PathVariable Long id,
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "20") Integer perPage) {
        // History is paged like the other listings (page=1 becomes index 0) but carries no sort,
        // so the order is left to the service.
        PageResponse result = materialService.listarMovimentacoes(id, PageRequest.of(page - 1, perPage));
        return ResponseEntity.ok(result);
    }
}
