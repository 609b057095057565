/*
 * JPA entity for a refresh token issued to a user, with a mandatory expiry instant and a revoked
 * flag.
 */
package com.brareto.domain;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.Instant;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "refresh_tokens")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RefreshToken {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "usuario_id", nullable = false)
    private Usuario usuario;

    /**
     * Unique and up to 512 characters, so saving a second row with the same token value fails on
     * the unique constraint.
     */
    @Column(nullable = false, unique = true, length = 512)
    private String token;

    @Column(name = "expira_em", nullable = false)
    private Instant expiraEm;

    /**
     * Starts false through the builder, so a new token is not revoked.
     */
    @Column(nullable = false)
    @Builder.Default
    private Boolean revogado = false;
}
