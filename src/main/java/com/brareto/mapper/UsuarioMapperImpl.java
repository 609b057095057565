/*
 * Converts a Usuario into a UsuarioResponse. It copies the scalar fields and reduces the
 * condominium and unit to their ids through helpers that return null when an association is
 * missing. The material and Portaria mappers call it to convert nested users, so its null-in,
 * null-out behaviour decides whether their responses hold a null user.
 */
package com.brareto.mapper;

import com.brareto.domain.Condominio;
import com.brareto.domain.Unidade;
import com.brareto.domain.Usuario;
import com.brareto.dto.response.UsuarioResponse;

import java.time.Instant;

import org.springframework.stereotype.Component;

@Component
public class UsuarioMapperImpl implements UsuarioMapper {

    @Override
    public UsuarioResponse toResponse(Usuario usuario) {
        // A null user maps to null, which the other mappers pass on as a null nested user.
        if ( usuario == null ) {
            return null;
        }

        Long condominioId = null;
        Long unidadeId = null;
        Long id = null;
        String nome = null;
        String email = null;
        String role = null;
        Boolean ativo = null;
        String avatarUrl = null;
        Instant criadoEm = null;

        // Users without a condominium get a null condominioId.
        condominioId = usuarioCondominioId( usuario );
        // Users without a unit get a null unidadeId; this case is handled separately from the
        // condominium.
        unidadeId = usuarioUnidadeId( usuario );
        id = usuario.getId();
        nome = usuario.getNome();
        email = usuario.getEmail();
        role = usuario.getRole();
        ativo = usuario.getAtivo();
        avatarUrl = usuario.getAvatarUrl();
        criadoEm = usuario.getCriadoEm();

        // The argument order must follow the UsuarioResponse constructor, with condominioId before
        // unidadeId.
        UsuarioResponse usuarioResponse = new UsuarioResponse( id, condominioId, unidadeId, nome, email, role, ativo, avatarUrl, criadoEm );

        return usuarioResponse;
    }

    /**
     * Returns the condominium's id, or null when none is set.
     */
    private Long usuarioCondominioId(Usuario usuario) {
        Condominio condominio = usuario.getCondominio();
        if ( condominio == null ) {
            return null;
        }
        return condominio.getId();
    }

    /**
     * Returns the unit's id, or null when the user has no unit.
     */
    private Long usuarioUnidadeId(Usuario usuario) {
        Unidade unidade = usuario.getUnidade();
        if ( unidade == null ) {
            return null;
        }
        return unidade.getId();
    }
}
