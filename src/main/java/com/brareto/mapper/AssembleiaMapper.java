/*
 * MapStruct contract that turns an Assembleia into an AssembleiaResponse; its single explicit rule
 * takes condominioId from the nested condominio's id, and the other fields match by name.
 */
package com.brareto.mapper;

import com.brareto.domain.Assembleia;
import com.brareto.dto.response.AssembleiaResponse;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "spring")
public interface AssembleiaMapper {
    @Mapping(target = "condominioId", source = "condominio.id")
    AssembleiaResponse toResponse(Assembleia assembleia);
}
