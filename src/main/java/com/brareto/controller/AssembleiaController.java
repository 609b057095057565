/*
 * Exposes condominium assemblies over REST under /api/v1/assembleias and hands each request to
 * AssembleiaService. The controller only maps HTTP inputs to service calls and wraps the results
 * in status codes. Creating, opening and closing an assembly require the SINDICO or SUBSINDICO
 * role. Reading assemblies, listing agenda items and voting carry no role check in this class. Any
 * rule about the order of opening, voting and closing is left to the service.
 */
package com.brareto.controller;

import com.brareto.api.AssembleiasApi;
import com.brareto.dto.request.CreateAssembleiaRequest;
import com.brareto.dto.request.VotoRequest;
import com.brareto.dto.response.AssembleiaResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.PautaResponse;
import com.brareto.service.AssembleiaService;

import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.PageRequest;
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

@Tag(name = "assembleias")
@RestController
@RequiredArgsConstructor
@RequestMapping("/api/v1/assembleias")
public class AssembleiaController implements AssembleiasApi {

    /**
     * The single collaborator, injected through the constructor that Lombok generates for final
     * fields.
     */
    private final AssembleiaService assembleiaService;

    @Override
    @GetMapping
    public ResponseEntity<PageResponse> listarAssembleias(
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "20") Integer perPage) {
        // Converts the one-based page from the query into Spring Data's zero-based index, so
        // page=1, perPage=20 becomes PageRequest.of(0, 20). page=0 gives index -1, and
        // PageRequest.of then throws IllegalArgumentException. No sort is set, so the row order is
        // whatever the service query yields.
        PageResponse result = assembleiaService.listar(PageRequest.of(page - 1, perPage));
        return ResponseEntity.ok(result);
    }

    @Override
    @GetMapping("/{id}")
    public ResponseEntity<AssembleiaResponse> getAssembleia(@PathVariable Long id) {
        return ResponseEntity.ok(assembleiaService.buscar(id));
    }

    @Override
    @PostMapping
    @PreAuthorize("hasAnyRole('SINDICO', 'SUBSINDICO')")
    public ResponseEntity<AssembleiaResponse> criarAssembleia(@Valid @RequestBody CreateAssembleiaRequest body) {
        // Answers 201 with the created assembly in the body; no Location header is set.
        return ResponseEntity.status(HttpStatus.CREATED).body(assembleiaService.criar(body));
    }

    @Override
    @PostMapping("/{id}/abrir")
    @PreAuthorize("hasAnyRole('SINDICO', 'SUBSINDICO')")
    public ResponseEntity<AssembleiaResponse> abrir(@PathVariable Long id) {
        return ResponseEntity.ok(assembleiaService.abrirAssembleia(id));
    }

    @Override
    @PostMapping("/{id}/encerrar")
    @PreAuthorize("hasAnyRole('SINDICO', 'SUBSINDICO')")
    public ResponseEntity<AssembleiaResponse> encerrarAssembleia(@PathVariable Long id) {
        return ResponseEntity.ok(assembleiaService.encerrarAssembleia(id));
    }

    @Override
    @GetMapping("/{id}/pautas")
    public ResponseEntity<List<PautaResponse>> listarPautas(@PathVariable Long id) {
        return ResponseEntity.ok(assembleiaService.listarPautas(id));
    }

    /**
     * Both the assembly id and the agenda item id come from the path, and the service receives
     * both along with the validated vote.
     */
    @Override
    @PostMapping("/{id}/pautas/{pautaId}/votos")
    public ResponseEntity<Void> registrarVoto(
            @PathVariable Long id,
            @PathVariable Long pautaId,
            @Valid @RequestBody VotoRequest body) {
        assembleiaService.votar(id, pautaId, body);
        // Answers 201 with an empty body, because the service call returns nothing to echo back.
        return ResponseEntity.status(HttpStatus.CREATED).build();
    }
}
