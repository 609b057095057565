package com.brareto.event;

import com.brareto.domain.Visitante;

/**
 * Listener notifies every user of the visitor's unit; no unit, no notification.
 */
public record VisitanteRegistradoEvent(Visitante visitante) {}
