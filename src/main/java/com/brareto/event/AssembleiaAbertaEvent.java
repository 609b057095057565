/*
 * Event record that carries the Assembleia entity itself to any listener.
 */
package com.brareto.event;

import com.brareto.domain.Assembleia;

public record AssembleiaAbertaEvent(Assembleia assembleia) {}
