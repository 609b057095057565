/*
 * Copies a Notificacao field by field into a NotificacaoResponse. It follows no nested
 * associations and depends on no other bean.
 */
package com.brareto.mapper;

import com.brareto.domain.Notificacao;
import com.brareto.dto.response.NotificacaoResponse;

import java.time.Instant;

import org.springframework.stereotype.Component;

@Component
public class NotificacaoMapperImpl implements NotificacaoMapper {

    @Override
    public NotificacaoResponse toResponse(Notificacao notificacao) {
        // A null notification maps to null rather than to an empty response.
        if ( notificacao == null ) {
            return null;
        }

        Long id = null;
        String tipo = null;
        String titulo = null;
        String mensagem = null;
        Boolean lida = null;
        Instant lidaEm = null;
        String referenciaTipo = null;
        Long referenciaId = null;
        Instant criadoEm = null;

        // Values pass through exactly as stored, so lida and lidaEm are not checked against each
        // other.
        id = notificacao.getId();
        tipo = notificacao.getTipo();
        titulo = notificacao.getTitulo();
        mensagem = notificacao.getMensagem();
        lida = notificacao.getLida();
        lidaEm = notificacao.getLidaEm();
        referenciaTipo = notificacao.getReferenciaTipo();
        referenciaId = notificacao.getReferenciaId();
        criadoEm = notificacao.getCriadoEm();

        // The argument order must match the NotificacaoResponse constructor.
        NotificacaoResponse notificacaoResponse = new NotificacaoResponse( id, tipo, titulo, mensagem, lida, lidaEm, referenciaTipo, referenciaId, criadoEm );

        return notificacaoResponse;
    }
}
