/*
 * Tests sign-in, refresh and sign-out over the API. Sign-in returns both tokens, the user and
 * expiresIn; refresh hands out a new refresh token; and sign-out revokes every refresh token the
 * user holds. Refused calls answer 401, 404 or 422 with their message.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class AuthTest extends ApiTest {

    @Test
    void signInGivesTokensAndTheUser() throws Exception {
        Sindico s = signUp();
        JsonNode auth = send(null, "POST", "/auth/login", Map.of("email", s.email(), "senha", SENHA), 200);
        // Under the test profile's settings, expiresIn must be 3600 seconds.
        assertThat(auth.get("expiresIn").asLong()).isEqualTo(3600);
        assertThat(auth.get("usuario").get("id").asLong()).isEqualTo(s.userId());
        get(auth.get("accessToken").asText(), "/unidades");
    }

    @Test
    void refreshGivesNewTokens() throws Exception {
        Sindico s = signUp();
        JsonNode auth = send(null, "POST", "/auth/refresh", Map.of("refreshToken", s.refreshToken()), 200);
        // JwtUtil puts a random id in each refresh token, so even two issued in the same second
        // differ.
        assertThat(auth.get("refreshToken").asText()).isNotEqualTo(s.refreshToken());
        get(auth.get("accessToken").asText(), "/unidades");
    }

    @Test
    void signOutRevokesEveryRefreshToken() throws Exception {
        Sindico s = signUp();
        // A second sign-in gives a second refresh token, so sign-out must revoke more than the one
        // currently in use.
        String second = send(null, "POST", "/auth/login", Map.of("email", s.email(), "senha", SENHA), 200)
                .get("refreshToken").asText();
        send(s.token(), "POST", "/auth/logout", null, 204);
        for (String token : new String[] {s.refreshToken(), second}) {
            assertThat(send(null, "POST", "/auth/refresh", Map.of("refreshToken", token), 422)
                    .get("message").asText()).isEqualTo("Token expirado ou revogado");
        }
    }

    @Test
    void refusedCallsAnswerTheirStatusAndMessage() throws Exception {
        Sindico s = signUp();
        assertThat(send(null, "POST", "/auth/login", Map.of("email", s.email(), "senha", "errada123"), 422)
                .get("message").asText()).isEqualTo("Credenciais inválidas");

        send(null, "POST", "/auth/refresh", Map.of("refreshToken", s.refreshToken()), 200);
        // Reusing a refresh token is refused: each one works only once.
        send(null, "POST", "/auth/refresh", Map.of("refreshToken", s.refreshToken()), 422);
        // A refresh token does not authenticate a request.
        send(s.refreshToken(), "GET", "/unidades", null, 401);
        // Sign-out without an access token is stopped by security with 401.
        send(null, "POST", "/auth/logout", null, 401);

        assertThat(send(s.token(), "GET", "/unidades/999999", null, 404).get("message").asText())
                .contains("Unidade", "999999");
    }
}
