/*
 * Runs the gatehouse desk of the condominium held in TenantContext: packages (encomendas) are
 * registered and picked up, and visitors and service providers are registered and then checked in
 * and out. Every lookup by id uses findByIdAndCondominioId with the tenant's id, so an id from
 * another condominium ends in ResourceNotFoundException. Each registration stamps the logged-in
 * user, loaded through currentUser, as porteiro. Package and visitor registrations also publish an
 * event after saving. Status is a plain string: pick-up needs AGUARDANDO and sets RETIRADO, and
 * visitors and providers are set to DENTRO on entry and SAIU on exit.
 */
package com.brareto.service;

import com.brareto.domain.Condominio;
import com.brareto.domain.Encomenda;
import com.brareto.domain.Prestador;
import com.brareto.domain.Unidade;
import com.brareto.domain.Usuario;
import com.brareto.domain.Visitante;
import com.brareto.dto.request.RegistrarEncomendaRequest;
import com.brareto.dto.request.RegistrarPrestadorRequest;
import com.brareto.dto.request.RegistrarVisitanteRequest;
import com.brareto.dto.request.RetirarEncomendaRequest;
import com.brareto.dto.response.EncomendaResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.PrestadorResponse;
import com.brareto.dto.response.VisitanteResponse;
import com.brareto.event.EncomendaRegistradaEvent;
import com.brareto.event.VisitanteRegistradoEvent;
import com.brareto.exception.BusinessException;
import com.brareto.exception.ResourceNotFoundException;
import com.brareto.mapper.PortariaMapper;
import com.brareto.repository.CondominioRepository;
import com.brareto.repository.EncomendaRepository;
import com.brareto.repository.PrestadorRepository;
import com.brareto.repository.UnidadeRepository;
import com.brareto.repository.UsuarioRepository;
import com.brareto.repository.VisitanteRepository;
import com.brareto.security.BraretoUserDetails;
import com.brareto.util.TenantContext;

import java.time.Instant;

