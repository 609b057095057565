/*
 * Declares the HTTP operations for users: paged listing, lookup, creation from a sign-up request
 * and update by id, under one OpenAPI tag.
 */
package com.brareto.api;

import com.brareto.dto.request.CadastroRequest;
import com.brareto.dto.request.UpdateUsuarioRequest;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.UsuarioResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.http.ResponseEntity;

@Tag(name = "usuarios", description = "Usuários")
public interface UsuariosApi {

    ResponseEntity<PageResponse> listarUsuarios(Integer page, Integer perPage);

    ResponseEntity<UsuarioResponse> getUsuario(Long id);

    ResponseEntity<UsuarioResponse> criarUsuario(CadastroRequest request);

    /**
     * Update uses its own request type, separate from the CadastroRequest used for creation.
     */
    ResponseEntity<UsuarioResponse> atualizarUsuario(Long id, UpdateUsuarioRequest request);
}
