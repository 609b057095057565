/*
 * Manages user accounts: it lists and fetches the users of the current condominium, signs up a new
 * condominium together with its first user with role SINDICO, and applies partial updates. Reads
 * and updates are scoped by the condominium in TenantContext through buscarEntidade. The sign-up
 * path does not read TenantContext and builds the condominium from the request. Before anything is
 * saved, sign-up checks that the e-mail belongs to no existing user. Passwords are stored only as
 * the PasswordEncoder hash.
 */
package com.brareto.service;

import com.brareto.domain.Condominio;
import com.brareto.domain.Unidade;
import com.brareto.domain.Usuario;
import com.brareto.dto.request.CadastroRequest;
import com.brareto.dto.request.CondominioCadastroRequest;
import com.brareto.dto.request.SindicoCadastroRequest;
import com.brareto.dto.request.UpdateUsuarioRequest;
import com.brareto.dto.response.PageResponse;
import com.brareto.dto.response.UsuarioResponse;
import com.brareto.exception.BusinessException;
import com.brareto.exception.ResourceNotFoundException;
import com.brareto.mapper.UsuarioMapper;
import com.brareto.repository.CondominioRepository;
import com.brareto.repository.UnidadeRepository;
import com.brareto.repository.UsuarioRepository;
import com.brareto.util.TenantContext;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.data.domain.Pageable;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor
public class UsuarioService {

    private final UsuarioRepository usuarioRepository;
    private final CondominioRepository condominioRepository;
    private final UnidadeRepository unidadeRepository;
    private final PasswordEncoder passwordEncoder;
    private final UsuarioMapper mapper;

    /*
     * -----------------------------------------
     * Getters
     * -----------------------------------------
     */

    @Transactional(readOnly = true)
    public PageResponse<UsuarioResponse> listar(Pageable pageable) {
        log.info("[listar] - Listando usuários com paginação: {}", pageable);
        // The tenant id limits the page to users of the current condominium.
        Long condominioId = TenantContext.getCurrentCondominioId();

        return PageResponse.of(
                usuarioRepository.findAllByCondominioId(condominioId, pageable)
                        .map(mapper::toResponse));
    }

    @Transactional(readOnly = true)
    public UsuarioResponse buscar(Long id) {
        log.info("[buscar] - Buscando usuário por id: {}", id);
        return mapper.toResponse(buscarEntidade(id));
    }

    /*
     * -----------------------------------------
     * Create
     * -----------------------------------------
     */

    @Transactional
    public UsuarioResponse criar(CadastroRequest req) {

        // The request must carry both parts. A null sindico fails with NullPointerException at the
        // log line, before any lookup or insert.
        CondominioCadastroRequest condominioReq = req.condominio();
        SindicoCadastroRequest sindicoReq = req.sindico();

        log.info("[criar] - Iniciando criação de condomínio e síndico para o e-mail: {}", sindicoReq.email());

        // Validação antes de criar o condomínio
        validarEmailNaoCadastrado(sindicoReq.email());

        // totalUnidades is only recorded on the condominium. No unit rows are created here.
        Condominio condominio = Condominio.builder()
                .nome(condominioReq.nome())
                .endereco(condominioReq.endereco())
                .totalUnidades(condominioReq.totalUnidades())
                .build();

        // The condominium is saved first and the variable is reassigned to the returned instance,
        // which the user then references. The whole method is one transaction, so a failing user
        // insert also rolls back this condominium.
        condominio = condominioRepository.save(condominio);
        log.info("[criar] - Novo condomínio criado: {} (ID: {})", condominio.getNome(), condominio.getId());

        // The first user gets no unit, role SINDICO and is active from the start. The raw password
        // is only passed to the encoder, and only its hash is stored.
        Usuario usuario = Usuario.builder()
                .condominio(condominio)
                .unidade(null)
                .nome(sindicoReq.nome())
                .email(sindicoReq.email())
                .senhaHash(passwordEncoder.encode(sindicoReq.senha()))
                .role("SINDICO")
                .ativo(true)
                .build();

        Usuario salvo = usuarioRepository.save(usuario);
        log.info("[criar] - Síndico criado com sucesso: {} (ID: {})", salvo.getEmail(), salvo.getId());

        return mapper.toResponse(salvo);
    }

    /*
     * -----------------------------------------
     * Update
     * -----------------------------------------
     */

    @Transactional
    public UsuarioResponse atualizar(Long id, UpdateUsuarioRequest req) {
        log.info("[atualizar] - Atualizando usuário id: {}", id);
        // The tenant id is needed only to check a new unit id.
        Long condominioId = TenantContext.getCurrentCondominioId();
        // A user outside the current condominium is not found and the update stops here.
        Usuario usuario = buscarEntidade(id);

        // Each field changes only when the request sends it, so null means keep the current value
        // and no field can be cleared. For example, a request with only nome set renames the user
        // and leaves role, ativo, avatar and unit as they are.
        if (req.nome() != null)
            usuario.setNome(req.nome());
        // The role string is stored as given.
        if (req.role() != null)
            usuario.setRole(req.role());
        if (req.ativo() != null)
            usuario.setAtivo(req.ativo());
        if (req.avatarUrl() != null)
            usuario.setAvatarUrl(req.avatarUrl());
        // The new unit must belong to the same condominium as the user, or
        // ResourceNotFoundException is thrown.
        if (req.unidadeId() != null) {
            Unidade unidade = unidadeRepository.findByIdAndCondominioId(req.unidadeId(), condominioId)
                    .orElseThrow(() -> new ResourceNotFoundException("Unidade", req.unidadeId()));
            usuario.setUnidade(unidade);
        }

        // The mapper gets the instance returned by save, so the response reflects the stored
        // entity.
        return mapper.toResponse(usuarioRepository.save(usuario));
    }

    /*
     * -----------------------------------------
     * Auxiliares
     * -----------------------------------------
     */

    private Usuario buscarEntidade(Long id) {
        Long condominioId = TenantContext.getCurrentCondominioId();
        // Matching on id and condominium together means ids from other condominiums are reported
        // as not found.
        return usuarioRepository.findByIdAndCondominioId(id, condominioId)
                .orElseThrow(() -> new ResourceNotFoundException("Usuário", id));
    }

    private void validarEmailNaoCadastrado(String email) {
        // The lookup uses only the e-mail, so a match in any condominium blocks sign-up. The
        // exception thrown inside the lambda leaves ifPresent and reaches the caller, so criar
        // stops before its first insert.
        usuarioRepository.findByEmail(email).ifPresent(u -> {
                    log.warn("[validarEmailNaoCadastrado] - Tentativa de cadastro com e-mail já existente: {}", email);
                    throw new BusinessException("E-mail já cadastrado: " + email);
        });
    }
}
