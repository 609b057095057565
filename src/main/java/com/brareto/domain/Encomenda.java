/*
 * JPA entity for a parcel received at the front desk for a unit. It records the doorkeeper who
 * logged it, an optional addressee, the sender and the tracking code. Later it also records when
 * the parcel was collected and by whom. It does not extend Auditable, so its own recebidoEm column
 * is its only receipt time.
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

import java.time.Instant;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "encomendas")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Encomenda {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "condominio_id", nullable = false)
    private Condominio condominio;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "unidade_id", nullable = false)
    private Unidade unidade;

    /**
     * Optional, so a parcel can be tied to a unit without naming a resident.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "destinatario_id")
    private Usuario destinatario;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "porteiro_id", nullable = false)
    private Usuario porteiro;

    @Column(length = 200)
    private String remetente;

    @Column(length = 100)
    private String rastreio;

    // A new parcel waits at the front desk until registrarRetirada hands it over.
    @Column(nullable = false, length = 20)
    @Builder.Default
    private String status = "AGUARDANDO";

    /**
     * With the builder, the default is taken when the object is built, not when it is inserted; a
     * parcel built and saved later keeps the earlier instant.
     */
    @Column(name = "recebido_em", nullable = false)
    @Builder.Default
    private Instant recebidoEm = Instant.now();

    /**
     * retiradoEm and retiradoPor are null for a parcel not yet collected; retiradoPor is a
     * free-text name, not a link to a Usuario.
     */
    @Column(name = "retirado_em")
    private Instant retiradoEm;

    @Column(name = "retirado_por", length = 200)
    private String retiradoPor;

    @Column(length = 4000)
    private String observacao;
}
