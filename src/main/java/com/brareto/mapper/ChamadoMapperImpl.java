/*
 * Spring bean implementing ChamadoMapper for chamados and their comments. Both methods copy scalar
 * fields directly, reduce a parent association (condominium or chamado) to its id through a helper
 * that tolerates null, and hand nested users to the injected UsuarioMapper. Both methods return
 * null for a null input.
 */
package com.brareto.mapper;

import com.brareto.domain.Chamado;
import com.brareto.domain.ChamadoComentario;
import com.brareto.domain.Condominio;
import com.brareto.dto.response.ChamadoResponse;
import com.brareto.dto.response.ComentarioResponse;
import com.brareto.dto.response.UsuarioResponse;

import java.time.Instant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ChamadoMapperImpl implements ChamadoMapper {

    /**
     * Field-injected by Spring, so only instances taken from the context have it; an instance made
     * with new would fail at the first user mapping.
     */
    @Autowired
    private UsuarioMapper usuarioMapper;

    @Override
    public ChamadoResponse toResponse(Chamado chamado) {
        if ( chamado == null ) {
            return null;
        }

        Long condominioId = null;
        Long id = null;
        UsuarioResponse solicitante = null;
        UsuarioResponse responsavel = null;
        String titulo = null;
        String descricao = null;
        String categoria = null;
        String status = null;
        String prioridade = null;
        java.time.Instant criadoEm = null;
        java.time.Instant atualizadoEm = null;

        condominioId = chamadoCondominioId( chamado );
        id = chamado.getId();
        // Requester and assignee each go through UsuarioMapper, so the result for a chamado with
        // no responsavel depends on that mapper.
        solicitante = usuarioMapper.toResponse( chamado.getSolicitante() );
        responsavel = usuarioMapper.toResponse( chamado.getResponsavel() );
        titulo = chamado.getTitulo();
        descricao = chamado.getDescricao();
        categoria = chamado.getCategoria();
        status = chamado.getStatus();
        prioridade = chamado.getPrioridade();
        criadoEm = chamado.getCriadoEm();
        atualizadoEm = chamado.getAtualizadoEm();

        // Arguments follow ChamadoResponse's component order; solicitante must come before
        // responsavel because both are UsuarioResponse, and swapping them would still compile.
        ChamadoResponse chamadoResponse = new ChamadoResponse( id, condominioId, solicitante, responsavel, titulo, descricao, categoria, status, prioridade, criadoEm, atualizadoEm );

        return chamadoResponse;
    }

    @Override
    public ComentarioResponse toComentarioResponse(ChamadoComentario comentario) {
        if ( comentario == null ) {
            return null;
        }

        Long chamadoId = null;
        Long id = null;
        UsuarioResponse autor = null;
        String conteudo = null;
        Boolean interno = null;
        java.time.Instant criadoEm = null;

        // Read through the helper, so a comment that has no chamado maps with chamadoId set to
        // null.
        chamadoId = comentarioChamadoId( comentario );
        id = comentario.getId();
        // The author is mapped by UsuarioMapper, the same way as the users in toResponse.
        autor = usuarioMapper.toResponse( comentario.getAutor() );
        conteudo = comentario.getConteudo();
        interno = comentario.getInterno();
        criadoEm = comentario.getCriadoEm();

        ComentarioResponse comentarioResponse = new ComentarioResponse( id, chamadoId, autor, conteudo, interno, criadoEm );

        return comentarioResponse;
    }

    /**
     * Returns null when the chamado has no condominium, otherwise that condominium's id.
     */
    private Long chamadoCondominioId(Chamado chamado) {
        Condominio condominio = chamado.getCondominio();
        if ( condominio == null ) {
            return null;
        }
        return condominio.getId();
    }

    /**
     * Returns null when the comment has no chamado, otherwise that chamado's id.
     */
    private Long comentarioChamadoId(ChamadoComentario chamadoComentario) {
        Chamado chamado = chamadoComentario.getChamado();
        if ( chamado == null ) {
            return null;
        }
        return chamado.getId();
    }
}
