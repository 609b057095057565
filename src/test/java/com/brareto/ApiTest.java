/*
 * Base class for the API tests: a full Spring context with MockMvc under the test profile. Each
 * test calls signUp to get a fresh condominium and síndico with a random email, then sends
 * requests through send. send prefixes /api/v1, adds the bearer header and JSON body, and asserts
 * the status.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Shared helpers: every test signs up its own condominium over HTTP, so tests never see each
 * other's rows.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class ApiTest {

    /**
     * The password used at every sign-up, so tests can sign in again with it.
     */
    protected static final String SENHA = "segredo123";

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected ObjectMapper json;

    /** A signed-in síndico of a new condominium. */
    protected record Sindico(String email, String token, String refreshToken, long userId, long condominioId) {}

    protected Sindico signUp() throws Exception {
        // A random UUID in the email keeps sign-ups unique across tests, since a repeated email is
        // refused with 422.
        String email = "sindico-" + UUID.randomUUID() + "@example.com";
        JsonNode user = send(null, "POST", "/usuarios", Map.of(
                "condominio", Map.of("nome", "Residencial", "endereco", "Rua das Flores, 10", "totalUnidades", 20),
                "sindico", Map.of("nome", "Ana", "email", email, "telefone", "11999990000", "senha", SENHA)), 201);
        // The tokens come from a separate sign-in with the same credentials.
        JsonNode auth = send(null, "POST", "/auth/login", Map.of("email", email, "senha", SENHA), 200);
        return new Sindico(email, auth.get("accessToken").asText(), auth.get("refreshToken").asText(),
                user.get("id").asLong(), user.get("condominioId").asLong());
    }

    /** Sends a JSON request under /api/v1, checks its status and returns the body, or null. */
    protected JsonNode send(String token, String method, String path, Object body, int expectedStatus) throws Exception {
        MockHttpServletRequestBuilder req = request(HttpMethod.valueOf(method), "/api/v1" + path);
        // A null token sends no Authorization header. The tests use this for open endpoints and
        // for 401 checks.
        if (token != null) {
            req.header("Authorization", "Bearer " + token);
        }
        if (body != null) {
            req.contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body));
        }
        String content = mvc.perform(req).andExpect(status().is(expectedStatus))
                .andReturn().getResponse().getContentAsString();
        // An empty body, as from a 204, gives null, so callers must not read fields from it.
        return content.isEmpty() ? null : json.readTree(content);
    }

    protected JsonNode get(String token, String path) throws Exception {
        return send(token, "GET", path, null, 200);
    }

    /**
     * Builds a material body with a fixed categoria and unidade. Only the name and the two stock
     * levels vary.
     */
    protected static Map<String, Object> material(String nome, int estoqueAtual, int estoqueMinimo) {
        return Map.of("nome", nome, "categoria", "GERAL", "unidade", "un",
                "estoqueAtual", estoqueAtual, "estoqueMinimo", estoqueMinimo);
    }

    /** Waits, for at most five seconds, until the caller has the given number of unread notifications. */
    protected void awaitUnread(String token, long expected) throws Exception {
        // Polls every 25 ms until the count matches or the deadline passes, then asserts the last
        // count read. For example, if 2 is expected and the count stays at 1, the loop runs until
        // time is up and the assertion fails, showing 1.
        long deadline = System.currentTimeMillis() + 5000;
        long count;
        while ((count = get(token, "/notificacoes/nao-lidas/count").get("count").asLong()) != expected
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(25);
        }
        assertThat(count).isEqualTo(expected);
    }
}
