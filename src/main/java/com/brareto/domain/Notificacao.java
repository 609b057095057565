/*
 * JPA entity for a notification addressed to one user in a condominium. It has a read flag and an
 * optional pointer, by type and id, to the record it refers to.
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
@Table(name = "notificacoes")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Notificacao extends Auditable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "condominio_id", nullable = false)
    private Condominio condominio;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "usuario_id", nullable = false)
    private Usuario usuario;

    @Column(nullable = false, length = 30)
    private String tipo;

    @Column(nullable = false, length = 300)
    private String titulo;

    @Column(nullable = false, length = 1000)
    private String mensagem;

    /**
     * Starts unread through the builder. lidaEm is a separate nullable column, so keeping it in
     * step with lida is up to the code that marks a notification read.
     */
    @Column(nullable = false)
    @Builder.Default
    private Boolean lida = false;

    @Column(name = "lida_em")
    private Instant lidaEm;

    /**
     * referenciaTipo and referenciaId name another record by a type string and an id with no
     * foreign key, so the database does not check that the target exists.
     */
    @Column(name = "referencia_tipo", length = 30)
    private String referenciaTipo;

    @Column(name = "referencia_id")
    private Long referenciaId;
}
