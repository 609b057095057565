/*
 * MapStruct contract for chamados and their comments; it reuses UsuarioMapper for nested users,
 * and in each method it reduces the parent entity to an id.
 */
package com.brareto.mapper;

import com.brareto.domain.Chamado;
import com.brareto.domain.ChamadoComentario;
import com.brareto.dto.response.ChamadoResponse;
import com.brareto.dto.response.ComentarioResponse;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "spring", uses = UsuarioMapper.class)
public interface ChamadoMapper {
    @Mapping(target = "condominioId", source = "condominio.id")
    ChamadoResponse toResponse(Chamado chamado);

    /**
     * chamadoId comes from the comment's parent chamado, not from the comment's own id.
     */
    @Mapping(target = "chamadoId", source = "chamado.id")
    ComentarioResponse toComentarioResponse(ChamadoComentario comentario);
}
