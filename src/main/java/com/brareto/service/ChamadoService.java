/*
 * Manages support tickets for the condominium held in TenantContext: a paged listing with an
 * optional status filter, lookup, creation, status changes and comments. Each lookup of an
 * existing ticket goes through buscarEntidade, which matches both the id and the tenant, so a
 * ticket from another condominium raises ResourceNotFoundException. Creation and comments take the
 * acting user from the Spring Security principal. Status changes and new comments publish an
 * application event only after the entity is saved, so listeners receive the persisted state.
 */
package com.brareto.service;

import com.brareto.domain.Chamado;
import com.brareto.domain.ChamadoComentario;
import com.brareto.domain.Condominio;
import com.brareto.domain.Usuario;
import com.brareto.dto.request.AddComentarioRequest;
import com.brareto.dto.request.CreateChamadoRequest;
import com.brareto.dto.request.UpdateChamadoStatusRequest;
import com.brareto.dto.response.ChamadoResponse;
import com.brareto.dto.response.ComentarioResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.event.ChamadoStatusAlteradoEvent;
import com.brareto.event.ComentarioChamadoEvent;
import com.brareto.exception.ResourceNotFoundException;
import com.brareto.mapper.ChamadoMapper;
import com.brareto.repository.ChamadoComentarioRepository;
import com.brareto.repository.ChamadoRepository;
import com.brareto.repository.CondominioRepository;
import com.brareto.repository.UsuarioRepository;
import com.brareto.security.BraretoUserDetails;
import com.brareto.util.TenantContext;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.data.domain.Pageable;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class ChamadoService {

    private final ChamadoRepository            chamadoRepository;
    private final ChamadoComentarioRepository  comentarioRepository;
    private final CondominioRepository         condominioRepository;
    private final UsuarioRepository            usuarioRepository;
    private final ChamadoMapper                mapper;
    /**
     * Used only by atualizarStatus and adicionarComentario, each time after the related save call.
     */
    private final ApplicationEventPublisher    eventPublisher;

    @Transactional(readOnly = true)
    public PageResponse<ChamadoResponse> listar(String status, Pageable pageable) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        // A null status lists every ticket of the tenant. Any non-null value is passed to the
        // repository unchanged as the status filter.
        if (status != null) {
            return PageResponse.of(
                    chamadoRepository.findAllByCondominioIdAndStatus(condominioId, status, pageable)
                            .map(mapper::toResponse));
        }
        return PageResponse.of(
                chamadoRepository.findAllByCondominioId(condominioId, pageable)
                        .map(mapper::toResponse));
    }

    @Transactional(readOnly = true)
    public ChamadoResponse buscar(Long id) {
        return mapper.toResponse(buscarEntidade(id));
    }

    @Transactional
    public ChamadoResponse criar(CreateChamadoRequest request) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Long userId = currentUserId();

        // Both lookups throw ResourceNotFoundException before the ticket is built, so a ticket is
        // never saved without a condominium and a requester. The requester is looked up by id
        // alone, not by tenant.
        Condominio condominio = condominioRepository.findById(condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Condomínio", condominioId));
        Usuario solicitante = usuarioRepository.findById(userId)
                .orElseThrow(() -> new ResourceNotFoundException("Usuário", userId));

        Chamado chamado = Chamado.builder()
                .condominio(condominio)
                .solicitante(solicitante)
                .titulo(request.titulo())
                .descricao(request.descricao())
                .categoria(request.categoria())
                .prioridade(request.prioridade() != null ? request.prioridade() : "MEDIA")
                .build();

        return mapper.toResponse(chamadoRepository.save(chamado));
    }

    @Transactional
    public ChamadoResponse atualizarStatus(Long id, UpdateChamadoStatusRequest request) {
        Chamado chamado = buscarEntidade(id);
        // The old status is read before setStatus so the event below can carry both values.
        // Reading it afterwards would report the new status twice.
        String statusAnterior = chamado.getStatus();
        chamado.setStatus(request.status());

        // Assignment is optional: a null responsavelId keeps the current assignee. A given
        // assignee must belong to the same condominium, otherwise ResourceNotFoundException is
        // thrown before save is reached.
        if (request.responsavelId() != null) {
            Long condominioId = TenantContext.getCurrentCondominioId();
            Usuario responsavel = usuarioRepository.findByIdAndCondominioId(request.responsavelId(), condominioId)
                    .orElseThrow(() -> new ResourceNotFoundException("Usuário", request.responsavelId()));
            chamado.setResponsavel(responsavel);
        }

        Chamado saved = chamadoRepository.save(chamado);
        // The event carries the saved ticket and the captured previous status, for example ABERTO
        // when moving to EM_ANDAMENTO.
        eventPublisher.publishEvent(new ChamadoStatusAlteradoEvent(saved, statusAnterior));
        return mapper.toResponse(saved);
    }

    @Transactional(readOnly = true)
    public List<ComentarioResponse> listarComentarios(Long chamadoId) {
        // The comment query below filters by ticket id only, so this call is the only tenant check
        // on the listing. The comments come back oldest first.
        buscarEntidade(chamadoId); // valida acesso
        return comentarioRepository.findAllByChamadoIdOrderByCriadoEmAsc(chamadoId)
                .stream()
                .map(mapper::toComentarioResponse)
                .toList();
    }

    @Transactional
    public ComentarioResponse adicionarComentario(Long chamadoId, AddComentarioRequest request) {
        // The ticket is checked against the tenant before the author is resolved. The author is
        // the authenticated user, looked up by id.
        Chamado chamado = buscarEntidade(chamadoId);
        Long userId = currentUserId();
        Usuario autor = usuarioRepository.findById(userId)
                .orElseThrow(() -> new ResourceNotFoundException("Usuário", userId));

        ChamadoComentario comentario = ChamadoComentario.builder()
                .chamado(chamado)
                .autor(autor)
                .conteudo(request.conteudo())
                .interno(request.interno())
                .build();

        ChamadoComentario saved = comentarioRepository.save(comentario);
        // Published after save, so listeners get the persisted comment.
        eventPublisher.publishEvent(new ComentarioChamadoEvent(saved));
        return mapper.toComentarioResponse(saved);
    }

    /**
     * The id alone is not enough: the ticket must also belong to the condominium from
     * TenantContext. Otherwise it throws ResourceNotFoundException naming "Chamado" and the id.
     */
    private Chamado buscarEntidade(Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        return chamadoRepository.findByIdAndCondominioId(id, condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Chamado", id));
    }

    /**
     * Assumes the principal is BraretoUserDetails. Any other principal type fails with
     * ClassCastException, and a missing authentication fails with NullPointerException.
     */
    private Long currentUserId() {
        // Reads the principal from the security context that SecurityContextHolder holds for the
        // current request.
        BraretoUserDetails details = (BraretoUserDetails) SecurityContextHolder
                .getContext().getAuthentication().getPrincipal();
        return details.getUserId();
    }
}
