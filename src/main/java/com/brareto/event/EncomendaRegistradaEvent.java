/*
 * Event carrying an Encomenda; NotificacaoEventListener turns it into a notification for its
 * recipient.
 */
package com.brareto.event;

import com.brareto.domain.Encomenda;

public record EncomendaRegistradaEvent(Encomenda encomenda) {}
