/*
 * Converts Encomenda, Visitante and Prestador entities into their response types. Each method
 * returns null for a null input and replaces the owning condominium with its id through a helper
 * that returns null when the association is absent. Nested recipients and units go through the
 * injected UsuarioMapper and UnidadeMapper, which must be wired before the Encomenda or Visitante
 * methods run. The Prestador method uses neither of them.
 */
package com.brareto.mapper;

import com.brareto.domain.Condominio;
import com.brareto.domain.Encomenda;
import com.brareto.domain.Prestador;
import com.brareto.domain.Visitante;
import com.brareto.dto.response.EncomendaResponse;
import com.brareto.dto.response.PrestadorResponse;
import com.brareto.dto.response.UnidadeResponse;
import com.brareto.dto.response.UsuarioResponse;
import com.brareto.dto.response.VisitanteResponse;

import java.time.Instant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PortariaMapperImpl implements PortariaMapper {

    /**
     * These injected converters are shared by the Encomenda and Visitante methods. The
     * UsuarioMapper is used only for the Encomenda recipient.
     */
    @Autowired
    private UsuarioMapper usuarioMapper;
    @Autowired
    private UnidadeMapper unidadeMapper;

    @Override
    public EncomendaResponse toEncomendaResponse(Encomenda encomenda) {
        // A null parcel maps to null.
        if ( encomenda == null ) {
            return null;
        }

        Long condominioId = null;
        Long id = null;
        UsuarioResponse destinatario = null;
        UnidadeResponse unidade = null;
        String remetente = null;
        String rastreio = null;
        String status = null;
        Instant recebidoEm = null;
        Instant retiradoEm = null;
        String retiradoPor = null;
        String observacao = null;

        // Yields null when the parcel has no condominium.
        condominioId = encomendaCondominioId( encomenda );
        id = encomenda.getId();
        // The recipient user is converted in full, so a null recipient becomes a null
        // destinatario.
        destinatario = usuarioMapper.toResponse( encomenda.getDestinatario() );
        // UnidadeMapper returns null when the unit is absent, so the unit field may be null.
        unidade = unidadeMapper.toResponse( encomenda.getUnidade() );
        remetente = encomenda.getRemetente();
        rastreio = encomenda.getRastreio();
        status = encomenda.getStatus();
        recebidoEm = encomenda.getRecebidoEm();
        retiradoEm = encomenda.getRetiradoEm();
        retiradoPor = encomenda.getRetiradoPor();
        observacao = encomenda.getObservacao();

        // The argument order must follow the EncomendaResponse constructor, with condominioId
        // second.
        EncomendaResponse encomendaResponse = new EncomendaResponse( id, condominioId, destinatario, unidade, remetente, rastreio, status, recebidoEm, retiradoEm, retiradoPor, observacao );

        return encomendaResponse;
    }

    @Override
    public VisitanteResponse toVisitanteResponse(Visitante visitante) {
        // A null visitor maps to null.
        if ( visitante == null ) {
            return null;
        }

        Long condominioId = null;
        Long id = null;
        UnidadeResponse unidade = null;
        String nome = null;
        String documento = null;
        String motivo = null;
        String status = null;
        Instant entradaEm = null;
        Instant saidaEm = null;
        Instant criadoEm = null;

        // Yields null when the visitor has no condominium.
        condominioId = visitanteCondominioId( visitante );
        id = visitante.getId();
        // Only the unit is nested for visitors; there is no user field.
        unidade = unidadeMapper.toResponse( visitante.getUnidade() );
        nome = visitante.getNome();
        documento = visitante.getDocumento();
        motivo = visitante.getMotivo();
        status = visitante.getStatus();
        entradaEm = visitante.getEntradaEm();
        saidaEm = visitante.getSaidaEm();
        criadoEm = visitante.getCriadoEm();

        // The argument order must follow the VisitanteResponse constructor.
        VisitanteResponse visitanteResponse = new VisitanteResponse( id, condominioId, unidade, nome, documento, motivo, status, entradaEm, saidaEm, criadoEm );

        return visitanteResponse;
    }

    @Override
    public PrestadorResponse toPrestadorResponse(Prestador prestador) {
        // A null provider maps to null.
        if ( prestador == null ) {
            return null;
        }

        Long condominioId = null;
        Long id = null;
        String nome = null;
        String empresa = null;
        String documento = null;
        String servico = null;
        String status = null;
        Instant entradaEm = null;
        Instant saidaEm = null;
        Instant criadoEm = null;

        // Prestador carries no nested user or unit, so this method uses neither injected
        // converter.
        condominioId = prestadorCondominioId( prestador );
        id = prestador.getId();
        nome = prestador.getNome();
        empresa = prestador.getEmpresa();
        documento = prestador.getDocumento();
        servico = prestador.getServico();
        status = prestador.getStatus();
        entradaEm = prestador.getEntradaEm();
        saidaEm = prestador.getSaidaEm();
        criadoEm = prestador.getCriadoEm();

        // The argument order must follow the PrestadorResponse constructor.
        PrestadorResponse prestadorResponse = new PrestadorResponse( id, condominioId, nome, empresa, documento, servico, status, entradaEm, saidaEm, criadoEm );

        return prestadorResponse;
    }

    /**
     * Each of the three condominium helpers returns the id, or null when no condominium is set.
     */
    private Long encomendaCondominioId(Encomenda encomenda) {
        Condominio condominio = encomenda.getCondominio();
        if ( condominio == null ) {
            return null;
        }
        return condominio.getId();
    }

    private Long visitanteCondominioId(Visitante visitante) {
        Condominio condominio = visitante.getCondominio();
        if ( condominio == null ) {
            return null;
        }
        return condominio.getId();
    }

    private Long prestadorCondominioId(Prestador prestador) {
        Condominio condominio = prestador.getCondominio();
        if ( condominio == null ) {
            return null;
        }
        return condominio.getId();
    }
}
