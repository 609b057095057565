package com.brareto.dto.request;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

/**
 * Cadastro inicial: dados do condomínio e do seu síndico.
 */
public record CadastroRequest(
        @NotNull @Valid CondominioCadastroRequest condominio,
        @NotNull @Valid SindicoCadastroRequest sindico
) {}
