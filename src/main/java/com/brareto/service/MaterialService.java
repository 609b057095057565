/*
 * Manages stock materials scoped to both the tenant and the user who created them. buscarEntidade
 * matches the id, condominium and criadoPor, so a material created by another user in the same
 * condominium behaves as not found. movimentar changes stock, then records a MovimentacaoMaterial
 * with the before and after amounts. It publishes EstoqueCriticoEvent when the new amount is at or
 * below the minimum. Creation rejects a name that the same user already has in the same
 * condominium.
 */
package com.brareto.service;

import com.brareto.domain.Condominio;
import com.brareto.domain.Material;
import com.brareto.domain.MovimentacaoMaterial;
import com.brareto.domain.Usuario;
import com.brareto.dto.request.CreateMaterialRequest;
import com.brareto.dto.request.MovimentacaoRequest;
import com.brareto.dto.response.MaterialResponse;
import com.brareto.dto.response.MovimentacaoResponse;
import com.brareto.dto.response.PageResponse;
import com.brareto.event.EstoqueCriticoEvent;
import com.brareto.exception.BusinessException;
import com.brareto.exception.EstoqueInsuficienteException;
import com.brareto.exception.ResourceNotFoundException;
import com.brareto.mapper.MaterialMapper;
import com.brareto.repository.CondominioRepository;
import com.brareto.repository.MaterialRepository;
import com.brareto.repository.MovimentacaoMaterialRepository;
import com.brareto.repository.UsuarioRepository;
import com.brareto.security.BraretoUserDetails;
import com.brareto.util.TenantContext;

import java.math.BigDecimal;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.data.domain.Pageable;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
public class MaterialService {

    private final MaterialRepository            materialRepository;
    private final MovimentacaoMaterialRepository movimentacaoRepository;
    private final CondominioRepository          condominioRepository;
    private final UsuarioRepository             usuarioRepository;
    private final MaterialMapper                mapper;
    /**
     * Used only by movimentar, for EstoqueCriticoEvent.
     */
    private final ApplicationEventPublisher     eventPublisher;

    @Transactional(readOnly = true)
    public PageResponse<MaterialResponse> listar(Pageable pageable, String search, Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Long criadoPorId  = currentUserId();
        log.info("[listar] - Listando materiais para o condomínio: {} e usuário: {}", condominioId, criadoPorId);
        // The id and search arguments are passed to the repository unchanged, together with the
        // tenant and the current user.
        return PageResponse.of(
                materialRepository.findAllByCondominioIdAndAtivoTrueAndCriadoPor(
                        condominioId, criadoPorId, id, search, pageable
                ).map(mapper::toResponse));
    }

    @Transactional(readOnly = true)
    public MaterialResponse buscar(Long id) {
        return mapper.toResponse(buscarEntidade(id));
    }

    @Transactional
    public MaterialResponse criar(CreateMaterialRequest request) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Long userId       = currentUserId();

        Condominio condominio = condominioRepository.findById(condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Condomínio", condominioId));
        Usuario usuario = usuarioRepository.findById(userId)
                .orElseThrow(() -> new ResourceNotFoundException("Usuário", userId));

        // The duplicate check is by name within the tenant and the user. Two users in one
        // condominium may each own a material with the same name. A match throws BusinessException
        // before anything is built or saved.
        materialRepository.findByNomeAndCondominioIdAndCriadoPorId(request.nome(), condominioId, userId)
                .ifPresent(existente -> {
                    throw new BusinessException("Material já existe em seu estoque");
                });

        Material material = Material.builder()
                .condominio(condominio)
                .criadoPor(usuario)
                .nome(request.nome())
                .categoria(request.categoria())
                .unidade(request.unidade())
                .estoqueAtual(request.estoqueAtual() != null ? request.estoqueAtual() : BigDecimal.ZERO)
                .estoqueMinimo(request.estoqueMinimo() != null ? request.estoqueMinimo() : BigDecimal.ZERO)
                .descricao(request.descricao())
                .localArmazenamento(request.localArmazenamento())
                .fornecedor(request.fornecedor())
                .observacoes(request.observacoes())
                .build();

        log.info("[criar] - Material '{}' criado por usuário ID: {}", material.getNome(), userId);
        return mapper.toResponse(materialRepository.save(material));
    }

