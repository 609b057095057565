/*
 * JPA entity for a service ticket in the chamados table. A requesting user raises it within one
 * condominium, and it may be assigned to another user. The status starts as ABERTO through the
 * builder. Category and priority are free strings that must always be supplied, because both
 * columns are non-null.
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

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "chamados")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Chamado extends Auditable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "condominio_id", nullable = false)
    private Condominio condominio;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "solicitante_id", nullable = false)
    private Usuario solicitante;

    /**
     * Optional, unlike solicitante, so a ticket can exist with no one assigned.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "responsavel_id")
    private Usuario responsavel;

    @Column(nullable = false, length = 300)
    private String titulo;

    /**
     * The description is mandatory here and capped at 4000 characters; an empty ticket body is not
     * stored as null.
     */
    @Column(nullable = false, length = 4000)
    private String descricao;

    @Column(nullable = false, length = 50)
    private String categoria;

    @Column(nullable = false, length = 20)
    @Builder.Default
    private String status = "ABERTO";

    /**
     * prioridade has no default, so every builder call must set it or the insert fails on the NOT
     * NULL column.
     */
    @Column(nullable = false, length = 20)
    private String prioridade;
}
