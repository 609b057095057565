/*
 * MapStruct contract for materials and their stock movements, with UsuarioMapper handling the
 * nested user. estoqueCritico is computed, not copied: BigDecimal.compareTo ignores scale, so a
 * current stock of 3 against a minimum of 5 gives true, 5.0 against 5 gives true, and 6 against 5
 * gives false.
 */
package com.brareto.mapper;

import com.brareto.domain.Material;
import com.brareto.domain.MovimentacaoMaterial;
import com.brareto.dto.response.MaterialResponse;
import com.brareto.dto.response.MovimentacaoResponse;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring", uses = UsuarioMapper.class)
public interface MaterialMapper {
    // The expression refers to the parameter by name, so it must stay "material".
    @Mappings({
            // condominioId is taken from the material's condominium, and the remaining fields
            // match by name.
            @Mapping(target = "condominioId", source = "condominio.id"),
            @Mapping(target = "estoqueCritico", expression = "java(material.getEstoqueAtual().compareTo(material.getEstoqueMinimo()) <= 0)")
    })
    MaterialResponse toResponse(Material material);

    /**
     * A movement keeps the material as a flat id and name instead of a nested material response.
     */
    @Mappings({
            @Mapping(target = "materialId", source = "material.id"),
            @Mapping(target = "materialNome", source = "material.nome")
    })
    MovimentacaoResponse toMovimentacaoResponse(MovimentacaoMaterial movimentacao);
}
