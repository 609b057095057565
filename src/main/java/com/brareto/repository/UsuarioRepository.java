/*
 * Spring Data repository for users; most finders are scoped by condominium id, while findByEmail
 * searches every condominium.
 */
package com.brareto.repository;

import com.brareto.domain.Usuario;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface UsuarioRepository extends JpaRepository<Usuario, Long> {

    Optional<Usuario> findByEmailAndCondominioId(String email, Long condominioId);

    /**
     * Not scoped by tenant, which lets AuthService.login find a user before any condominium is
     * known.
     */
    Optional<Usuario> findByEmail(String email);

    Optional<Usuario> findByIdAndCondominioId(Long id, Long condominioId);

    Page<Usuario> findAllByCondominioId(Long condominioId, Pageable pageable);

    /**
     * Checks one condominium only; the email column is unique across all condominiums.
     */
    boolean existsByEmailAndCondominioId(String email, Long condominioId);
}
