/*
 * Declares the HTTP operations for assemblies and their agenda items. These are paged listing,
 * lookup, creation, opening, closing, listing an assembly's agenda items and casting a vote on one
 * item. The @Tag groups them under one heading in the generated OpenAPI documentation.
 */
package com.brareto.api;

import com.brareto.dto.request.CreateAssembleiaRequest;
import com.brareto.dto.request.VotoRequest;
import com.brareto.dto.response.AssembleiaResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.PautaResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import org.springframework.http.ResponseEntity;

@Tag(name = "assembleias", description = "Assembleias")
public interface AssembleiasApi {

    ResponseEntity<PageResponse> listarAssembleias(Integer page, Integer perPage);

    ResponseEntity<AssembleiaResponse> getAssembleia(Long id);

    ResponseEntity<AssembleiaResponse> criarAssembleia(CreateAssembleiaRequest body);

    ResponseEntity<AssembleiaResponse> abrir(Long id);

    ResponseEntity<AssembleiaResponse> encerrarAssembleia(Long id);

    ResponseEntity<List<PautaResponse>> listarPautas(Long id);

    /**
     * Needs both the assembly id and the agenda item id, and answers with no body.
     */
    ResponseEntity<Void> registrarVoto(Long id, Long pautaId, VotoRequest body);
}
