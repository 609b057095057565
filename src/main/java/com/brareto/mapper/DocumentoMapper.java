/*
 * MapStruct contract that maps a Documento to its response, reducing the condominium to an id and
 * handing the author to UsuarioMapper.
 */
package com.brareto.mapper;

import com.brareto.domain.Documento;
import com.brareto.dto.response.DocumentoResponse;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "spring", uses = UsuarioMapper.class)
public interface DocumentoMapper {
    @Mapping(target = "condominioId", source = "condominio.id")
    DocumentoResponse toResponse(Documento documento);
}