    @Transactional
    public MovimentacaoResponse movimentar(Long materialId, MovimentacaoRequest request) {
        Material material = buscarEntidade(materialId);
        Long userId = currentUserId();
        Usuario usuario = usuarioRepository.findById(userId)
                .orElseThrow(() -> new ResourceNotFoundException("Usuário", userId));

        // The amount is captured before the change so the movement record can store both the
        // before and after values.
        BigDecimal estoqueAntes = material.getEstoqueAtual();
        BigDecimal estoqueDepois;

        // Only ENTRADA, in any letter case, adds stock; every other tipo subtracts. With 10 in
        // stock: ENTRADA 5 gives 15, SAIDA 4 gives 6, and SAIDA 12 gives -2, which throws.
        if ("ENTRADA".equalsIgnoreCase(request.tipo())) {
            estoqueDepois = estoqueAntes.add(request.quantidade());
        } else {
            estoqueDepois = estoqueAntes.subtract(request.quantidade());
            // Only a negative result is rejected; reaching exactly zero is allowed. The exception
            // is thrown before setEstoqueAtual, so the stored amount is left unchanged.
            if (estoqueDepois.compareTo(BigDecimal.ZERO) < 0) {
                throw new EstoqueInsuficienteException(material.getNome(),
                        estoqueAntes.doubleValue(), request.quantidade().doubleValue());
            }
        }

        // The new amount is saved before the movement is recorded, so both writes happen in the
        // same transaction.
        material.setEstoqueAtual(estoqueDepois);
        materialRepository.save(material);

        MovimentacaoMaterial mov = MovimentacaoMaterial.builder()
                .material(material)
                .usuario(usuario)
                .tipo(request.tipo().toUpperCase())
                .quantidade(request.quantidade())
                .estoqueAntes(estoqueAntes)
                .estoqueDepois(estoqueDepois)
                .motivo(request.motivo())
                .build();

        MovimentacaoMaterial saved = movimentacaoRepository.save(mov);

        // The comparison is <=, so reaching the minimum is enough to publish the event. With a
        // minimum of 5, going from 6 to 5 fires it. An ENTRADA that still leaves stock at or below
        // the minimum fires it too, for example 2 plus 1 gives 3.
        if (estoqueDepois.compareTo(material.getEstoqueMinimo()) <= 0) {
            eventPublisher.publishEvent(new EstoqueCriticoEvent(material));
        }

        return mapper.toMovimentacaoResponse(saved);
    }

    @Transactional(readOnly = true)
    public PageResponse<MovimentacaoResponse> listarMovimentacoes(Long materialId, Pageable pageable) {
        // The movement query filters by material id only, so this call is what limits the listing
        // to a material the current user owns in this condominium.
        buscarEntidade(materialId);
        return PageResponse.of(
                movimentacaoRepository.findAllByMaterialIdOrderByCriadoEmDesc(materialId, pageable)
                        .map(mapper::toMovimentacaoResponse));
    }

    /**
     * Also filters by the current user, so an owner check is part of every read and every
     * movement.
     */
    private Material buscarEntidade(Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        Long userId       = currentUserId();
        return materialRepository.findByIdAndCondominioIdAndCriadoPorId(id, condominioId, userId)
                .orElseThrow(() -> new ResourceNotFoundException("Material", id));
    }

    /**
     * The principal must be BraretoUserDetails, otherwise the cast throws ClassCastException.
     */
    private Long currentUserId() {
        BraretoUserDetails details = (BraretoUserDetails) SecurityContextHolder
                .getContext().getAuthentication().getPrincipal();
        return details.getUserId();
    }
}