import lombok.RequiredArgsConstructor;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.data.domain.Pageable;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class PortariaService {

    private final EncomendaRepository encomendaRepository;
    private final VisitanteRepository visitanteRepository;
    private final PrestadorRepository prestadorRepository;
    private final CondominioRepository condominioRepository;
    private final UnidadeRepository unidadeRepository;
    private final UsuarioRepository usuarioRepository;
    private final PortariaMapper mapper;
    /**
     * Delivers EncomendaRegistradaEvent and VisitanteRegistradoEvent to listeners. The calls
     * happen inside this service's transactions.
     */
    private final ApplicationEventPublisher eventPublisher;

    /*
     * -----------------------------------------
     * Encomendas
     * -----------------------------------------
     */

    @Transactional(readOnly = true)
    public PageResponse<EncomendaResponse> listarEncomendas(String status, Pageable pageable) {
        // A null status lists every package of the condominium. Any other value goes to the query
        // as given and filters by exact status, for example AGUARDANDO for packages not yet picked
        // up.
        Long condominioId = TenantContext.getCurrentCondominioId();
        if (status != null) {
            return PageResponse.of(encomendaRepository
                    .findAllByCondominioIdAndStatus(condominioId, status, pageable)
                    .map(mapper::toEncomendaResponse));
        }
        return PageResponse.of(encomendaRepository
                .findAllByCondominioId(condominioId, pageable)
                .map(mapper::toEncomendaResponse));
    }

    @Transactional
    public EncomendaResponse registrarEncomenda(RegistrarEncomendaRequest req) {
        Long condominioId = TenantContext.getCurrentCondominioId();

        // The condominium must exist, because the new package references the loaded entity.
        Condominio condominio = condominioRepository.findById(condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Condomínio", condominioId));

        // The unit is required and must belong to the same condominium, so a unit id from another
        // tenant fails here.
        Unidade unidade = unidadeRepository.findByIdAndCondominioId(req.unidadeId(), condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Unidade", req.unidadeId()));

        // The porteiro is always the logged-in user and is never taken from the request.
        Usuario porteiro = currentUser();

        // The recipient is optional. When it is absent, the package is tied only to its unit. When
        // it is given, that user must belong to the same condominium.
        Usuario destinatario = null;
        if (req.destinatarioId() != null) {
            destinatario = usuarioRepository.findByIdAndCondominioId(req.destinatarioId(), condominioId)
                    .orElseThrow(() -> new ResourceNotFoundException("Usuário", req.destinatarioId()));
        }

        // Status and timestamps are not set in the builder.
        Encomenda encomenda = Encomenda.builder()
                .condominio(condominio)
                .unidade(unidade)
                .destinatario(destinatario)
                .porteiro(porteiro)
                .remetente(req.remetente())
                .rastreio(req.rastreio())
                .observacao(req.observacao())
                .build();

        // The event is built from the instance returned by save, not from the unsaved builder
        // object.
        Encomenda saved = encomendaRepository.save(encomenda);
        // Publishing happens before the method returns, still inside the transaction, so an
        // exception thrown later rolls back the insert.
        eventPublisher.publishEvent(new EncomendaRegistradaEvent(saved));
        return mapper.toEncomendaResponse(saved);
    }

    @Transactional
    public EncomendaResponse registrarRetirada(Long id, RetirarEncomendaRequest req) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Encomenda encomenda = encomendaRepository.findByIdAndCondominioId(id, condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Encomenda", id));

        // The constant comes first so that a null status is rejected instead of throwing. For
        // example, a second pick-up of the same package finds RETIRADO and fails with
        // BusinessException.
        if (!"AGUARDANDO".equals(encomenda.getStatus())) {
            throw new BusinessException("Encomenda já foi retirada ou não está aguardando");
        }

        encomenda.setStatus("RETIRADO");
        encomenda.setRetiradoEm(Instant.now());
        // retiradoPor is the free text from the request, not a user reference.
        encomenda.setRetiradoPor(req.retiradoPor());

        return mapper.toEncomendaResponse(encomendaRepository.save(encomenda));
    }

    /*
     * -----------------------------------------
     * Visitantes
     * -----------------------------------------
     */

    @Transactional(readOnly = true)
    public PageResponse<VisitanteResponse> listarVisitantes(String status, Pageable pageable) {
        // Same filtering rule as for packages: a null status means no filter.
        Long condominioId = TenantContext.getCurrentCondominioId();
        if (status != null) {
            return PageResponse.of(visitanteRepository
                    .findAllByCondominioIdAndStatus(condominioId, status, pageable)
                    .map(mapper::toVisitanteResponse));
        }
        return PageResponse.of(visitanteRepository
                .findAllByCondominioId(condominioId, pageable)
                .map(mapper::toVisitanteResponse));
    }

    @Transactional
    public VisitanteResponse registrarVisitante(RegistrarVisitanteRequest req) {
        Long condominioId = TenantContext.getCurrentCondominioId();

        Condominio condominio = condominioRepository.findById(condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Condomínio", condominioId));

        // Unlike a package, a visitor may have no unit. A unit id that is given must still belong
        // to this condominium.
        Unidade unidade = null;
        if (req.unidadeId() != null) {
            unidade = unidadeRepository.findByIdAndCondominioId(req.unidadeId(), condominioId)
                    .orElseThrow(() -> new ResourceNotFoundException("Unidade", req.unidadeId()));
        }

        // currentUser() runs while the builder is built, so a missing logged-in user aborts before
        // anything is saved.
        Visitante visitante = Visitante.builder()
                .condominio(condominio)
                .unidade(unidade)
                .porteiro(currentUser())
                .nome(req.nome())
                .documento(req.documento())
                .motivo(req.motivo())
                .build();

        Visitante saved = visitanteRepository.save(visitante);
        // Visitor registration publishes its event like packages do. Provider registration
        // publishes none.
        eventPublisher.publishEvent(new VisitanteRegistradoEvent(saved));
        return mapper.toVisitanteResponse(saved);
    }

    @Transactional
    public VisitanteResponse autorizarEntrada(Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Visitante visitante = visitanteRepository.findByIdAndCondominioId(id, condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Visitante", id));

        // The current status is not read. Each call sets DENTRO and overwrites entradaEm with now.
        visitante.setStatus("DENTRO");
        visitante.setEntradaEm(Instant.now());
        return mapper.toVisitanteResponse(visitanteRepository.save(visitante));
    }

    @Transactional
    public VisitanteResponse registrarSaida(Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Visitante visitante = visitanteRepository.findByIdAndCondominioId(id, condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Visitante", id));

        // Like entry, this sets SAIU and overwrites saidaEm on every call, whatever the current
        // status is.
        visitante.setStatus("SAIU");
        visitante.setSaidaEm(Instant.now());
        return mapper.toVisitanteResponse(visitanteRepository.save(visitante));
    }

    /*
     * -----------------------------------------
     * Prestadores
     * -----------------------------------------
     */
    @Transactional(readOnly = true)
    public PageResponse<PrestadorResponse> listarPrestadores(Pageable pageable) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        // Providers have no status filter, so this lists every provider of the condominium page by
        // page.
        return PageResponse.of(prestadorRepository.findAllByCondominioId(condominioId, pageable)
                .map(mapper::toPrestadorResponse));
    }

    @Transactional
    public PrestadorResponse registrarPrestador(RegistrarPrestadorRequest req) {
        Long condominioId = TenantContext.getCurrentCondominioId();

        Condominio condominio = condominioRepository.findById(condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Condomínio", condominioId));

        // A provider has no unit and no recipient. Only the condominium and the porteiro link it
        // to other records.
        Prestador prestador = Prestador.builder()
                .condominio(condominio)
                .porteiro(currentUser())
                .nome(req.nome())
                .empresa(req.empresa())
                .documento(req.documento())
                .servico(req.servico())
                .build();

        return mapper.toPrestadorResponse(prestadorRepository.save(prestador));
    }

    @Transactional
    public PrestadorResponse registrarEntradaPrestador(Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Prestador prestador = prestadorRepository.findByIdAndCondominioId(id, condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Prestador", id));

        // Sets DENTRO and overwrites entradaEm on every call, without reading the previous status.
        prestador.setStatus("DENTRO");
        prestador.setEntradaEm(Instant.now());
        return mapper.toPrestadorResponse(prestadorRepository.save(prestador));
    }

    @Transactional
    public PrestadorResponse registrarSaidaPrestador(Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Prestador prestador = prestadorRepository.findByIdAndCondominioId(id, condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Prestador", id));

        // Sets SAIU and overwrites saidaEm on every call, whatever the status was.
        prestador.setStatus("SAIU");
        prestador.setSaidaEm(Instant.now());
        return mapper.toPrestadorResponse(prestadorRepository.save(prestador));
    }

    /*
     * -----------------------------------------
     * Auxiliares
     * -----------------------------------------
     */

    private Usuario currentUser() {
        // The principal must be a BraretoUserDetails, or the cast throws ClassCastException.
        BraretoUserDetails ud = (BraretoUserDetails) SecurityContextHolder
                .getContext().getAuthentication().getPrincipal();
        // The full Usuario entity is loaded by the principal's id, so the entities built above can
        // reference it. If no row has that id, ResourceNotFoundException is thrown.
        return usuarioRepository.findById(ud.getUserId())
                .orElseThrow(() -> new ResourceNotFoundException("Usuário", ud.getUserId()));
    }
}
