/*
 * Persists a single vote cast by a usuario on a pauta, storing the chosen option as text and the
 * time it was cast.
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
import jakarta.persistence.UniqueConstraint;

import java.time.Instant;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The unique pair means a usuario can hold only one vote per pauta; inserting a second row for the
 * same pair fails at the database.
 */
@Entity
@Table(name = "votos",
        uniqueConstraints = @UniqueConstraint(columnNames = {"pauta_id", "usuario_id"}))
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Voto {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "pauta_id", nullable = false)
    private AssembleiaPauta pauta;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "usuario_id", nullable = false)
    private Usuario usuario;

    @Column(nullable = false, length = 20)
    private String voto;

    // The builder fills this with the moment the object is built, not when it is saved, unless the
    // caller sets it.
    @Column(name = "votado_em", nullable = false)
    @Builder.Default
    private Instant votadoEm = Instant.now();
}
