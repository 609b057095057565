/*
 * Tests the open sign-up of a condominium with its síndico, and that a user's email is unique. A
 * repeated email is refused with 422 and its message. A direct save of a second user with the same
 * email fails in the database, and sign-in for the first user still succeeds.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.brareto.domain.Condominio;
import com.brareto.domain.Usuario;
import com.brareto.repository.CondominioRepository;
import com.brareto.repository.UsuarioRepository;
import com.brareto.security.JwtUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;

class CadastroTest extends ApiTest {

    @Autowired
    private JwtUtil jwtUtil;
    @Autowired
    private CondominioRepository condominioRepository;
    @Autowired
    private UsuarioRepository usuarioRepository;

    @Test
    void signUpCreatesSindicoWhoseTokenReadsTheUnits() throws Exception {
        JsonNode user = send(null, "POST", "/usuarios", Map.of(
                "condominio", Map.of("nome", "Residencial Sol", "endereco", "Av. Central, 100", "totalUnidades", 40),
                "sindico", Map.of("nome", "Carla", "email", "carla@sol.com", "telefone", "11988887777", "senha", SENHA)), 201);
        assertThat(user.get("role").asText()).isEqualTo("SINDICO");

        // The token is minted directly from the returned ids, so this test does not rely on
        // sign-in.
        String token = jwtUtil.generateAccessToken(user.get("id").asLong(), user.get("condominioId").asLong(), "SINDICO");
        JsonNode page = get(token, "/unidades");
        // A new condominium has no units yet, so items is empty and total is 0.
        assertThat(page.get("items")).isEmpty();
        assertThat(page.get("total").asLong()).isZero();
        // Unlike the sign-up POST, GET /unidades is not open, so a request with no token gets 401.
        send(null, "GET", "/unidades", null, 401);
    }

    @Test
    void sameEmailTwiceIsRefusedWithItsMessage() throws Exception {
        Sindico s = signUp();
        JsonNode error = send(null, "POST", "/usuarios", Map.of(
                "condominio", Map.of("nome", "Outro", "endereco", "Rua B, 2", "totalUnidades", 5),
                "sindico", Map.of("nome", "Bia", "email", s.email(), "telefone", "11977776666", "senha", SENHA)), 422);
        assertThat(error.get("message").asText()).isEqualTo("E-mail já cadastrado: " + s.email());
    }

    /** The second of two sign-ups sent at once passes the email check before the first is saved. */
    @Test
    void aSecondUserWithTheSameEmailIsNotStoredSoSignInStillWorks() throws Exception {
        Sindico s = signUp();
        // A second condominium, so the duplicate user differs from the first in everything but the
        // email.
        Condominio outro = condominioRepository.save(Condominio.builder().nome("Outro").endereco("Rua B, 2").totalUnidades(5L).build());
        // Saving through the repository skips the service's email check, and the database rejects
        // the duplicate with DataIntegrityViolationException.
        assertThrows(DataIntegrityViolationException.class, () -> usuarioRepository.save(Usuario.builder()
                .condominio(outro).nome("Bia").email(s.email()).senhaHash("x").role("SINDICO").ativo(true).build()));
        // Sign-in with that email still succeeds, because only the first user was stored.
        send(null, "POST", "/auth/login", Map.of("email", s.email(), "senha", SENHA), 200);
    }
}
