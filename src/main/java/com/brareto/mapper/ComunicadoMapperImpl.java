/*
 * Spring bean implementing ComunicadoMapper. It copies a Comunicado's fields into a
 * ComunicadoResponse, reduces the condominium to its id through a helper that tolerates null, and
 * passes the author to the injected UsuarioMapper. The canais list is copied, not shared, so the
 * response does not change when the entity's list does.
 */
package com.brareto.mapper;

import com.brareto.domain.Comunicado;
import com.brareto.domain.Condominio;
import com.brareto.dto.response.ComunicadoResponse;
import com.brareto.dto.response.UsuarioResponse;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ComunicadoMapperImpl implements ComunicadoMapper {

    /**
     * Field-injected by Spring; an instance built with new has no UsuarioMapper and fails when it
     * maps the author.
     */
    @Autowired
    private UsuarioMapper usuarioMapper;

    @Override
    public ComunicadoResponse toResponse(Comunicado comunicado) {
        // A null comunicado maps to a null response.
        if ( comunicado == null ) {
            return null;
        }

        Long condominioId = null;
        Long id = null;
        UsuarioResponse autor = null;
        String titulo = null;
        String conteudo = null;
        List<String> canais = null;
        java.time.Instant publicadoEm = null;
        java.time.Instant criadoEm = null;

        condominioId = comunicadoCondominioId( comunicado );
        id = comunicado.getId();
        autor = usuarioMapper.toResponse( comunicado.getAutor() );
        titulo = comunicado.getTitulo();
        conteudo = comunicado.getConteudo();
        // canais goes into a new ArrayList, so later edits to the entity's list do not show
        // through the response; a null list stays null and an empty list becomes a new empty list.
        List<String> list = comunicado.getCanais();
        if ( list != null ) {
            canais = new ArrayList<String>( list );
        }
        publicadoEm = comunicado.getPublicadoEm();
        criadoEm = comunicado.getCriadoEm();

        // Arguments must follow the record's component order, since id and condominioId are both
        // Long and titulo and conteudo are both String.
        ComunicadoResponse comunicadoResponse = new ComunicadoResponse( id, condominioId, autor, titulo, conteudo, canais, publicadoEm, criadoEm );

        return comunicadoResponse;
    }

    /**
     * Returns null when the comunicado has no condominium, otherwise that condominium's id.
     */
    private Long comunicadoCondominioId(Comunicado comunicado) {
        Condominio condominio = comunicado.getCondominio();
        if ( condominio == null ) {
            return null;
        }
        return condominio.getId();
    }
}
