/*
 * Declares the mapping from a Notificacao entity to its response, exposed as a Spring bean.
 */
package com.brareto.mapper;

import com.brareto.domain.Notificacao;
import com.brareto.dto.response.NotificacaoResponse;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface NotificacaoMapper {

    NotificacaoResponse toResponse(Notificacao notificacao);
}
