/*
 * JPA entity for a document that is referenced by URL. It carries metadata such as category, MIME
 * type and size, plus a public flag. It belongs to one condominium and one author.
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
@Table(name = "documentos")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Documento extends Auditable {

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

    @Column(length = 4000)
    private String descricao;

    @Column(nullable = false, length = 50)
    private String categoria;

    /**
     * Only the link is kept, up to 500 characters; the file content itself is not a column of this
     * table.
     */
    @Column(nullable = false, length = 500)
    private String url;

    @Column(name = "tipo_mime", length = 100)
    private String tipoMime;

    /**
     * Size in bytes as a Long; both tipoMime and tamanhoBytes may be null.
     */
    @Column(name = "tamanho_bytes")
    private Long tamanhoBytes;

    /**
     * publico has no default, so it must be set explicitly on every new document.
     */
    @Column(nullable = false)
    private Boolean publico;
}
