/*
 * Serves support tickets under /api/v1/chamados by translating each HTTP call into one
 * ChamadoService call. Listing sorts newest first and can filter by status. Other calls fetch or
 * create a ticket, change its status, and read or add comments. No method here carries a role
 * annotation, so any access rules rest with the security setup or the service.
 */
package com.brareto.controller;

import com.brareto.api.ChamadosApi;
import com.brareto.dto.request.AddComentarioRequest;
import com.brareto.dto.request.CreateChamadoRequest;
import com.brareto.dto.request.UpdateChamadoStatusRequest;
import com.brareto.dto.response.ChamadoResponse;
import com.brareto.dto.response.ComentarioResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.service.ChamadoService;

import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "chamados")
@RestController
@RequiredArgsConstructor
@RequestMapping("/api/v1/chamados")
public class ChamadoController implements ChamadosApi {

    private final ChamadoService chamadoService;

    @Override
    @GetMapping
    public ResponseEntity<PageResponse> listarChamados(
            @RequestParam(required = false) String status,
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "20") Integer perPage) {
        // Sorts newest first on the entity property criadoEm, so this name must match a mapped
        // property or the query fails.
        Sort sort = Sort.by(Sort.Direction.DESC, "criadoEm");
        // Passes status as null when it is absent; the service decides what a null filter means.
        // Example: page=3, perPage=10 becomes PageRequest.of(2, 10), which skips the first 20
        // tickets. A page below 1 makes PageRequest.of throw.
        PageResponse result = chamadoService.listar(status, PageRequest.of(page - 1, perPage, sort));
        return ResponseEntity.ok(result);
    }

    @Override
    @GetMapping("/{id}")
    public ResponseEntity<ChamadoResponse> getChamado(@PathVariable Long id) {
        return ResponseEntity.ok(chamadoService.buscar(id));
    }

    @Override
    @PostMapping
    public ResponseEntity<ChamadoResponse> criarChamado(@Valid @RequestBody CreateChamadoRequest body) {
        return ResponseEntity.status(HttpStatus.CREATED).body(chamadoService.criar(body));
    }

    /**
     * Uses PATCH because the body carries only the new status rather than the whole ticket; the
     * service applies it to the ticket with that id.
     */
    @Override
    @PatchMapping("/{id}/status")
    public ResponseEntity<ChamadoResponse> atualizarStatusChamado(
            @PathVariable Long id, @Valid @RequestBody UpdateChamadoStatusRequest body) {
        return ResponseEntity.ok(chamadoService.atualizarStatus(id, body));
    }

    @Override
    @GetMapping("/{id}/comentarios")
    public ResponseEntity<List<ComentarioResponse>> listarComentarios(@PathVariable Long id) {
        return ResponseEntity.ok(chamadoService.listarComentarios(id));
    }

    @Override
    @PostMapping("/{id}/comentarios")
    public ResponseEntity<ComentarioResponse> adicionarComentario(
            @PathVariable Long id, @Valid @RequestBody AddComentarioRequest body) {
        // Answers 201 with the stored comment, which belongs to the ticket named in the path.
        return ResponseEntity.status(HttpStatus.CREATED).body(chamadoService.adicionarComentario(id, body));
    }
}
