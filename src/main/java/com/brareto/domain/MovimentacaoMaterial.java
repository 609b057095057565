/*
 * JPA entity for one stock movement of a material by a user. It stores the movement type and
 * quantity together with snapshots of the stock level before and after. The snapshots let history
 * be read without recomputing it from earlier rows.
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
@Table(name = "movimentacoes_material")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MovimentacaoMaterial extends Auditable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "material_id", nullable = false)
    private Material material;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "usuario_id", nullable = false)
    private Usuario usuario;

    @Column(nullable = false, length = 20)
    private String tipo;

    @Column(nullable = false, precision = 15, scale = 3)
    private BigDecimal quantidade;

    /**
     * Both snapshots are mandatory and computed by the caller. For example, adding 2.5 to a stock
     * of 10.000 would be stored as 10.000 before and 12.500 after, at scale 3.
     */
    @Column(name = "estoque_antes", nullable = false, precision = 15, scale = 3)
    private BigDecimal estoqueAntes;

    @Column(name = "estoque_depois", nullable = false, precision = 15, scale = 3)
    private BigDecimal estoqueDepois;

    /**
     * motivo is an optional free-text reason that uses the default column length.
     */
    private String motivo;
}
