/*
 * Spring bean implementing DocumentoMapper. It copies each Documento getter into the matching
 * DocumentoResponse component, hands the author to the injected UsuarioMapper, and reduces the
 * condominium to its id through a helper that returns null when there is no condominium. A null
 * documento yields a null response.
 */
package com.brareto.mapper;

import com.brareto.domain.Condominio;
import com.brareto.domain.Documento;
import com.brareto.dto.response.DocumentoResponse;
import com.brareto.dto.response.UsuarioResponse;

import java.time.Instant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DocumentoMapperImpl implements DocumentoMapper {

    /**
     * Field-injected by Spring, so the mapper works only when obtained from the application
     * context.
     */
    @Autowired
    private UsuarioMapper usuarioMapper;

    @Override
    public DocumentoResponse toResponse(Documento documento) {
        // Returns null rather than throwing when there is no document.
        if ( documento == null ) {
            return null;
        }

        Long condominioId = null;
        Long id = null;
        UsuarioResponse autor = null;
        String titulo = null;
        String descricao = null;
        String categoria = null;
        String url = null;
        String tipoMime = null;
        Long tamanhoBytes = null;
        Boolean publico = null;
        java.time.Instant criadoEm = null;

        // Read through the helper, so a document without a condominium maps with condominioId set
        // to null.
        condominioId = documentoCondominioId( documento );
        id = documento.getId();
        // The author is converted by UsuarioMapper, the same as in the other mappers that use it.
        autor = usuarioMapper.toResponse( documento.getAutor() );
        titulo = documento.getTitulo();
        descricao = documento.getDescricao();
        categoria = documento.getCategoria();
        url = documento.getUrl();
        tipoMime = documento.getTipoMime();
        // tamanhoBytes is copied as a Long object, so an unknown size stays null instead of
        // becoming zero.
        tamanhoBytes = documento.getTamanhoBytes();
        publico = documento.getPublico();
        criadoEm = documento.getCriadoEm();

        // Arguments follow the record's component order; several neighbouring components share the
        // type String, so a wrong order would compile silently.
        DocumentoResponse documentoResponse = new DocumentoResponse( id, condominioId, autor, titulo, descricao, categoria, url, tipoMime, tamanhoBytes, publico, criadoEm );

        return documentoResponse;
    }

    /**
     * Returns null when the document has no condominium, otherwise that condominium's id.
     */
    private Long documentoCondominioId(Documento documento) {
        Condominio condominio = documento.getCondominio();
        if ( condominio == null ) {
            return null;
        }
        return condominio.getId();
    }
}
