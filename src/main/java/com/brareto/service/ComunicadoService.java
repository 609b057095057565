/*
 * Manages announcements for the current condominium: a newest-first paged listing, lookup,
 * creation stamped with the current time, and deletion. Lookup and deletion go through
 * buscarEntidade, which requires the announcement to belong to the tenant in TenantContext, so ids
 * from another condominium behave as not found. The author of a new announcement is the
 * authenticated user, taken from the security context.
 */
package com.brareto.service;

import com.brareto.domain.Comunicado;
import com.brareto.domain.Condominio;
import com.brareto.domain.Usuario;
import com.brareto.dto.request.CreateComunicadoRequest;
import com.brareto.dto.response.ComunicadoResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.exception.ResourceNotFoundException;
import com.brareto.mapper.ComunicadoMapper;
import com.brareto.repository.ComunicadoRepository;
import com.brareto.repository.CondominioRepository;
import com.brareto.repository.UsuarioRepository;
import com.brareto.security.BraretoUserDetails;
import com.brareto.util.TenantContext;

import java.time.Instant;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.Pageable;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class ComunicadoService {

    private final ComunicadoRepository  comunicadoRepository;
    private final CondominioRepository  condominioRepository;
    private final UsuarioRepository     usuarioRepository;
    private final ComunicadoMapper      mapper;

    @Transactional(readOnly = true)
    public PageResponse<ComunicadoResponse> listar(Pageable pageable) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        // The repository method orders by publicadoEm descending, so the first page holds the most
        // recent announcements.
        return PageResponse.of(
                comunicadoRepository.findAllByCondominioIdOrderByPublicadoEmDesc(condominioId, pageable)
                        .map(mapper::toResponse));
    }

    @Transactional(readOnly = true)
    public ComunicadoResponse buscar(Long id) {
        return mapper.toResponse(buscarEntidade(id));
    }

    @Transactional
    public ComunicadoResponse criar(CreateComunicadoRequest request) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Long autorId = currentUserId();

        // The condominium and the author must both exist, otherwise ResourceNotFoundException is
        // thrown before anything is built.
        Condominio condominio = condominioRepository.findById(condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Condomínio", condominioId));
        Usuario autor = usuarioRepository.findById(autorId)
                .orElseThrow(() -> new ResourceNotFoundException("Usuário", autorId));

        Comunicado comunicado = Comunicado.builder()
                .condominio(condominio)
                .autor(autor)
                .titulo(request.titulo())
                .conteudo(request.conteudo())
                .canais(request.canais())
                .publicadoEm(Instant.now())
                .build();

        return mapper.toResponse(comunicadoRepository.save(comunicado));
    }

    @Transactional
    public void excluir(Long id) {
        // Because the lookup is tenant-scoped, deleting another condominium's announcement fails
        // as not found instead of removing it.
        Comunicado comunicado = buscarEntidade(id);
        comunicadoRepository.delete(comunicado);
    }

    /**
     * Finds the announcement by both id and current condominium, and throws
     * ResourceNotFoundException naming "Comunicado" and the id when there is no match.
     */
    private Comunicado buscarEntidade(Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        return comunicadoRepository.findByIdAndCondominioId(id, condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Comunicado", id));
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
