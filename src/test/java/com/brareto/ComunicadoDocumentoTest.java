/*
 * Checks notices and documents through creation, newest-first listing, single reads, a category
 * filter for documents, and deletion followed by a 404 on the same path.
 */
package com.brareto;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ComunicadoDocumentoTest extends ApiTest {

    @Test
    void noticesAreListedNewestFirstAndDeleted() throws Exception {
        Sindico s = signUp();
        JsonNode primeiro = send(s.token(), "POST", "/comunicados",
                Map.of("titulo", "Obra", "conteudo", "Pintura", "canais", List.of("EMAIL", "APP")), 201);
        send(s.token(), "POST", "/comunicados", Map.of("titulo", "Festa", "conteudo", "Sábado", "canais", List.of("APP")), 201);

        JsonNode items = get(s.token(), "/comunicados").get("items");
        // Festa was posted after Obra, so newest-first order puts it first.
        assertThat(items).extracting(c -> c.get("titulo").asText()).containsExactly("Festa", "Obra");
        String path = "/comunicados/" + primeiro.get("id").asLong();
        // Channels come back in the order they were sent.
        assertThat(get(s.token(), path).get("canais")).extracting(JsonNode::asText).containsExactly("EMAIL", "APP");

        send(s.token(), "DELETE", path, null, 204);
        // After the 204 delete, a read of the same id must answer 404.
        send(s.token(), "GET", path, null, 404);
    }

    @Test
    void documentsAreFilteredByCategoriaAndDeleted() throws Exception {
        Sindico s = signUp();
        JsonNode ata = send(s.token(), "POST", "/documentos",
                Map.of("titulo", "Ata", "categoria", "ATAS", "url", "https://docs/ata.pdf", "publico", true), 201);
        assertThat(ata.get("publico").asBoolean()).isTrue();
        // This document omits publico, and its value is not asserted.
        send(s.token(), "POST", "/documentos", Map.of("titulo", "Regimento", "categoria", "REGRAS", "url", "https://docs/r.pdf"), 201);

        // Regimento was created second and is listed first. The categoria filter then keeps only
        // the ATAS document.
        assertThat(get(s.token(), "/documentos").get("items")).extracting(d -> d.get("titulo").asText())
                .containsExactly("Regimento", "Ata");
        assertThat(get(s.token(), "/documentos?categoria=ATAS").get("items"))
                .extracting(d -> d.get("titulo").asText()).containsExactly("Ata");

        String path = "/documentos/" + ata.get("id").asLong();
        assertThat(get(s.token(), path).get("url").asText()).isEqualTo("https://docs/ata.pdf");
        send(s.token(), "DELETE", path, null, 204);
        send(s.token(), "GET", path, null, 404);
    }
}
