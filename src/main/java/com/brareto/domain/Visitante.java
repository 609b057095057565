/*
 * JPA entity for a visitor logged at the front desk by a doorkeeper user and optionally tied to a
 * unit. It tracks a status string and the entry and exit instants.
 */
package com.brareto.domain;

import com.brareto.domain.shrared.Auditable;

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
@Table(name = "visitantes")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Visitante extends Auditable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "condominio_id", nullable = false)
    private Condominio condominio;

    /**
     * Unlike Encomenda, the unit is optional here, so a visitor can be logged without a
     * destination unit.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "unidade_id")
    private Unidade unidade;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "porteiro_id", nullable = false)
    private Usuario porteiro;

    @Column(nullable = false, length = 200)
    private String nome;

    @Column(length = 50)
    private String documento;

    @Column(length = 300)
    private String motivo;

    /**
     * Starts AGUARDANDO through the builder, the same starting value as Prestador and Encomenda.
     */
    @Column(nullable = false, length = 20)
    @Builder.Default
    private String status = "AGUARDANDO";

    /**
     * Both instants are nullable and have no defaults.
     */
    @Column(name = "entrada_em")
    private Instant entradaEm;

    @Column(name = "saida_em")
    private Instant saidaEm;
}
