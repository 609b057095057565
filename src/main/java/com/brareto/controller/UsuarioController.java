/*
 * Manages user accounts under /api/v1/usuarios: a paged listing sorted by name, lookup by id,
 * account creation, and partial update by id. Listing and update carry @PreAuthorize checks for
 * SINDICO or SUBSINDICO, while lookup and creation have no method-level role check here. Each
 * handler delegates to one UsuarioService method and maps the outcome to 200, or 201 for creation.
 */
package com.brareto.controller;

import com.brareto.api.UsuariosApi;
import com.brareto.dto.request.CadastroRequest;
import com.brareto.dto.request.UpdateUsuarioRequest;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.UsuarioResponse;
import com.brareto.service.UsuarioService;

import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/usuarios")
@RequiredArgsConstructor
@Tag(name = "usuarios")
public class UsuarioController implements UsuariosApi {

    /**
     * Injected via the Lombok-generated constructor because it is final.
     */
    private final UsuarioService usuarioService;

    /**
     * Only callers holding ROLE_SINDICO or ROLE_SUBSINDICO (default prefix added by hasAnyRole)
     * reach the listing.
     */
    @Override
    @GetMapping
    @PreAuthorize("hasAnyRole('SINDICO', 'SUBSINDICO')")
    public ResponseEntity<PageResponse> listarUsuarios(
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "20") Integer perPage) {
        // Ascending by nome; page is one-based for clients, so page=2, perPage=20 reads rows 20 to
        // 39, and page or perPage below 1 makes PageRequest throw IllegalArgumentException.
        var pageable = PageRequest.of(page - 1, perPage, Sort.by("nome"));
        return ResponseEntity.ok(usuarioService.listar(pageable));
    }

    @Override
    @GetMapping("/{id}")
    public ResponseEntity<UsuarioResponse> getUsuario(@PathVariable Long id) {
        // Returns the service's result for the path id with 200.
        return ResponseEntity.ok(usuarioService.buscar(id));
    }

    @Override
    @PostMapping
    public ResponseEntity<UsuarioResponse> criarUsuario(@Valid @RequestBody CadastroRequest request) {
        // CadastroRequest is validated with @Valid before the service creates the account; the
        // created user is answered with 201 Created.
        return ResponseEntity.status(HttpStatus.CREATED).body(usuarioService.criar(request));
    }

    /**
     * PATCH signals a partial update of the user chosen by the path id, and the same role
     * restriction as the listing applies before the body runs.
     */
    @Override
    @PatchMapping("/{id}")
    @PreAuthorize("hasAnyRole('SINDICO', 'SUBSINDICO')")
    public ResponseEntity<UsuarioResponse> atualizarUsuario(
            @PathVariable Long id,
            @Valid @RequestBody UpdateUsuarioRequest request) {
        // Both the id and the validated request go to the service, and the updated user is
        // returned with 200.
        return ResponseEntity.ok(usuarioService.atualizar(id, request));
    }
}
