/*
 * Exercises the ticket endpoints end to end through the shared helpers. Each test signs up a fresh
 * síndico and uses its token for every call, passing the expected HTTP status as the last argument
 * to send. The tests cover creation defaults, filtering by status, status changes with their
 * notification, and the order in which comments are listed.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ChamadoTest extends ApiTest {

    /**
     * Request body shared by all three tests. It sets no status or priority, so the defaults
     * asserted below come from the server.
     */
    private static final Map<String, String> CHAMADO =
            Map.of("titulo", "Vazamento", "descricao", "Cano da garagem", "categoria", "HIDRAULICA");

    @Test
    void ticketsAreCreatedOpenAndListedByStatus() throws Exception {
        Sindico s = signUp();
        JsonNode chamado = send(s.token(), "POST", "/chamados", CHAMADO, 201);
        // A new ticket starts ABERTO with priority MEDIA, and the caller becomes the solicitante.
        assertThat(chamado.get("status").asText()).isEqualTo("ABERTO");
        assertThat(chamado.get("prioridade").asText()).isEqualTo("MEDIA");
        assertThat(chamado.get("solicitante").get("id").asLong()).isEqualTo(s.userId());

        long id = chamado.get("id").asLong();
        assertThat(get(s.token(), "/chamados/" + id).get("titulo").asText()).isEqualTo("Vazamento");
        // With one ticket, the ABERTO filter finds it, the FECHADO filter finds none, and an
        // unfiltered list counts it once.
        assertThat(get(s.token(), "/chamados?status=ABERTO").get("total").asLong()).isEqualTo(1);
        assertThat(get(s.token(), "/chamados?status=FECHADO").get("total").asLong()).isZero();
        assertThat(get(s.token(), "/chamados").get("total").asLong()).isEqualTo(1);
    }

    @Test
    void statusChangeSetsResponsavelAndNotifiesTheSolicitante() throws Exception {
        Sindico s = signUp();
        long id = send(s.token(), "POST", "/chamados", CHAMADO, 201).get("id").asLong();
        // The caller is both solicitante and responsavel here, so the status-change notification
        // lands in the same user's inbox that is checked below.
        JsonNode chamado = send(s.token(), "PATCH", "/chamados/" + id + "/status",
                Map.of("status", "EM_ANDAMENTO", "responsavelId", s.userId()), 200);
        assertThat(chamado.get("status").asText()).isEqualTo("EM_ANDAMENTO");
        assertThat(chamado.get("responsavel").get("id").asLong()).isEqualTo(s.userId());

        // Exactly one unread notification is expected before the list is read, and the first item
        // is then the one tied to this ticket through referenciaId.
        awaitUnread(s.token(), 1);
        JsonNode notificacao = get(s.token(), "/notificacoes").get("items").get(0);
        assertThat(notificacao.get("tipo").asText()).isEqualTo("CHAMADO");
        assertThat(notificacao.get("referenciaId").asLong()).isEqualTo(id);
    }

    @Test
    void commentsAreListedOldestFirst() throws Exception {
        Sindico s = signUp();
        long id = send(s.token(), "POST", "/chamados", CHAMADO, 201).get("id").asLong();
        JsonNode primeiro = send(s.token(), "POST", "/chamados/" + id + "/comentarios", Map.of("conteudo", "Primeiro"), 201);
        assertThat(primeiro.get("chamadoId").asLong()).isEqualTo(id);
        // Interno was not sent for the first comment, so false is the default.
        assertThat(primeiro.get("interno").asBoolean()).isFalse();
        send(s.token(), "POST", "/chamados/" + id + "/comentarios", Map.of("conteudo", "Segundo", "interno", true), 201);

        // Comments come back as a bare JSON array rather than a page with items, so the assertion
        // iterates the node directly. The interno comment is still listed for this caller, after
        // the first one.
        JsonNode comentarios = send(s.token(), "GET", "/chamados/" + id + "/comentarios", null, 200);
        assertThat(comentarios).extracting(c -> c.get("conteudo").asText()).containsExactly("Primeiro", "Segundo");
    }
}
