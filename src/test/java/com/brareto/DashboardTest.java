/*
 * Builds a known set of records for one síndico, then adds a second síndico with its own unit,
 * ticket and material. It checks that each dashboard counter reflects only the first caller's
 * data, with each expected number traced from the records created above.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class DashboardTest extends ApiTest {

    @Test
    void dashboardCountsOnlyTheCallersCondominium() throws Exception {
        Sindico s = signUp();
        String t = s.token();
        long unidade = send(t, "POST", "/unidades", Map.of("numero", "101"), 201).get("id").asLong();
        send(t, "POST", "/unidades", Map.of("numero", "102"), 201);
        Map<String, String> chamado = Map.of("titulo", "Lâmpada", "descricao", "Queimada", "categoria", "ELETRICA");
        send(t, "POST", "/chamados", chamado, 201);
        long emAndamento = send(t, "POST", "/chamados", chamado, 201).get("id").asLong();
        // One of the two tickets moves to EM_ANDAMENTO, so chamadosAbertos and chamadosEmAndamento
        // are each expected to be 1.
        send(t, "PATCH", "/chamados/" + emAndamento + "/status", Map.of("status", "EM_ANDAMENTO"), 200);
        send(t, "POST", "/portaria/encomendas", Map.of("unidadeId", unidade), 201);
        send(t, "POST", "/portaria/visitantes", Map.of("nome", "João"), 201);
        // Stock 5 against minimum 5 counts as critical, and 9 against 5 does not, which is why
        // materiaisEstoqueCritico is expected to be 1. The other caller's zero-stock material must
        // not add to it.
        send(t, "POST", "/materiais", material("Cabo", 5, 5), 201);
        send(t, "POST", "/materiais", material("Fita", 9, 5), 201);
        // One unread notification is expected before the dashboard is read, matching
        // notificacoesNaoLidas.
        awaitUnread(t, 1);

        Sindico outro = signUp();
        send(outro.token(), "POST", "/unidades", Map.of("numero", "201"), 201);
        send(outro.token(), "POST", "/chamados", chamado, 201);
        send(outro.token(), "POST", "/materiais", material("Cabo", 0, 5), 201);

        JsonNode d = get(t, "/dashboard");
        // Only the signed-up síndico belongs to this caller's data, so one resident is counted.
        assertThat(d.get("totalMoradores").asLong()).isEqualTo(1);
        assertThat(d.get("totalUnidades").asLong()).isEqualTo(2);
        assertThat(d.get("chamadosAbertos").asLong()).isEqualTo(1);
        assertThat(d.get("chamadosEmAndamento").asLong()).isEqualTo(1);
        assertThat(d.get("encomendas").asLong()).isEqualTo(1);
        assertThat(d.get("visitantesHoje").asLong()).isEqualTo(1);
        assertThat(d.get("materiaisEstoqueCritico").asLong()).isEqualTo(1);
        assertThat(d.get("notificacoesNaoLidas").asLong()).isEqualTo(1);
    }
}
