/*
 * Event that carries the changed Chamado together with its status string before the change.
 */
package com.brareto.event;

import com.brareto.domain.Chamado;

public record ChamadoStatusAlteradoEvent(Chamado chamado, String statusAnterior) {}
