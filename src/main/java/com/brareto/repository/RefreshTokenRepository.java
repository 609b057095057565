/*
 * Spring Data repository for stored refresh tokens: lookup by exact token string and bulk
 * revocation of one user's tokens.
 */
package com.brareto.repository;

import com.brareto.domain.RefreshToken;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface RefreshTokenRepository extends JpaRepository<RefreshToken, Long> {

    Optional<RefreshToken> findByToken(String token);

    /**
     * Bulk update that needs a running transaction; rows are flagged, not deleted.
     */
    @Modifying
    @Query("UPDATE RefreshToken rt SET rt.revogado = true WHERE rt.usuario.id = :usuarioId")
    void revokeAllByUsuarioId(Long usuarioId);
}
