/*
 * Declares the HTTP operations for documents: listing filtered by category with paging, lookup,
 * upload and deletion, all under one OpenAPI tag.
 */
package com.brareto.api;

import com.brareto.dto.request.CreateDocumentoRequest;
import com.brareto.dto.response.DocumentoResponse;
import com.brareto.dto.response.PageResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.http.ResponseEntity;

@Tag(name = "documentos", description = "Documentos")
public interface DocumentosApi {

    ResponseEntity<PageResponse> listarDocumentos(String categoria, Integer page, Integer perPage);

    ResponseEntity<DocumentoResponse> getDocumento(Long id);

    /**
     * The upload takes a request DTO in the body, not a multipart file.
     */
    ResponseEntity<DocumentoResponse> uploadDocumento(CreateDocumentoRequest body);

    ResponseEntity<Void> deletarDocumento(Long id);
}
