/*
 * JPA entity for a stock item of a condominium. It keeps the current and minimum stock as
 * decimals, together with descriptive fields, the user who created it and an active flag.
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

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "materiais")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Material extends Auditable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "condominio_id", nullable = false)
    private Condominio condominio;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "criado_por_id", nullable = false)
    private Usuario criadoPor;

    @Column(nullable = false, length = 200)
    private String nome;

    @Column(nullable = false, length = 50)
    private String categoria;

    /**
     * unidade is a plain string column up to 20 characters, not a link to the Unidade entity.
     */
    @Column(nullable = false, length = 20)
    private String unidade;

    /**
     * Precision 15 with scale 3 allows up to 12 integer digits and 3 decimals, for example
     * 123456789012.345. Both stock columns are nullable.
     */
    @Column(name = "estoque_atual", precision = 15, scale = 3)
    private BigDecimal estoqueAtual;

    @Column(name = "estoque_minimo", precision = 15, scale = 3)
    private BigDecimal estoqueMinimo;

    @Column(length = 1000)
    private String descricao;

    @Column(name = "local_armazenamento")
    private String localArmazenamento;

    private String fornecedor;

    @Column(length = 1000)
    private String observacoes;

    /**
     * Defaults to true through the builder, so new materials start active.
     */
    @Column(nullable = false)
    @Builder.Default
    private Boolean ativo = true;
}
