package com.brareto.security;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Date;
import java.util.UUID;

import javax.crypto.SecretKey;

import lombok.Getter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Issues and reads the signed tokens. An access token carries the user id as subject, with the
 * condominium and the role; a refresh token carries the user id and a random id, so every one is
 * unique.
 */
@Component
public class JwtUtil {

    private final SecretKey key;
    private final long accessTokenExpirationSeconds;
    @Getter
    private final long refreshTokenExpirationSeconds;

    public JwtUtil(@Value("${jwt.secret}") String secret,
                   @Value("${jwt.access-token-expiration-seconds}") long accessTokenExpirationSeconds,
                   @Value("${jwt.refresh-token-expiration-seconds}") long refreshTokenExpirationSeconds) {
        this.key = Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
        this.accessTokenExpirationSeconds = accessTokenExpirationSeconds;
        this.refreshTokenExpirationSeconds = refreshTokenExpirationSeconds;
    }

    public String generateAccessToken(Long userId, Long condominioId, String role) {
        return token(userId, accessTokenExpirationSeconds)
                .claim("condominioId", condominioId)
                .claim("role", role)
                .compact();
    }

    public String generateRefreshToken(Long userId) {
        return token(userId, refreshTokenExpirationSeconds)
                .id(UUID.randomUUID().toString())
                .compact();
    }

    /** A token for the user, signed, issued now and valid for the given number of seconds. */
    private JwtBuilder token(Long userId, long lifetimeSeconds) {
        Instant agora = Instant.now();
        return Jwts.builder()
                .subject(String.valueOf(userId))
                .issuedAt(Date.from(agora))
                .expiration(Date.from(agora.plusSeconds(lifetimeSeconds)))
                .signWith(key);
    }

    /**
     * Verifies signature and expiry; throws JwtException for a token that fails either.
     */
    public Claims parseAccessToken(String token) {
        return Jwts.parser().verifyWith(key).build().parseSignedClaims(token).getPayload();
    }
}
