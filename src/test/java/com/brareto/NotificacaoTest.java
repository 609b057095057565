/*
 * Produces two notifications through two ticket status changes. It then marks one as read on its
 * own and the rest in bulk, and checks that a different síndico cannot mark it.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class NotificacaoTest extends ApiTest {

    @Test
    void notificationsAreCountedAndMarkedReadOneOrAll() throws Exception {
        Sindico s = signUp();
        long chamado = send(s.token(), "POST", "/chamados",
                Map.of("titulo", "Portão", "descricao", "Travado", "categoria", "MANUTENCAO"), 201).get("id").asLong();
        send(s.token(), "PATCH", "/chamados/" + chamado + "/status", Map.of("status", "EM_ANDAMENTO"), 200);
        send(s.token(), "PATCH", "/chamados/" + chamado + "/status", Map.of("status", "RESOLVIDO"), 200);
        awaitUnread(s.token(), 2);

        long id = get(s.token(), "/notificacoes").get("items").get(0).get("id").asLong();
        // Marking one notification read sets lida and a non-null lidaEm, leaving one unread.
        JsonNode lida = send(s.token(), "PATCH", "/notificacoes/" + id + "/lida", null, 200);
        assertThat(lida.get("lida").asBoolean()).isTrue();
        assertThat(lida.get("lidaEm").isNull()).isFalse();
        assertThat(get(s.token(), "/notificacoes/nao-lidas/count").get("count").asLong()).isEqualTo(1);

        // The bulk call reports only the one notification still unread, not both.
        assertThat(send(s.token(), "POST", "/notificacoes/marcar-todas-lidas", null, 200).get("updated").asInt()).isEqualTo(1);
        assertThat(get(s.token(), "/notificacoes/nao-lidas/count").get("count").asLong()).isZero();
        assertThat(get(s.token(), "/notificacoes").get("items")).allMatch(n -> n.get("lida").asBoolean());

        // A freshly signed-up síndico gets 404 for this notification id.
        send(signUp().token(), "PATCH", "/notificacoes/" + id + "/lida", null, 404);
    }
}
