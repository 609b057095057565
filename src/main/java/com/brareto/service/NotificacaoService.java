/*
 * Serves the signed-in user's notifications: a page of them newest first, the count of unread
 * ones, and marking one or all as read. Every method gets the user id from the Spring Security
 * context through currentUserId, so callers never pass a user id and each query is scoped to that
 * id. The two reads run in read-only transactions and the two writes in read-write ones.
 */
package com.brareto.service;

import com.brareto.domain.Notificacao;
import com.brareto.dto.response.NotificacaoResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.exception.ResourceNotFoundException;
import com.brareto.mapper.NotificacaoMapper;
import com.brareto.repository.NotificacaoRepository;
import com.brareto.security.BraretoUserDetails;

import java.time.Instant;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.Pageable;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class NotificacaoService {

    private final NotificacaoRepository notificacaoRepository;
    private final NotificacaoMapper mapper;

    /*
     * -----------------------------------------
     * Getters
     * -----------------------------------------
     */

    @Transactional(readOnly = true)
    public PageResponse<NotificacaoResponse> listar(Pageable pageable) {
        // The user id scopes the query, while page number and size come from the caller's
        // Pageable. The derived method name fixes the order to creation time, newest first.
        Long userId = currentUserId();
        // Page.map converts each entity with the mapper and keeps the page metadata, which
        // PageResponse.of then wraps.
        return PageResponse.of(
                notificacaoRepository
                        .findAllByUsuarioIdOrderByCriadoEmDesc(userId, pageable)
                        .map(mapper::toResponse));
    }

    @Transactional(readOnly = true)
    public long contarNaoLidas() {
        // Derived count query for rows of this user whose lida flag is false.
        return notificacaoRepository.countByUsuarioIdAndLidaFalse(currentUserId());
    }

    /*
     * -----------------------------------------
     * Operations
     * -----------------------------------------
     */

    @Transactional
    public NotificacaoResponse marcarComoLida(Long id) {
        Notificacao notificacao = notificacaoRepository.findById(id)
                .orElseThrow(() -> new ResourceNotFoundException("Notificação", id));
        // Guard: only the owning user may mark their notifications as read
        if (!notificacao.getUsuario().getId().equals(currentUserId())) {
            // A notification owned by another user gets the same not-found exception as an unknown
            // id, so the caller cannot tell the two cases apart.
            throw new ResourceNotFoundException("Notificação", id);
        }
        // Marking an already read notification again is allowed and replaces lidaEm with the
        // current instant.
        notificacao.setLida(true);
        notificacao.setLidaEm(Instant.now());
        return mapper.toResponse(notificacaoRepository.save(notificacao));
    }

    @Transactional
    public int marcarTodasComoLidas() {
        // The int returned by markAllAsRead is passed to the caller unchanged.
        return notificacaoRepository.markAllAsRead(currentUserId());
    }

    /*
     * -----------------------------------------
     * Auxiliares
     * -----------------------------------------
     */

    private Long currentUserId() {
        // The principal must be a BraretoUserDetails. A principal of another type throws
        // ClassCastException, and a missing authentication throws NullPointerException.
        BraretoUserDetails ud = (BraretoUserDetails) SecurityContextHolder.getContext()
                .getAuthentication()
                .getPrincipal();
        return ud.getUserId();
    }
}
