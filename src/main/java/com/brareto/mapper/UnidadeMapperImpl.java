/*
 * Converts a Unidade into a UnidadeResponse. It copies the scalar fields and reduces the owning
 * condominium to its id, returning null for a null unit. PortariaMapperImpl calls it for the units
 * nested in parcels and visitors.
 */
package com.brareto.mapper;

import com.brareto.domain.Condominio;
import com.brareto.domain.Unidade;
import com.brareto.dto.response.UnidadeResponse;

import java.time.Instant;

import org.springframework.stereotype.Component;

@Component
public class UnidadeMapperImpl implements UnidadeMapper {

    @Override
    public UnidadeResponse toResponse(Unidade unidade) {
        // A null unit maps to null, which callers store directly in their responses.
        if ( unidade == null ) {
            return null;
        }

        Long condominioId = null;
        Long id = null;
        String numero = null;
        String bloco = null;
        String tipo = null;
        Boolean ativo = null;
        Instant criadoEm = null;

        // A unit without a condominium gives a null condominioId.
        condominioId = unidadeCondominioId( unidade );
        id = unidade.getId();
        numero = unidade.getNumero();
        bloco = unidade.getBloco();
        tipo = unidade.getTipo();
        ativo = unidade.getAtivo();
        criadoEm = unidade.getCriadoEm();

        // The argument order must follow the UnidadeResponse constructor.
        UnidadeResponse unidadeResponse = new UnidadeResponse( id, condominioId, numero, bloco, tipo, ativo, criadoEm );

        return unidadeResponse;
    }

    private Long unidadeCondominioId(Unidade unidade) {
        Condominio condominio = unidade.getCondominio();
        if ( condominio == null ) {
            return null;
        }
        return condominio.getId();
    }
}
