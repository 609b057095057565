/*
 * Publishes notices under /api/v1/comunicados and delegates every action to ComunicadoService.
 * Anyone who reaches the endpoints can list notices page by page or read one by id. Only SINDICO
 * or SUBSINDICO can create or delete a notice.
 */
package com.brareto.controller;

import com.brareto.api.ComunicadosApi;
import com.brareto.dto.request.CreateComunicadoRequest;
import com.brareto.dto.response.ComunicadoResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.service.ComunicadoService;

import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.PageRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "comunicados")
@RestController
@RequiredArgsConstructor
@RequestMapping("/api/v1/comunicados")
public class ComunicadoController implements ComunicadosApi {

    private final ComunicadoService comunicadoService;

    @Override
    @GetMapping
    public ResponseEntity<PageResponse> listarComunicados(
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "20") Integer perPage) {
        // page is one-based here, so it is shifted to the zero-based index (page=2 becomes 1). No
        // sort is given, so the order comes from the service.
        PageResponse result = comunicadoService.listar(
                PageRequest.of(page - 1, perPage));
        return ResponseEntity.ok(result);
    }

    @Override
    @GetMapping("/{id}")
    public ResponseEntity<ComunicadoResponse> getComunicado(@PathVariable Long id) {
        return ResponseEntity.ok(comunicadoService.buscar(id));
    }

    /**
     * Checked before the body runs; a caller without either role never reaches the service.
     */
    @Override
    @PostMapping
    @PreAuthorize("hasAnyRole('SINDICO', 'SUBSINDICO')")
    public ResponseEntity<ComunicadoResponse> criarComunicado(
            @Valid @RequestBody CreateComunicadoRequest body) {
        return ResponseEntity.status(HttpStatus.CREATED).body(comunicadoService.criar(body));
    }

    @Override
    @DeleteMapping("/{id}")
    @PreAuthorize("hasAnyRole('SINDICO', 'SUBSINDICO')")
    public ResponseEntity<Void> deletarComunicado(@PathVariable Long id) {
        comunicadoService.excluir(id);
        // Answers 204 with no body after the service deletes the notice; a missing id is handled
        // by whatever the service throws.
        return ResponseEntity.noContent().build();
    }
}
