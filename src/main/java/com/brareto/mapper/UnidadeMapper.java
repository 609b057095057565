/*
 * MapStruct generates a Spring bean that turns a Unidade into its response. The unit's condominium
 * is reduced to just its id.
 */
package com.brareto.mapper;

import com.brareto.domain.Unidade;
import com.brareto.dto.response.UnidadeResponse;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "spring")
public interface UnidadeMapper {

    @Mapping(target = "condominioId", source = "condominio.id")
    UnidadeResponse toResponse(Unidade unidade);
}
