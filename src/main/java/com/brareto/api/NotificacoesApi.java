/*
 * Declares the HTTP operations for notifications: paged listing, unread count, and marking one or
 * all as read, under one OpenAPI tag.
 */
package com.brareto.api;

import com.brareto.dto.response.NotificacaoResponse;
import com.brareto.dto.response.PageResponse;

import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Map;

import org.springframework.http.ResponseEntity;

@Tag(name = "notificacoes", description = "Notificações")
public interface NotificacoesApi {

    ResponseEntity<PageResponse> listarNotificacoes(Integer page, Integer perPage);

    /**
     * The count and mark-all results are loose maps keyed by String, not typed DTOs.
     */
    ResponseEntity<Map<String, Object>> contarNaoLidas();

    ResponseEntity<NotificacaoResponse> marcarLida(Long id);

    ResponseEntity<Map<String, Object>> marcarTodasLidas();
}
