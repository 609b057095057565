/*
 * JPA entity for a unit within a condominium. A unit has a number, an optional block, a type
 * string and an active flag.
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
@Table(name = "unidades")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Unidade extends Auditable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "condominio_id", nullable = false)
    private Condominio condominio;

    /**
     * numero is a string up to 20 characters, so values such as 101A fit; the mapping sets no
     * uniqueness on number and block.
     */
    @Column(nullable = false, length = 20)
    private String numero;

    @Column(length = 20)
    private String bloco;

    @Column(nullable = false, length = 20)
    private String tipo;

    /**
     * Defaults to true through the builder, so new units start active.
     */
    @Column(nullable = false)
    @Builder.Default
    private Boolean ativo = true;
}
