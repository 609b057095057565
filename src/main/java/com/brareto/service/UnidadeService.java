/*
 * Lists, fetches and creates housing units of the condominium held in TenantContext. Listing and
 * fetching only reach units of that condominium: buscar goes through buscarEntidade, which looks
 * up by id and condominium together, so an id from another tenant ends in
 * ResourceNotFoundException. criar first confirms the condominium exists and then attaches the new
 * unit to it.
 */
package com.brareto.service;

import com.brareto.domain.Condominio;
import com.brareto.domain.Unidade;
import com.brareto.dto.request.CreateUnidadeRequest;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.UnidadeResponse;
import com.brareto.exception.ResourceNotFoundException;
import com.brareto.mapper.UnidadeMapper;
import com.brareto.repository.CondominioRepository;
import com.brareto.repository.UnidadeRepository;
import com.brareto.util.TenantContext;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class UnidadeService {

    private final UnidadeRepository unidadeRepository;
    private final CondominioRepository condominioRepository;
    private final UnidadeMapper mapper;

    /*
     * -----------------------------------------
     * Getters
     * -----------------------------------------
     */

    @Transactional(readOnly = true)
    public PageResponse<UnidadeResponse> listar(Pageable pageable) {
        // The tenant id is read on every call, so the result depends on the request's tenant
        // context and not on any argument.
        Long condominioId = TenantContext.getCurrentCondominioId();
        return PageResponse.of(
                unidadeRepository.findAllByCondominioId(condominioId, pageable)
                        .map(mapper::toResponse));
    }

    @Transactional(readOnly = true)
    public UnidadeResponse buscar(Long id) {
        // Read-only: the entity is mapped straight to the response with no further checks.
        return mapper.toResponse(buscarEntidade(id));
    }

    /*
     * -----------------------------------------
     * Create
     * -----------------------------------------
     */

    @Transactional
    public UnidadeResponse criar(CreateUnidadeRequest req) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        // The tenant's condominium must exist, because the unit stores a reference to the loaded
        // entity.
        Condominio condominio = condominioRepository.findById(condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Condomínio", condominioId));

        Unidade unidade = Unidade.builder()
                .condominio(condominio)
                .numero(req.numero())
                .bloco(req.bloco())
                .tipo(req.tipo() != null ? req.tipo() : "APARTAMENTO")
                .build();

        // The response is mapped from the instance returned by save.
        return mapper.toResponse(unidadeRepository.save(unidade));
    }

    /*
     * -----------------------------------------
     * Auxiliares
     * -----------------------------------------
     */

    private Unidade buscarEntidade(Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        // Matching on id and condominium together keeps units of other tenants out of reach.
        return unidadeRepository.findByIdAndCondominioId(id, condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Unidade", id));
    }
}
