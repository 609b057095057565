/*
 * Exposes the current user's notifications under /api/v1/notificacoes by delegating to
 * NotificacaoService. It offers a paged list, an unread count, marking one notification read, and
 * marking all of them read. The two counting endpoints wrap a single service value in a one-key
 * JSON object.
 */
package com.brareto.controller;

import com.brareto.api.NotificacoesApi;
import com.brareto.dto.response.NotificacaoResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.service.NotificacaoService;

import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.PageRequest;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "notificacoes")
@RestController
@RequiredArgsConstructor
@RequestMapping("/api/v1/notificacoes")
public class NotificacaoController implements NotificacoesApi {

    private final NotificacaoService notificacaoService;

    @Override
    @GetMapping
    public ResponseEntity<PageResponse> listarNotificacoes(
            @RequestParam(defaultValue = "1") Integer page,
            @RequestParam(defaultValue = "20") Integer perPage) {
        // Shifts the one-based page to Spring Data's zero-based index with no explicit sort.
        PageResponse result = notificacaoService.listar(PageRequest.of(page - 1, perPage));
        return ResponseEntity.ok(result);
    }

    @Override
    @GetMapping("/nao-lidas/count")
    public ResponseEntity<Map<String, Object>> contarNaoLidas() {
        // Returns a body shaped like {"count": 3}. Map.of rejects null values, so the service
        // result must be non-null or this line throws.
        return ResponseEntity.ok(Map.of("count", notificacaoService.contarNaoLidas()));
    }

    @Override
    @PatchMapping("/{id}/lida")
    public ResponseEntity<NotificacaoResponse> marcarLida(@PathVariable Long id) {
        // PATCH marks just the one notification and returns its updated state.
        return ResponseEntity.ok(notificacaoService.marcarComoLida(id));
    }

    @Override
    @PostMapping("/marcar-todas-lidas")
    public ResponseEntity<Map<String, Object>> marcarTodasLidas() {
        // Returns {"updated": n}, where n is whatever the service reports from the bulk update.
        // Map.of likewise requires a non-null value.
        return ResponseEntity.ok(Map.of("updated", notificacaoService.marcarTodasComoLidas()));
    }
}
