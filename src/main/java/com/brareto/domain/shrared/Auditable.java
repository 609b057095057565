/*
 * Base mapping that timestamps entities through JPA lifecycle callbacks: both times are set just
 * before the first insert, and atualizadoEm is refreshed before each update.
 */
package com.brareto.domain.shrared;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.PrePersist;
import jakarta.persistence.PreUpdate;

import java.time.Instant;

import lombok.Getter;
import lombok.Setter;

@MappedSuperclass
@Getter
@Setter
public abstract class Auditable {

    @Column(name = "criado_em", nullable = false, updatable = false)
    protected Instant criadoEm;

    @Column(name = "atualizado_em", nullable = false)
    protected Instant atualizadoEm;

    @PrePersist
    public void prePersistAuditable() {
        // One shared instant keeps both columns exactly equal on insert.
        Instant agora = Instant.now();
        this.criadoEm = agora;
        this.atualizadoEm = agora;
    }

    @PreUpdate
    public void preUpdateAuditable() {
        this.atualizadoEm = Instant.now();
    }
}
