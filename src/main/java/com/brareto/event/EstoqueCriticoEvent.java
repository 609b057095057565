/*
 * Event carrying a Material; NotificacaoEventListener answers it by notifying the condominium's
 * SINDICO and SUBSINDICO users.
 */
package com.brareto.event;

import com.brareto.domain.Material;

public record EstoqueCriticoEvent(Material material) {}
