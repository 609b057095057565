package com.brareto.dto.response;

/**
 * expiresIn is the access token's lifetime in seconds.
 */
public record AuthResponse(
        String accessToken, String refreshToken, Long expiresIn, UsuarioResponse usuario
) {
    public static AuthResponse of(String accessToken, String refreshToken, Long expiresIn, UsuarioResponse usuario) {
        return new AuthResponse(accessToken, refreshToken, expiresIn, usuario);
    }
}
