/*
 * Manages condominium documents under /api/v1/documentos through DocumentoService. Listing is
 * paged, sorted newest first, and can be filtered by category. Creating and deleting a document
 * require SINDICO or SUBSINDICO, while reading carries no role check here.
 */
package com.brareto.controller;

import com.brareto.api.DocumentosApi;
import com.brareto.dto.request.CreateDocumentoRequest;
import com.brareto.dto.response.DocumentoResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.service.DocumentoService;

import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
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

@Tag(name = "documentos")
@RestController
@RequiredArgsConstructor
@RequestMapping("/api/v1/documentos")
public class DocumentoController implements DocumentosApi {

    private final DocumentoService documentoService;

    @Override
    @GetMapping
    public ResponseEntity<PageResponse> listarDocumentos(
            @RequestParam(required = false) String categoria,
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "20") Integer perPage) {
        // Sorts descending on criadoEm, so the most recent documents come first on page 1.
        Sort sort = Sort.by(Sort.Direction.DESC, "criadoEm");
        // categoria is null when omitted, and the service then decides whether to filter. page=1,
        // perPage=20 becomes PageRequest.of(0, 20, sort).
        PageResponse result = documentoService.listar(categoria, PageRequest.of(page - 1, perPage, sort));
        return ResponseEntity.ok(result);
    }

    @Override
    @GetMapping("/{id}")
    public ResponseEntity<DocumentoResponse> getDocumento(@PathVariable Long id) {
        return ResponseEntity.ok(documentoService.buscar(id));
    }

    /**
     * Takes the document as a validated JSON body; this method reads no multipart file part.
     */
    @Override
    @PostMapping
    @PreAuthorize("hasAnyRole('SINDICO', 'SUBSINDICO')")
    public ResponseEntity<DocumentoResponse> uploadDocumento(@Valid @RequestBody CreateDocumentoRequest body) {
        return ResponseEntity.status(HttpStatus.CREATED).body(documentoService.criar(body));
    }

    @Override
    @DeleteMapping("/{id}")
    @PreAuthorize("hasAnyRole('SINDICO', 'SUBSINDICO')")
    public ResponseEntity<Void> deletarDocumento(@PathVariable Long id) {
        documentoService.excluir(id);
        // Answers 204 with an empty body once the service has removed the document.
        return ResponseEntity.noContent().build();
    }
}
