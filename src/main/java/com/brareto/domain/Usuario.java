/*
 * JPA entity for a user of a condominium, optionally linked to a unit. It holds the login email,
 * the password hash, a role string and an active flag.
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
@Table(name = "usuarios")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Usuario extends Auditable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "condominio_id", nullable = false)
    private Condominio condominio;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "unidade_id")
    private Unidade unidade;

    @Column(nullable = false, length = 200)
    private String nome;

    /**
     * Unique across the whole table, not per condominium, so one email address maps to a single
     * user row.
     */
    @Column(nullable = false, unique = true)
    private String email;

    /**
     * Only the hash is stored here, and the column is mandatory.
     */
    @Column(name = "senha_hash", nullable = false)
    private String senhaHash;

    @Column(nullable = false, length = 20)
    private String role;

    /**
     * ativo has no builder default, unlike Unidade and Material, so every user built must set it
     * or the insert fails.
     */
    @Column(nullable = false)
    private Boolean ativo;

    @Column(name = "avatar_url")
    private String avatarUrl;
}
