/*
 * Manages document records for the current condominium: a paged listing with an optional category
 * filter, lookup, creation and deletion. Lookup and deletion go through buscarEntidade, which
 * requires the document to belong to the tenant in TenantContext. The author of a new record is
 * the authenticated user, read from the security context. Only metadata and a URL are stored; no
 * file content passes through this code.
 */
package com.brareto.service;

import com.brareto.domain.Condominio;
import com.brareto.domain.Documento;
import com.brareto.domain.Usuario;
import com.brareto.dto.request.CreateDocumentoRequest;
import com.brareto.dto.response.DocumentoResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.exception.ResourceNotFoundException;
import com.brareto.mapper.DocumentoMapper;
import com.brareto.repository.CondominioRepository;
import com.brareto.repository.DocumentoRepository;
import com.brareto.repository.UsuarioRepository;
import com.brareto.security.BraretoUserDetails;
import com.brareto.util.TenantContext;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.Pageable;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class DocumentoService {

    private final DocumentoRepository   documentoRepository;
    private final CondominioRepository  condominioRepository;
    private final UsuarioRepository     usuarioRepository;
    private final DocumentoMapper       mapper;

    @Transactional(readOnly = true)
    public PageResponse<DocumentoResponse> listar(String categoria, Pageable pageable) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        // A null category lists every document of the tenant. Any non-null value is passed to the
        // repository unchanged as the category filter.
        if (categoria != null) {
            return PageResponse.of(
                    documentoRepository.findAllByCondominioIdAndCategoria(condominioId, categoria, pageable)
                            .map(mapper::toResponse));
        }
        return PageResponse.of(
                documentoRepository.findAllByCondominioId(condominioId, pageable).map(mapper::toResponse));
    }

    @Transactional(readOnly = true)
    public DocumentoResponse buscar(Long id) {
        return mapper.toResponse(buscarEntidade(id));
    }

    @Transactional
    public DocumentoResponse criar(CreateDocumentoRequest request) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Long autorId = currentUserId();

        // The condominium and the author must both exist, otherwise ResourceNotFoundException is
        // thrown before the document is built.
        Condominio condominio = condominioRepository.findById(condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Condomínio", condominioId));
        Usuario autor = usuarioRepository.findById(autorId)
                .orElseThrow(() -> new ResourceNotFoundException("Usuário", autorId));

        // Every descriptive field, including url, tipoMime, tamanhoBytes and publico, is copied
        // from the request as given, with no defaults applied.
        Documento documento = Documento.builder()
                .condominio(condominio)
                .autor(autor)
                .titulo(request.titulo())
                .descricao(request.descricao())
                .categoria(request.categoria())
                .url(request.url())
                .tipoMime(request.tipoMime())
                .tamanhoBytes(request.tamanhoBytes())
                .publico(request.publico())
                .build();

        return mapper.toResponse(documentoRepository.save(documento));
    }

    @Transactional
    public void excluir(Long id) {
        // The tenant-scoped lookup runs first, so an id from another condominium fails as not
        // found and nothing is deleted.
        documentoRepository.delete(buscarEntidade(id));
    }

    /**
     * Finds the document by both id and current condominium, and throws ResourceNotFoundException
     * naming "Documento" and the id when there is no match.
     */
    private Documento buscarEntidade(Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        return documentoRepository.findByIdAndCondominioId(id, condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Documento", id));
    }

    /**
     * The principal must be BraretoUserDetails, otherwise the cast throws ClassCastException.
     */
    private Long currentUserId() {
        BraretoUserDetails details = (BraretoUserDetails) SecurityContextHolder
                .getContext().getAuthentication().getPrincipal();
        return details.getUserId();
    }
}
