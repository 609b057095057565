/*
 * JPA entity for an assembly, stored in the assembleias table and tied to exactly one Condominio.
 * Lombok generates getters, setters, a builder and both constructors. The status is a free string
 * column whose starting value comes from the builder.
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
@Table(name = "assembleias")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Assembleia extends Auditable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Loaded lazily, so reading it outside an open persistence context can fail with a
     * lazy-initialization error.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "condominio_id", nullable = false)
    private Condominio condominio;

    @Column(nullable = false, length = 300)
    private String titulo;

    @Column(length = 4000)
    private String descricao;

    /**
     * tipo is a free string up to 20 characters; the mapping does not restrict its values.
     */
    @Column(nullable = false, length = 20)
    private String tipo;

    // Every new assembly starts AGENDADA, the only status abrirAssembleia accepts.
    @Column(nullable = false, length = 20)
    @Builder.Default
    private String status = "AGENDADA";

    @Column(name = "data_hora", nullable = false)
    private Instant dataHora;

    /**
     * local and linkOnline are both nullable, so an assembly may carry either one, both or
     * neither.
     */
    private String local;

    @Column(name = "link_online")
    private String linkOnline;
}
