/*
 * JPA entity for a notice that an author publishes in a condominium. Its delivery channels are
 * kept as plain strings in a separate collection table. Title, content and publish time are all
 * mandatory.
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
import jakarta.persistence.CollectionTable;
import jakarta.persistence.ElementCollection;

import java.time.Instant;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "comunicados")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Comunicado extends Auditable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "condominio_id", nullable = false)
    private Condominio condominio;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "autor_id", nullable = false)
    private Usuario autor;

    @Column(nullable = false, length = 300)
    private String titulo;

    @Column(nullable = false, length = 4000)
    private String conteudo;

    /**
     * Stored in comunicado_canais with one row per channel, keyed by comunicado_id. It is a List
     * without an order column, so the mapping does not preserve element order, and duplicate
     * channels are allowed.
     */
    @ElementCollection
    @CollectionTable(name = "comunicado_canais", joinColumns = @JoinColumn(name = "comunicado_id"))
    @Column(name = "canal", nullable = false, length = 50)
    private List<String> canais;

    /**
     * publicadoEm has no default, so the publish time must be set before saving.
     */
    @Column(name = "publicado_em", nullable = false)
    private Instant publicadoEm;
}
