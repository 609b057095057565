/*
 * Checks user listing, single reads and partial updates, then the defaults and ordering of units.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class UsuarioUnidadeTest extends ApiTest {

    @Test
    void usersAreListedReadAndPatchedOnlyInTheFieldsSent() throws Exception {
        Sindico s = signUp();
        // A second sign-up whose user must not appear in the first caller's list, which is why the
        // total is 1.
        signUp();
        JsonNode page = get(s.token(), "/usuarios");
        assertThat(page.get("total").asLong()).isEqualTo(1);
        assertThat(page.get("items").get(0).get("email").asText()).isEqualTo(s.email());
        // The name comes from the sign-up helper and is checked again after the PATCH below.
        assertThat(get(s.token(), "/usuarios/" + s.userId()).get("nome").asText()).isEqualTo("Ana");

        long unidade = send(s.token(), "POST", "/unidades", Map.of("numero", "101"), 201).get("id").asLong();
        // Only avatarUrl and unidadeId are sent, so nome and role must keep their earlier values.
        JsonNode user = send(s.token(), "PATCH", "/usuarios/" + s.userId(),
                Map.of("avatarUrl", "https://img/ana.png", "unidadeId", unidade), 200);
        assertThat(user.get("avatarUrl").asText()).isEqualTo("https://img/ana.png");
        assertThat(user.get("unidadeId").asLong()).isEqualTo(unidade);
        assertThat(user.get("nome").asText()).isEqualTo("Ana");
        assertThat(user.get("role").asText()).isEqualTo("SINDICO");
    }

    @Test
    void unitsAreCreatedReadAndListedByNumero() throws Exception {
        Sindico s = signUp();
        JsonNode unidade = send(s.token(), "POST", "/unidades", Map.of("numero", "202", "bloco", "B"), 201);
        // Tipo and ativo were not sent, so APARTAMENTO and true are defaults.
        assertThat(unidade.get("tipo").asText()).isEqualTo("APARTAMENTO");
        assertThat(unidade.get("ativo").asBoolean()).isTrue();
        send(s.token(), "POST", "/unidades", Map.of("numero", "101", "tipo", "CASA"), 201);

        assertThat(get(s.token(), "/unidades/" + unidade.get("id").asLong()).get("bloco").asText()).isEqualTo("B");
        JsonNode items = get(s.token(), "/unidades").get("items");
        // 101 was created after 202 but is listed first, so units are ordered by numero.
        assertThat(items).extracting(i -> i.get("numero").asText()).containsExactly("101", "202");
    }
}
