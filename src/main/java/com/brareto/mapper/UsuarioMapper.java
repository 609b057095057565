/*
 * Declares the conversion from Usuario to UsuarioResponse, which other mappers also use for nested
 * users.
 */
package com.brareto.mapper;

import com.brareto.domain.Usuario;
import com.brareto.dto.response.UsuarioResponse;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface UsuarioMapper {

    /**
     * Each association is reduced to its id, so the response never embeds the full condominium or
     * unit.
     */
    @Mappings({
        @Mapping(target = "condominioId", source = "condominio.id"),
        @Mapping(target = "unidadeId", source = "unidade.id")
    })
    UsuarioResponse toResponse(Usuario usuario);
}
