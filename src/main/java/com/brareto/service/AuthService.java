/*
 * Issues and rotates JWT access and refresh tokens. login and refresh both end in
 * buildAuthResponse, which creates a new access token, persists a new refresh token row and
 * returns both; refresh first revokes the presented token, and logout revokes every refresh token
 * of a user.
 */
package com.brareto.service;

import com.brareto.domain.RefreshToken;
import com.brareto.domain.Usuario;
import com.brareto.dto.request.LoginRequest;
import com.brareto.dto.request.RefreshTokenRequest;
import com.brareto.dto.response.AuthResponse;
import com.brareto.exception.BusinessException;
import com.brareto.mapper.UsuarioMapper;
import com.brareto.repository.RefreshTokenRepository;
import com.brareto.repository.UsuarioRepository;
import com.brareto.security.JwtUtil;

import java.time.Instant;

import lombok.RequiredArgsConstructor;

import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class AuthService {

    private final UsuarioRepository usuarioRepository;
    private final RefreshTokenRepository refreshTokenRepository;
    private final PasswordEncoder passwordEncoder;
    private final JwtUtil jwtUtil;
    private final UsuarioMapper usuarioMapper;

    @Transactional
    public AuthResponse login(LoginRequest request) {
        // Looked up by email across all condominiums; an unknown email and a wrong password give
        // the same message.
        Usuario usuario = usuarioRepository.findByEmail(request.email())
                .orElseThrow(() -> new BusinessException("Credenciais inválidas"));

        // Checked before the password, so an inactive account is reported as inactive whatever
        // password is sent.
        if (!usuario.getAtivo()) {
            throw new BusinessException("Usuário inativo");
        }

        if (!passwordEncoder.matches(request.senha(), usuario.getSenhaHash())) {
            throw new BusinessException("Credenciais inválidas");
        }

        return buildAuthResponse(usuario);
    }

    @Transactional
    public AuthResponse refresh(RefreshTokenRequest request) {
        RefreshToken token = refreshTokenRepository.findByToken(request.refreshToken())
                .orElseThrow(() -> new BusinessException("Token inválido"));

        // A token whose expiraEm equals the current instant still passes, since isBefore is
        // strict.
        if (token.getRevogado() || token.getExpiraEm().isBefore(Instant.now())) {
            throw new BusinessException("Token expirado ou revogado");
        }

        Usuario usuario = token.getUsuario();
        // Revoking before issuing the new pair makes each refresh token single-use.
        token.setRevogado(true); // rotação
        refreshTokenRepository.save(token);

        return buildAuthResponse(usuario);
    }

    @Transactional
    public void logout(Long usuarioId) {
        refreshTokenRepository.revokeAllByUsuarioId(usuarioId);
    }

    private AuthResponse buildAuthResponse(Usuario usuario) {
        String accessToken = jwtUtil.generateAccessToken(
                usuario.getId(),
                usuario.getCondominio().getId(),
                usuario.getRole()
        );

        String rawRefreshToken = jwtUtil.generateRefreshToken(usuario.getId());

        // Stored with the same raw string returned to the client, since refresh looks it up by
        // exact value; expiry is now plus the configured seconds.
        RefreshToken refreshToken = RefreshToken.builder()
                .usuario(usuario)
                .token(rawRefreshToken)
                .expiraEm(Instant.now().plusSeconds(jwtUtil.getRefreshTokenExpirationSeconds()))
                .build();

        // The 3600 expiresIn returned below is fixed and not read from JwtUtil.
        refreshTokenRepository.save(refreshToken);

        // expiresIn = 1 hora em segundos
        return AuthResponse.of(accessToken, rawRefreshToken, 3600L, usuarioMapper.toResponse(usuario));
    }
}
