/*
 * MapStruct contract that maps a Comunicado to its response, reducing the condominium to an id and
 * handing the author to UsuarioMapper.
 */
package com.brareto.mapper;

import com.brareto.domain.Comunicado;
import com.brareto.dto.response.ComunicadoResponse;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "spring", uses = UsuarioMapper.class)
public interface ComunicadoMapper {
    @Mapping(target = "condominioId", source = "condominio.id")
    ComunicadoResponse toResponse(Comunicado comunicado);
}
