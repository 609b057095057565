/*
 * Declares conversions of Encomenda, Visitante and Prestador entities into responses. Each one
 * flattens its condominio into condominioId, and nested users and units are converted by the
 * UsuarioMapper and UnidadeMapper listed in uses.
 */
package com.brareto.mapper;

import com.brareto.domain.Encomenda;
import com.brareto.domain.Prestador;
import com.brareto.domain.Visitante;
import com.brareto.dto.response.EncomendaResponse;
import com.brareto.dto.response.PrestadorResponse;
import com.brareto.dto.response.VisitanteResponse;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "spring", uses = {UsuarioMapper.class, UnidadeMapper.class})
public interface PortariaMapper {

    // Reads the nested condominio's id. The implementation returns null when condominio is
    // missing.
    @Mapping(target = "condominioId", source = "condominio.id")
    EncomendaResponse toEncomendaResponse(Encomenda encomenda);

    @Mapping(target = "condominioId", source = "condominio.id")
    VisitanteResponse toVisitanteResponse(Visitante visitante);

    @Mapping(target = "condominioId", source = "condominio.id")
    PrestadorResponse toPrestadorResponse(Prestador prestador);
}
