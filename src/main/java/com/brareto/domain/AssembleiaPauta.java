/*
 * JPA entity for one agenda item of an assembly, stored in the assembleia_pautas table. Unlike
 * Assembleia, it does not extend Auditable.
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

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "assembleia_pautas")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AssembleiaPauta {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Every item must point at one assembly; the link is loaded lazily and has no inverse
     * collection on Assembleia.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "assembleia_id", nullable = false)
    private Assembleia assembleia;

    @Column(nullable = false, length = 300)
    private String titulo;

    @Column(length = 4000)
    private String descricao;

    /**
     * ordem, votacaoAtiva and resultado are nullable and have no defaults, so a newly built item
     * has no position, voting flag or result until they are set.
     */
    private Integer ordem;

    @Column(name = "votacao_ativa")
    private Boolean votacaoAtiva;

    private String resultado;
}
