/*
 * Builds the dashboard summary for the current condominium and user. It runs one query per figure
 * against separate repositories and packs the eight results into DashboardResponse. Most figures
 * depend only on the condominium. Unread notifications and critical-stock materials also depend on
 * the authenticated user's id.
 */
package com.brareto.service;

import com.brareto.dto.response.DashboardResponse;
import com.brareto.repository.ChamadoRepository;
import com.brareto.repository.EncomendaRepository;
import com.brareto.repository.MaterialRepository;
import com.brareto.repository.NotificacaoRepository;
import com.brareto.repository.UnidadeRepository;
import com.brareto.repository.UsuarioRepository;
import com.brareto.repository.VisitanteRepository;
import com.brareto.security.BraretoUserDetails;
import com.brareto.util.TenantContext;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.Pageable;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class DashboardService {

    private final UsuarioRepository      usuarioRepository;
    private final UnidadeRepository      unidadeRepository;
    private final ChamadoRepository      chamadoRepository;
    private final EncomendaRepository    encomendaRepository;
    private final VisitanteRepository    visitanteRepository;
    private final MaterialRepository     materialRepository;
    private final NotificacaoRepository  notificacaoRepository;

    @Transactional(readOnly = true)
    public DashboardResponse getDashboard() {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Long userId       = currentUserId();

        // Truncating an Instant to days uses UTC, so the window runs from one UTC midnight to the
        // next. At 14:30Z, hoje is 00:00Z that day and amanha is 00:00Z the following day.
        Instant hoje    = Instant.now().truncatedTo(ChronoUnit.DAYS);
        Instant amanha  = hoje.plus(1, ChronoUnit.DAYS);

        // With Pageable.unpaged(), the page total is the full row count. So these two figures
        // count every user and every unit returned for the condominium.
        long totalMoradores      = usuarioRepository.findAllByCondominioId(condominioId, Pageable.unpaged()).getTotalElements();
        long totalUnidades       = unidadeRepository.findAllByCondominioId(condominioId, Pageable.unpaged()).getTotalElements();
        // Only the literal statuses ABERTO and EM_ANDAMENTO are counted here. Tickets in any other
        // status appear in neither figure.
        long chamadosAbertos     = chamadoRepository.countByCondominioIdAndStatus(condominioId, "ABERTO");
        long chamadosEmAndamento = chamadoRepository.countByCondominioIdAndStatus(condominioId, "EM_ANDAMENTO");
        long encomendasPendentes = encomendaRepository.countByCondominioIdAndStatus(condominioId, "AGUARDANDO");
        long notificacoesNaoLidas= notificacaoRepository.countByUsuarioIdAndLidaFalse(userId);
        // All visitors of the condominium are loaded and filtered in memory. The window is
        // half-open: a visitor created exactly at hoje counts and one created at amanha does not.
        // Visitors with a null criadoEm are skipped.
        long visitantesHoje      = visitanteRepository
                .findAllByCondominioId(condominioId, Pageable.unpaged())
                .stream()
                .filter(v -> v.getCriadoEm() != null
                          && !v.getCriadoEm().isBefore(hoje)
                          && v.getCriadoEm().isBefore(amanha))
                .count();
        // This count takes the user id as well as the condominium, so its result depends on who is
        // asking.
        long materiaisEstoqueCritico = materialRepository.countEstoqueCritico(condominioId, userId);

        return new DashboardResponse(totalMoradores, totalUnidades, chamadosAbertos, chamadosEmAndamento,
                encomendasPendentes, visitantesHoje, materiaisEstoqueCritico, notificacoesNaoLidas);
    }

    /**
     * Casts the principal to BraretoUserDetails, which throws ClassCastException for any other
     * principal type.
     */
    private Long currentUserId() {
        BraretoUserDetails details = (BraretoUserDetails) SecurityContextHolder
                .getContext().getAuthentication().getPrincipal();
        return details.getUserId();
    }
}
