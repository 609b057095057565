/*
 * Covers the material stock endpoints: creation with a computed critical flag, listing and
 * filtering, per-user visibility, and stock movements with their history. It also covers refusal
 * of an exit that would go below zero, and the notification raised at the minimum. The material
 * helper builds a body from a name, current stock and minimum stock, as the traced totals below
 * show: Cimento at 10 plus 2.5 gives 12.5.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;

import com.brareto.security.JwtUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MaterialTest extends ApiTest {

    /**
     * Mints an access token for a different user id in the same condominium. This checks that
     * materials are scoped to the user, not only to the condominium.
     */
    @Autowired
    private JwtUtil jwtUtil;

    @Test
    void materialsAreTheCallersOwnWithUniqueNamesAndComputedCriticalStock() throws Exception {
        Sindico s = signUp();
        JsonNode areia = send(s.token(), "POST", "/materiais", material("Areia", 3, 5), 201);
        // Stock 3 is below the minimum 5, so the material is flagged critical on creation.
        assertThat(areia.get("estoqueCritico").asBoolean()).isTrue();
        assertThat(areia.get("ativo").asBoolean()).isTrue();
        send(s.token(), "POST", "/materiais", material("Cabo", 10, 5), 201);
        // A second Cabo for the same user is refused with 422 and this message, even with
        // different quantities.
        assertThat(send(s.token(), "POST", "/materiais", material("Cabo", 1, 1), 422).get("message").asText())
                .isEqualTo("Material já existe em seu estoque");

        long id = areia.get("id").asLong();
        assertThat(get(s.token(), "/materiais/" + id).get("nome").asText()).isEqualTo("Areia");
        assertThat(get(s.token(), "/materiais").get("items")).extracting(m -> m.get("nome").asText())
                .containsExactly("Areia", "Cabo");
        // A lowercase search for cab still matches Cabo, and the id filter narrows the page to
        // that one material.
        assertThat(get(s.token(), "/materiais?search=cab").get("items")).extracting(m -> m.get("nome").asText())
                .containsExactly("Cabo");
        assertThat(get(s.token(), "/materiais?id=" + id).get("items")).extracting(m -> m.get("nome").asText())
                .containsExactly("Areia");

        // Same condominium and role, with the user id shifted by 1000. This caller sees none of
        // the materials, and a direct read of one answers 404.
        String outroUsuario = jwtUtil.generateAccessToken(s.userId() + 1000, s.condominioId(), "SINDICO");
        assertThat(get(outroUsuario, "/materiais").get("total").asLong()).isZero();
        send(outroUsuario, "GET", "/materiais/" + id, null, 404);

        // With no stock fields sent, both quantities default to zero, and 0 against a minimum of 0
        // is still critical.
        JsonNode semEstoque = send(s.token(), "POST", "/materiais",
                Map.of("nome", "Lâmpada", "categoria", "Elétrica", "unidade", "un"), 201);
        assertThat(semEstoque.get("estoqueAtual").decimalValue()).isEqualByComparingTo("0");
        assertThat(semEstoque.get("estoqueMinimo").decimalValue()).isEqualByComparingTo("0");
        assertThat(semEstoque.get("estoqueCritico").asBoolean()).isTrue();
        // The first entry on a zero-stock material records a change from 0 to 5.
        JsonNode entrada = send(s.token(), "POST", "/materiais/" + semEstoque.get("id").asLong() + "/movimentacoes",
                Map.of("tipo", "ENTRADA", "quantidade", 5), 201);
        assertThat(entrada.get("estoqueAntes").decimalValue()).isEqualByComparingTo("0");
        assertThat(entrada.get("estoqueDepois").decimalValue()).isEqualByComparingTo("5");
    }

    @Test
    void entradaAddsAndOtherTiposSubtractNewestFirstInTheHistory() throws Exception {
        Sindico s = signUp();
        long id = send(s.token(), "POST", "/materiais", material("Cimento", 10, 2), 201).get("id").asLong();
        // The tipo is sent lowercase and returned as ENTRADA, and 10 plus 2.5 gives 12.5.
        JsonNode entrada = send(s.token(), "POST", "/materiais/" + id + "/movimentacoes",
                Map.of("tipo", "entrada", "quantidade", 2.5, "motivo", "Compra"), 201);
        assertThat(entrada.get("tipo").asText()).isEqualTo("ENTRADA");
        assertThat(entrada.get("estoqueDepois").decimalValue()).isEqualByComparingTo("12.5");
        // A SAIDA of 4 takes 12.5 to 8.5. The history lists it before the entry, and it records
        // both the before and after values of the change.
        send(s.token(), "POST", "/materiais/" + id + "/movimentacoes", Map.of("tipo", "SAIDA", "quantidade", 4), 201);
        assertThat(get(s.token(), "/materiais/" + id).get("estoqueAtual").decimalValue()).isEqualByComparingTo("8.5");

        JsonNode historico = get(s.token(), "/materiais/" + id + "/movimentacoes").get("items");
        assertThat(historico).extracting(m -> m.get("tipo").asText()).containsExactly("SAIDA", "ENTRADA");
        assertThat(historico.get(0).get("estoqueAntes").decimalValue()).isEqualByComparingTo("12.5");
        assertThat(historico.get(0).get("estoqueDepois").decimalValue()).isEqualByComparingTo("8.5");
    }

    @Test
    void anExitBelowZeroIsRefusedAndLeavesTheStock() throws Exception {
        Sindico s = signUp();
        long id = send(s.token(), "POST", "/materiais", material("Tinta", 10, 2), 201).get("id").asLong();
        // Taking 12 from 10 would go negative, so the request fails with 422. The stock stays at
        // 10 and no movement is stored.
        JsonNode error = send(s.token(), "POST", "/materiais/" + id + "/movimentacoes",
                Map.of("tipo", "SAIDA", "quantidade", 12), 422);
        assertThat(error.get("message").asText()).startsWith("Estoque insuficiente para 'Tinta'");
        assertThat(get(s.token(), "/materiais/" + id).get("estoqueAtual").decimalValue()).isEqualByComparingTo("10");
        assertThat(get(s.token(), "/materiais/" + id + "/movimentacoes").get("total").asLong()).isZero();
    }

    @Test
    void reachingTheMinimumNotifiesTheSindico() throws Exception {
        Sindico s = signUp();
        long id = send(s.token(), "POST", "/materiais", material("Luva", 8, 5), 201).get("id").asLong();
        // 8 minus 3 leaves exactly the minimum of 5, which is enough to raise an ESTOQUE_CRITICO
        // notification pointing at this material.
        send(s.token(), "POST", "/materiais/" + id + "/movimentacoes", Map.of("tipo", "SAIDA", "quantidade", 3), 201);
        awaitUnread(s.token(), 1);
        JsonNode notificacao = get(s.token(), "/notificacoes").get("items").get(0);
        assertThat(notificacao.get("tipo").asText()).isEqualTo("ESTOQUE_CRITICO");
        assertThat(notificacao.get("referenciaId").asLong()).isEqualTo(id);
    }
}
