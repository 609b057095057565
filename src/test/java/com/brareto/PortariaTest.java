/*
 * Follows the gatehouse flows. A parcel goes from AGUARDANDO to RETIRADO and cannot be handed over
 * twice. A visitor notifies the residents of its unit and moves from DENTRO to SAIU, and a service
 * provider goes from AGUARDANDO to DENTRO to SAIU. Timestamps and status filters on the list
 * endpoints are checked after the transitions.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class PortariaTest extends ApiTest {

    @Test
    void parcelsWaitNotifyTheirDestinatarioAndAreHandedOver() throws Exception {
        Sindico s = signUp();
        long unidade = send(s.token(), "POST", "/unidades", Map.of("numero", "101"), 201).get("id").asLong();
        // Naming the caller as destinatario makes the parcel's ENCOMENDA notification appear in
        // the caller's own inbox.
        JsonNode encomenda = send(s.token(), "POST", "/portaria/encomendas",
                Map.of("unidadeId", unidade, "destinatarioId", s.userId(), "remetente", "Loja"), 201);
        assertThat(encomenda.get("status").asText()).isEqualTo("AGUARDANDO");
        // recebidoEm is filled on registration even though the body did not send it.
        assertThat(encomenda.get("recebidoEm").isNull()).isFalse();
        awaitUnread(s.token(), 1);
        assertThat(get(s.token(), "/notificacoes").get("items").get(0).get("tipo").asText()).isEqualTo("ENCOMENDA");
        assertThat(get(s.token(), "/portaria/encomendas?status=AGUARDANDO").get("total").asLong()).isEqualTo(1);

        JsonNode retirada = send(s.token(), "POST", "/portaria/encomendas/" + encomenda.get("id").asLong() + "/retirar",
                Map.of("retiradoPor", "Ana"), 200);
        assertThat(retirada.get("status").asText()).isEqualTo("RETIRADO");
        assertThat(retirada.get("retiradoPor").asText()).isEqualTo("Ana");
        assertThat(get(s.token(), "/portaria/encomendas?status=RETIRADO").get("total").asLong()).isEqualTo(1);
    }

    @Test
    void aParcelHandedOverTwiceIsRefused() throws Exception {
        Sindico s = signUp();
        long unidade = send(s.token(), "POST", "/unidades", Map.of("numero", "101"), 201).get("id").asLong();
        // The parcel is created with only a unit, and the same retirar path is then posted twice.
        String path = "/portaria/encomendas/"
                + send(s.token(), "POST", "/portaria/encomendas", Map.of("unidadeId", unidade), 201).get("id").asLong()
                + "/retirar";
        send(s.token(), "POST", path, Map.of("retiradoPor", "Ana"), 200);
        // The second hand-over fails with 422 and leaves retiradoPor as set by the first.
        send(s.token(), "POST", path, Map.of("retiradoPor", "Bia"), 422);
        assertThat(get(s.token(), "/portaria/encomendas").get("items").get(0).get("retiradoPor").asText()).isEqualTo("Ana");
    }

    @Test
    void visitorsNotifyTheResidentsOfTheirUnitThenComeInAndLeave() throws Exception {
        Sindico s = signUp();
        long unidade = send(s.token(), "POST", "/unidades", Map.of("numero", "101"), 201).get("id").asLong();
        // Linking the caller to the unit makes them a resident there, so a visitor to that unit
        // notifies them.
        send(s.token(), "PATCH", "/usuarios/" + s.userId(), Map.of("unidadeId", unidade), 200);
        long id = send(s.token(), "POST", "/portaria/visitantes", Map.of("nome", "João", "unidadeId", unidade), 201)
                .get("id").asLong();
        awaitUnread(s.token(), 1);
        assertThat(get(s.token(), "/notificacoes").get("items").get(0).get("tipo").asText()).isEqualTo("VISITANTE");

        // autorizar moves the visitor to DENTRO and stamps entradaEm. saida then moves it to SAIU
        // and stamps saidaEm.
        JsonNode dentro = send(s.token(), "POST", "/portaria/visitantes/" + id + "/autorizar", null, 200);
        assertThat(dentro.get("status").asText()).isEqualTo("DENTRO");
        assertThat(dentro.get("entradaEm").isNull()).isFalse();
        JsonNode saiu = send(s.token(), "POST", "/portaria/visitantes/" + id + "/saida", null, 200);
        assertThat(saiu.get("status").asText()).isEqualTo("SAIU");
        assertThat(saiu.get("saidaEm").isNull()).isFalse();
        assertThat(get(s.token(), "/portaria/visitantes?status=SAIU").get("total").asLong()).isEqualTo(1);
    }

    @Test
    void serviceProvidersComeInAndLeave() throws Exception {
        Sindico s = signUp();
        long id = send(s.token(), "POST", "/portaria/prestadores", Map.of("nome", "Carlos", "empresa", "Eletro"), 201)
                .get("id").asLong();
        // A new provider waits as AGUARDANDO until the entrada call.
        assertThat(get(s.token(), "/portaria/prestadores").get("items").get(0).get("status").asText()).isEqualTo("AGUARDANDO");
        JsonNode dentro = send(s.token(), "POST", "/portaria/prestadores/" + id + "/entrada", null, 200);
        assertThat(dentro.get("status").asText()).isEqualTo("DENTRO");
        assertThat(dentro.get("entradaEm").isNull()).isFalse();
        JsonNode saiu = send(s.token(), "POST", "/portaria/prestadores/" + id + "/saida", null, 200);
        assertThat(saiu.get("status").asText()).isEqualTo("SAIU");
        assertThat(saiu.get("saidaEm").isNull()).isFalse();
    }
}
