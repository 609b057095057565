/*
 * Spring bean implementing AssembleiaMapper. Each response field is read from the matching
 * Assembleia getter, and the record is built in one constructor call. The nested condominium is
 * reduced to its id by a private helper that tolerates a missing condominium.
 */
package com.brareto.mapper;

import com.brareto.domain.Assembleia;
import com.brareto.domain.Condominio;
import com.brareto.dto.response.AssembleiaResponse;

import java.time.Instant;

import org.springframework.stereotype.Component;

@Component
public class AssembleiaMapperImpl implements AssembleiaMapper {

    @Override
    public AssembleiaResponse toResponse(Assembleia assembleia) {
        // A null entity maps to a null response rather than an exception.
        if ( assembleia == null ) {
            return null;
        }

        Long condominioId = null;
        Long id = null;
        String titulo = null;
        String descricao = null;
        String tipo = null;
        String status = null;
        java.time.Instant dataHora = null;
        String local = null;
        String linkOnline = null;
        java.time.Instant criadoEm = null;

        // The id is read through the helper, so an Assembleia without a condominium yields null
        // instead of a NullPointerException.
        condominioId = assembleiaCondominioId( assembleia );
        id = assembleia.getId();
        titulo = assembleia.getTitulo();
        descricao = assembleia.getDescricao();
        tipo = assembleia.getTipo();
        status = assembleia.getStatus();
        dataHora = assembleia.getDataHora();
        local = assembleia.getLocal();
        linkOnline = assembleia.getLinkOnline();
        criadoEm = assembleia.getCriadoEm();

        // Arguments are positional and must follow the record's component order (id before
        // condominioId), not the order in which the locals were filled; swapping two Long or two
        // String values would still compile but would mislabel data.
        AssembleiaResponse assembleiaResponse = new AssembleiaResponse( id, condominioId, titulo, descricao, tipo, status, dataHora, local, linkOnline, criadoEm );

        return assembleiaResponse;
    }

    /**
     * Returns null when the assembly has no condominium, otherwise that condominium's id.
     */
    private Long assembleiaCondominioId(Assembleia assembleia) {
        Condominio condominio = assembleia.getCondominio();
        if ( condominio == null ) {
            return null;
        }
        return condominio.getId();
    }
}
