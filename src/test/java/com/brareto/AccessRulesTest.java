/*
 * Tests the API's access rules. Ids from another condominium must look absent (404), and writes
 * reject any role other than síndico or subsíndico (403). A missing or malformed token gives 401,
 * and an invalid body gives 400. The generated API description must list the controllers' paths.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;

import com.brareto.security.JwtUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class AccessRulesTest extends ApiTest {

    /**
     * Mints access tokens with roles that sign-up never creates. Only the role claim changes.
     */
    @Autowired
    private JwtUtil jwtUtil;

    @Test
    void anIdOfAnotherCondominiumAnswers404() throws Exception {
        // The first síndico creates one row of each kind in his own condominium. Their ids are
        // then probed from a second condominium.
        Sindico dono = signUp();
        String t = dono.token();
        long unidade = send(t, "POST", "/unidades", Map.of("numero", "101"), 201).get("id").asLong();
        long chamado = send(t, "POST", "/chamados", Map.of("titulo", "T", "descricao", "D", "categoria", "C"), 201).get("id").asLong();
        long comunicado = send(t, "POST", "/comunicados", Map.of("titulo", "T", "conteudo", "C", "canais", List.of("APP")), 201).get("id").asLong();
        long documento = send(t, "POST", "/documentos", Map.of("titulo", "T", "categoria", "C", "url", "https://d"), 201).get("id").asLong();
        long material = send(t, "POST", "/materiais", material("Cabo", 5, 1), 201).get("id").asLong();
        long encomenda = send(t, "POST", "/portaria/encomendas", Map.of("unidadeId", unidade), 201).get("id").asLong();
        long visitante = send(t, "POST", "/portaria/visitantes", Map.of("nome", "V"), 201).get("id").asLong();
        long prestador = send(t, "POST", "/portaria/prestadores", Map.of("nome", "P"), 201).get("id").asLong();
        long assembleia = send(t, "POST", "/assembleias", Map.of("titulo", "A", "dataHora", "2027-01-01T10:00:00Z"), 201).get("id").asLong();

        // A second sign-up gives another condominium. Its token carries that condominium's id,
        // which the filter puts into TenantContext for each request.
        Sindico vizinho = signUp();
        String outro = vizinho.token();
        // Every read, update and action on a foreign id must answer 404, not 403. That way another
        // condominium's ids cannot be told apart from ids that do not exist.
        send(outro, "GET", "/usuarios/" + dono.userId(), null, 404);
        send(outro, "PATCH", "/usuarios/" + dono.userId(), Map.of("nome", "X"), 404);
        // The target user here is the neighbour's own, so the 404 can only come from the foreign
        // unidadeId in the body.
        send(outro, "PATCH", "/usuarios/" + vizinho.userId(), Map.of("unidadeId", unidade), 404);
        send(outro, "GET", "/unidades/" + unidade, null, 404);
        send(outro, "POST", "/portaria/encomendas", Map.of("unidadeId", unidade), 404);
        send(outro, "GET", "/chamados/" + chamado, null, 404);
        send(outro, "PATCH", "/chamados/" + chamado + "/status", Map.of("status", "X"), 404);
        send(outro, "POST", "/chamados/" + chamado + "/comentarios", Map.of("conteudo", "X"), 404);
        send(outro, "DELETE", "/comunicados/" + comunicado, null, 404);
        send(outro, "DELETE", "/documentos/" + documento, null, 404);
        send(outro, "POST", "/materiais/" + material + "/movimentacoes", Map.of("tipo", "SAIDA", "quantidade", 1), 404);
        send(outro, "POST", "/portaria/encomendas/" + encomenda + "/retirar", Map.of("retiradoPor", "X"), 404);
        send(outro, "POST", "/portaria/visitantes/" + visitante + "/autorizar", null, 404);
        send(outro, "POST", "/portaria/prestadores/" + prestador + "/entrada", null, 404);
        send(outro, "POST", "/assembleias/" + assembleia + "/abrir", null, 404);
        send(outro, "GET", "/assembleias/" + assembleia + "/pautas", null, 404);

        // The refused writes must have changed nothing: the chamado is still ABERTO, the
        // comunicado keeps its title and the assembly is still AGENDADA.
        assertThat(get(t, "/chamados/" + chamado).get("status").asText()).isEqualTo("ABERTO");
        assertThat(get(t, "/comunicados/" + comunicado).get("titulo").asText()).isEqualTo("T");
        assertThat(get(t, "/assembleias/" + assembleia).get("status").asText()).isEqualTo("AGENDADA");
    }

    @Test
    void aCallerWithoutSindicoOrSubsindicoAnswers403WhereTheControllerAsks() throws Exception {
        Sindico s = signUp();
        long comunicado = send(s.token(), "POST", "/comunicados",
                Map.of("titulo", "T", "conteudo", "C", "canais", List.of("APP")), 201).get("id").asLong();
        // Same user and condominium as the síndico; only the role claim differs. The filter takes
        // the role from the claim, so a SUBSINDICO may create a unit.
        String subsindico = jwtUtil.generateAccessToken(s.userId(), s.condominioId(), "SUBSINDICO");
        send(subsindico, "POST", "/unidades", Map.of("numero", "101"), 201);

        // A MORADOR token for the same user. Every write below needs SINDICO or SUBSINDICO, so
        // each answers 403.
        String morador = jwtUtil.generateAccessToken(s.userId(), s.condominioId(), "MORADOR");
        send(morador, "GET", "/usuarios", null, 403);
        send(morador, "PATCH", "/usuarios/" + s.userId(), Map.of("role", "SINDICO"), 403);
        send(morador, "POST", "/unidades", Map.of("numero", "102"), 403);
        send(morador, "DELETE", "/comunicados/" + comunicado, null, 403);
        send(morador, "POST", "/documentos", Map.of("titulo", "T", "categoria", "C", "url", "https://d"), 403);
        send(morador, "POST", "/materiais", material("Cabo", 5, 1), 403);
        send(morador, "POST", "/assembleias", Map.of("titulo", "A", "dataHora", "2027-01-01T10:00:00Z"), 403);
        // Assembly 1 need not exist in this condominium. The expected 403 shows that the role is
        // checked before the id is looked up.
        send(morador, "POST", "/assembleias/1/encerrar", null, 403);
        // Reading needs no role.
        assertThat(get(morador, "/unidades").get("total").asLong()).isEqualTo(1);
        send(s.token(), "GET", "/comunicados/" + comunicado, null, 200);
    }

    @Test
    void missingTokenAnswers401AndInvalidBodyAnswers400() throws Exception {
        // Having no header, or a bearer that fails to parse, leaves the request unauthenticated,
        // so the entry point answers 401.
        send(null, "GET", "/dashboard", null, 401);
        send("not-a-token", "GET", "/chamados", null, 401);
        Sindico s = signUp();
        // With a valid token, bodies that break validation answer 400: a blank numero, a zero
        // quantidade, and an incomplete sign-up. Material 1 need not exist, so validation runs
        // before any lookup.
        send(s.token(), "POST", "/unidades", Map.of("numero", ""), 400);
        send(s.token(), "POST", "/materiais/1/movimentacoes", Map.of("tipo", "SAIDA", "quantidade", 0), 400);
        send(null, "POST", "/usuarios", Map.of("condominio", Map.of("nome", "Residencial")), 400);
    }

    @Test
    void theApiDescriptionListsTheControllersPaths() throws Exception {
        // The OpenAPI description is open without a token. It must list paths from every
        // controller group tested here.
        JsonNode paths = json.readTree(mvc.perform(MockMvcRequestBuilders.get("/v3/api-docs"))
                .andReturn().getResponse().getContentAsString()).get("paths");
        assertThat(paths.fieldNames()).toIterable().contains("/api/v1/auth/login", "/api/v1/usuarios",
                "/api/v1/chamados/{id}/status", "/api/v1/materiais/{id}/movimentacoes",
                "/api/v1/portaria/visitantes/{id}/autorizar", "/api/v1/assembleias/{id}/pautas/{pautaId}/votos",
                "/api/v1/dashboard", "/api/v1/notificacoes/nao-lidas/count");
    }
}
