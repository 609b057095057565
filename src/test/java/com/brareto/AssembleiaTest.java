/*
 * Tests an assembly's life cycle and voting over the API. An assembly moves from AGENDADA to
 * EM_ANDAMENTO to ENCERRADA through abrir and encerrar, and abrir is refused from any other
 * status. Agenda items are inserted through JdbcTemplate, and votes are counted per item. A second
 * vote by the same user is refused with 422, and so is a vote on an item whose voting is off.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class AssembleiaTest extends ApiTest {

    /**
     * Only a title and a time are sent. The test still expects tipo ORDINARIA, so the server fills
     * that in.
     */
    private static final Map<String, String> ASSEMBLEIA = Map.of("titulo", "AGO 2027", "dataHora", "2027-03-10T22:00:00Z");

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void assembliesAreScheduledOpenedAndClosed() throws Exception {
        Sindico s = signUp();
        JsonNode assembleia = send(s.token(), "POST", "/assembleias", ASSEMBLEIA, 201);
        assertThat(assembleia.get("status").asText()).isEqualTo("AGENDADA");
        assertThat(assembleia.get("tipo").asText()).isEqualTo("ORDINARIA");
        String path = "/assembleias/" + assembleia.get("id").asLong();
        assertThat(get(s.token(), path).get("titulo").asText()).isEqualTo("AGO 2027");
        // The fresh condominium holds just this assembly, so the list's total is exactly 1.
        assertThat(get(s.token(), "/assembleias").get("total").asLong()).isEqualTo(1);

        assertThat(send(s.token(), "POST", path + "/abrir", null, 200).get("status").asText()).isEqualTo("EM_ANDAMENTO");
        assertThat(send(s.token(), "POST", path + "/encerrar", null, 200).get("status").asText()).isEqualTo("ENCERRADA");
    }

    @Test
    void anAssemblyOpensOnlyFromAgendada() throws Exception {
        Sindico s = signUp();
        String path = "/assembleias/" + send(s.token(), "POST", "/assembleias", ASSEMBLEIA, 201).get("id").asLong();
        send(s.token(), "POST", path + "/abrir", null, 200);
        // The second abrir is refused because the status is now EM_ANDAMENTO. After encerrar,
        // abrir is still refused, and the message names AGENDADA.
        send(s.token(), "POST", path + "/abrir", null, 422);
        send(s.token(), "POST", path + "/encerrar", null, 200);
        assertThat(send(s.token(), "POST", path + "/abrir", null, 422).get("message").asText())
                .isEqualTo("Assembleia não está no status AGENDADA");
    }

    @Test
    void votesAreTalliedPerAgendaItemAndAClosedVoteIsRefused() throws Exception {
        Sindico s = signUp();
        long id = send(s.token(), "POST", "/assembleias", ASSEMBLEIA, 201).get("id").asLong();
        // Four items: the first three are open to voting and the last is closed.
        JsonNode pautas = pautas(s, id, true, true, true, false);
        String[] votos = {"SIM", "NAO", "ABSTENCAO"};
        for (int i = 0; i < votos.length; i++) {
            send(s.token(), "POST", "/assembleias/" + id + "/pautas/" + pautas.get(i).get("id").asLong() + "/votos",
                    Map.of("voto", votos[i]), 201);
        }
        // The fourth item has votacao_ativa false, so its vote is refused.
        send(s.token(), "POST", "/assembleias/" + id + "/pautas/" + pautas.get(3).get("id").asLong() + "/votos",
                Map.of("voto", "SIM"), 422);

        JsonNode tallies = get(s.token(), "/assembleias/" + id + "/pautas");
        // Items come back in ordem order, 1 to 4. Each tally reads SIM/NAO/ABSTENCAO: for example,
        // the second item got one NAO and reads 0/1/0, and the closed fourth stays 0/0/0.
        assertThat(tallies).extracting(p -> p.get("ordem").asInt()).containsExactly(1, 2, 3, 4);
        assertThat(tallies).extracting(p -> p.get("totalSim").asLong() + "/" + p.get("totalNao").asLong() + "/"
                + p.get("totalAbstencao").asLong()).containsExactly("1/0/0", "0/1/0", "0/0/1", "0/0/0");
    }

    @Test
    void aSecondVoteOnTheSameItemIsRefused() throws Exception {
        Sindico s = signUp();
        long id = send(s.token(), "POST", "/assembleias", ASSEMBLEIA, 201).get("id").asLong();
        String path = "/assembleias/" + id + "/pautas/" + pautas(s, id, true).get(0).get("id").asLong() + "/votos";
        send(s.token(), "POST", path, Map.of("voto", "SIM"), 201);
        assertThat(send(s.token(), "POST", path, Map.of("voto", "NAO"), 422).get("message").asText())
                .isEqualTo("Você já votou nesta pauta");
        // The refused NAO must not have been stored, so the tally still shows zero NAO.
        assertThat(get(s.token(), "/assembleias/" + id + "/pautas").get(0).get("totalNao").asLong()).isZero();
    }

    /** Agenda items have no endpoint: they are inserted as rows, one per flag, in that order. */
    private JsonNode pautas(Sindico s, long assembleiaId, boolean... votacaoAtiva) throws Exception {
        // The title and ordem are numbered from 1 by each flag's position. For example, the flags
        // (true, false) make Pauta 1 open and Pauta 2 closed.
        for (int i = 0; i < votacaoAtiva.length; i++) {
            jdbc.update("INSERT INTO assembleia_pautas (assembleia_id, titulo, ordem, votacao_ativa) VALUES (?, ?, ?, ?)",
                    assembleiaId, "Pauta " + (i + 1), i + 1, votacaoAtiva[i]);
        }
        return get(s.token(), "/assembleias/" + assembleiaId + "/pautas");
    }
}
