/*
 * JPA entity for a condominium; most other entities here point at it through a mandatory
 * condominio_id column.
 */
package com.brareto.domain;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "condominios")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Condominio {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(nullable = false)
    private String nome;

    @Column(nullable = false)
    private String endereco;

    /**
     * totalUnidades is a stored, nullable number; this mapping does not count it from Unidade
     * rows.
     */
    @Column(name = "total_unidades")
    private Long totalUnidades;
}
