/*
 * Manages the current condominium's assemblies: listing, lookup, creation, opening, closing,
 * agenda listing with vote counts and voting. Every public method resolves the tenant through
 * TenantContext, and single-assembly lookups go through buscarEntidade, so an id from another
 * condominium surfaces as ResourceNotFoundException. Opening moves AGENDADA to EM_ANDAMENTO and
 * publishes AssembleiaAbertaEvent. Vote totals are not stored; they are counted from
 * VotoRepository whenever agenda items are listed.
 */
package com.brareto.service;

import com.brareto.domain.Assembleia;
import com.brareto.domain.AssembleiaPauta;
import com.brareto.domain.Condominio;
import com.brareto.domain.Usuario;
import com.brareto.domain.Voto;
import com.brareto.dto.request.CreateAssembleiaRequest;
import com.brareto.dto.request.VotoRequest;
import com.brareto.dto.response.AssembleiaResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.PautaResponse;
import com.brareto.event.AssembleiaAbertaEvent;
import com.brareto.exception.BusinessException;
import com.brareto.exception.ResourceNotFoundException;
import com.brareto.mapper.AssembleiaMapper;
import com.brareto.repository.AssembleiaPautaRepository;
import com.brareto.repository.AssembleiaRepository;
import com.brareto.repository.CondominioRepository;
import com.brareto.repository.UsuarioRepository;
import com.brareto.repository.VotoRepository;
import com.brareto.security.BraretoUserDetails;
import com.brareto.util.TenantContext;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.data.domain.Pageable;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class AssembleiaService {

    private final AssembleiaRepository assembleiaRepository;
    private final AssembleiaPautaRepository pautaRepository;
    private final VotoRepository votoRepository;
    private final CondominioRepository condominioRepository;
    private final UsuarioRepository usuarioRepository;
    private final AssembleiaMapper mapper;
    private final ApplicationEventPublisher eventPublisher;

    @Transactional(readOnly = true)
    public PageResponse<AssembleiaResponse> listar(Pageable pageable) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        return PageResponse.of(
                assembleiaRepository.findAllByCondominioIdOrderByDataHoraDesc(condominioId, pageable)
                        .map(mapper::toResponse)
        );
    }

    @Transactional(readOnly = true)
    public AssembleiaResponse buscar(Long id) {
        return mapper.toResponse(buscarEntidade(id));
    }

    @Transactional
    public AssembleiaResponse criar(CreateAssembleiaRequest request) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        // The tenant's condominium must exist; the new assembly is attached to it.
        Condominio condominio = condominioRepository.findById(condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Condomínio", condominioId));

        // A null tipo falls back to "ORDINARIA"; the other fields are copied from the request as
        // given.
        Assembleia assembleia = Assembleia.builder()
                .condominio(condominio)
                .titulo(request.titulo())
                .descricao(request.descricao())
                .tipo(request.tipo() != null ? request.tipo() : "ORDINARIA")
                .dataHora(request.dataHora())
                .local(request.local())
                .linkOnline(request.linkOnline())
                .build();

        return mapper.toResponse(assembleiaRepository.save(assembleia));
    }

    @Transactional
    public AssembleiaResponse abrirAssembleia(Long id) {
        Assembleia assembleia = buscarEntidade(id);

        // Only an AGENDADA assembly can be opened; EM_ANDAMENTO or ENCERRADA is rejected with
        // BusinessException.
        if (!"AGENDADA".equals(assembleia.getStatus())) {
            throw new BusinessException("Assembleia não está no status AGENDADA");
        }

        assembleia.setStatus("EM_ANDAMENTO");
        // Saved before the event is published, so listeners receive the persisted entity;
        // publication happens inside the open transaction.
        Assembleia saved = assembleiaRepository.save(assembleia);

        // Publica evento de notificação
        eventPublisher.publishEvent(new AssembleiaAbertaEvent(saved));

        return mapper.toResponse(saved);
    }

    @Transactional
    public AssembleiaResponse encerrarAssembleia(Long id) {
        Assembleia assembleia = buscarEntidade(id);
        // Unlike abrirAssembleia, no status check is made, so an assembly can be closed from any
        // status, including AGENDADA.
        assembleia.setStatus("ENCERRADA");
        return mapper.toResponse(assembleiaRepository.save(assembleia));
    }

    @Transactional(readOnly = true)
    public List<PautaResponse> listarPautas(Long assembleiaId) {
        // The agenda query below uses the raw id, so without this call agenda items of other
        // condominiums' assemblies would be returned.
        buscarEntidade(assembleiaId); // valida tenant
        // Each item goes through toPautaResponse, which runs three count queries, so four items
        // cost one list query plus twelve counts.
        return pautaRepository.findAllByAssembleiaIdOrderByOrdemAsc(assembleiaId)
                .stream()
                .map(this::toPautaResponse)
                .toList();
    }

    @Transactional
    public void votar(Long assembleiaId, Long pautaId, VotoRequest request) {
        buscarEntidade(assembleiaId); // valida tenant

        AssembleiaPauta pauta = pautaRepository.findById(pautaId)
                .orElseThrow(() -> new ResourceNotFoundException("Pauta", pautaId));

        // a pauta precisa pertencer à assembleia validada
        if (!assembleiaId.equals(pauta.getAssembleia().getId())) {
            // Reported as not-found, like a missing id, so a pauta of another assembly is
            // indistinguishable from a nonexistent one.
            throw new ResourceNotFoundException("Pauta", pautaId);
        }

        // Only the pauta's own votacaoAtiva flag gates voting; the assembly status is not checked
        // here.
        if (!pauta.getVotacaoAtiva()) {
            throw new BusinessException("Votação não está ativa para esta pauta");
        }

        Long userId = currentUserId();

        // One vote per user per pauta; this check runs before the user is loaded, so a repeat vote
        // fails without that lookup.
        if (votoRepository.existsByPautaIdAndUsuarioId(pautaId, userId)) {
            throw new BusinessException("Você já votou nesta pauta");
        }

        Usuario usuario = usuarioRepository.findById(userId)
                .orElseThrow(() -> new ResourceNotFoundException("Usuário", userId));

        // The vote string is stored as sent; toPautaResponse counts only "SIM", "NAO" and
        // "ABSTENCAO", so any other value is saved but appears in none of the totals.
        Voto voto = Voto.builder()
                .pauta(pauta)
                .usuario(usuario)
                .voto(request.voto())
                .build();

        votoRepository.save(voto);
    }

    /**
     * Builds the agenda DTO with live tallies: one count query per option, each filtered by pauta
     * id and exact vote string.
     */
    private PautaResponse toPautaResponse(AssembleiaPauta pauta) {
        return new PautaResponse(
                pauta.getId(),
                pauta.getAssembleia().getId(),
                pauta.getTitulo(),
                pauta.getDescricao(),
                pauta.getOrdem(),
                pauta.getVotacaoAtiva(),
                pauta.getResultado(),
                votoRepository.countByPautaIdAndVoto(pauta.getId(), "SIM"),
                votoRepository.countByPautaIdAndVoto(pauta.getId(), "NAO"),
                votoRepository.countByPautaIdAndVoto(pauta.getId(), "ABSTENCAO")
        );
    }

    /**
     * Looking up by id and condominium id together makes another condominium's assembly look
     * missing.
     */
    private Assembleia buscarEntidade(Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        return assembleiaRepository.findByIdAndCondominioId(id, condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Assembleia", id));
    }

    /**
     * Requires an authenticated request whose principal is BraretoUserDetails. Otherwise the cast
     * fails, or a null authentication throws.
     */
    private Long currentUserId() {
        BraretoUserDetails details = (BraretoUserDetails)
                SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        return details.getUserId();
    }
}
