/*
 * Turns domain events into saved Notificacao rows, one row per recipient. Each handler is an
 * @EventListener, so Spring calls it when an event object of the matching type is published.
 * @Async lets that call run on a task executor, away from the publisher's thread, when async
 * execution is enabled. The handlers share only the two repositories. Recipients come either
 * straight from the event's entity (destinatario, solicitante) or from loading all users and
 * filtering them by unit, or by condominium and role.
 */
package com.brareto.event;

import com.brareto.domain.Chamado;
import com.brareto.domain.Encomenda;
import com.brareto.domain.Material;
import com.brareto.domain.Notificacao;
import com.brareto.domain.Usuario;
import com.brareto.domain.Visitante;
import com.brareto.repository.NotificacaoRepository;
import com.brareto.repository.UsuarioRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class NotificacaoEventListener {

    private final NotificacaoRepository notificacaoRepository;
    private final UsuarioRepository usuarioRepository;

    @Async
    @EventListener
    public void onEncomendaRegistrada(EncomendaRegistradaEvent event) {
        Encomenda e = event.encomenda();
        // With no destinatario there is nobody to notify, so the event is dropped and nothing is
        // saved.
        if (e.getDestinatario() == null) return;
        notificacaoRepository.save(Notificacao.builder()
                .condominio(e.getCondominio())
                .usuario(e.getDestinatario())
                .tipo("ENCOMENDA")
                .titulo("Nova encomenda disponível")
                .mensagem("Você tem uma encomenda aguardando retirada na portaria.")
                .referenciaTipo("ENCOMENDA")
                .referenciaId(e.getId())
                .build());
    }

    @Async
    @EventListener
    public void onVisitanteRegistrado(VisitanteRegistradoEvent event) {
        Visitante v = event.visitante();
        // A visitor with no unit has no residents to alert; this check also keeps the filter below
        // from calling getId on a null unit.
        if (v.getUnidade() == null) return;
        // Loads every user and keeps those whose unit id equals the visitor's unit id; users
        // without a unit are skipped first so getId is never called on null, and the Long ids are
        // compared with equals, not ==.
        List<Usuario> moradores = usuarioRepository.findAll().stream()
                .filter(u -> u.getUnidade() != null && u.getUnidade().getId().equals(v.getUnidade().getId()))
                .toList();
        // Saves one notification per matching resident; when no resident matches, nothing is
        // saved.
        for (Usuario morador : moradores) {
            notificacaoRepository.save(Notificacao.builder()
                    .condominio(v.getCondominio())
                    .usuario(morador)
                    .tipo("VISITANTE")
                    .titulo("Visitante na portaria")
                    .mensagem("Visitante " + v.getNome() + " aguarda autorização na portaria.")
                    .referenciaTipo("VISITANTE")
                    .referenciaId(v.getId())
                    .build());
        }
    }

    @Async
    @EventListener
    public void onChamadoStatusAlterado(ChamadoStatusAlteradoEvent event) {
        // Always addressed to the requester; the message embeds the title and the current status,
        // so title Portão with status X reads "Seu chamado 'Portão' foi atualizado para: X".
        Chamado c = event.chamado();
        notificacaoRepository.save(Notificacao.builder()
                .condominio(c.getCondominio())
                .usuario(c.getSolicitante())
                .tipo("CHAMADO")
                .titulo("Chamado atualizado")
                .mensagem("Seu chamado '" + c.getTitulo() + "' foi atualizado para: " + c.getStatus())
                .referenciaTipo("CHAMADO")
                .referenciaId(c.getId())
                .build());
    }

    @Async
    @EventListener
    public void onEstoqueCritico(EstoqueCriticoEvent event) {
        Material m = event.material();
        // Recipients are users of the material's condominium whose role string is exactly SINDICO
        // or SUBSINDICO, compared case-sensitively, so "sindico" would not match.
        List<Usuario> gestores = usuarioRepository.findAll().stream()
                .filter(u -> u.getCondominio().getId().equals(m.getCondominio().getId())
                        && (u.getRole().equals("SINDICO") || u.getRole().equals("SUBSINDICO")))
                .toList();
        // Saves one notification per selected manager; when no user qualifies, nothing is saved.
        for (Usuario gestor : gestores) {
            notificacaoRepository.save(Notificacao.builder()
                    .condominio(m.getCondominio())
                    .usuario(gestor)
                    .tipo("ESTOQUE_CRITICO")
                    .titulo("Estoque crítico")
                    .mensagem("Material '" + m.getNome() + "' está com estoque abaixo do mínimo.")
                    .referenciaTipo("MATERIAL")
                    .referenciaId(m.getId())
                    .build());
        }
    }
}
