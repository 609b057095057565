/*
 * Exposes the authentication endpoints under /api/v1/auth and hands each call straight to
 * AuthService, wrapping the result in a response. Login and refresh check their JSON bodies with
 * @Valid before delegating, so a body that fails validation never reaches the service. Logout
 * takes the signed-in user from the security context and passes only that user's id on.
 */
package com.brareto.controller;

import com.brareto.dto.request.LoginRequest;
import com.brareto.dto.request.RefreshTokenRequest;
import com.brareto.dto.response.AuthResponse;
import com.brareto.security.BraretoUserDetails;
import com.brareto.service.AuthService;

import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Sign-in, refresh and sign-out. Sign-in and refresh are open to anyone; sign-out needs a token
 * and revokes every refresh token of its user.
 */
@Tag(name = "auth")
@RestController
@RequiredArgsConstructor
@RequestMapping("/api/v1/auth")
public class AuthController {

    /**
     * Injected through the constructor that Lombok generates; the controller holds no other state.
     */
    private final AuthService authService;

    @PostMapping("/login")
    public ResponseEntity<AuthResponse> login(@Valid @RequestBody LoginRequest body) {
        return ResponseEntity.ok(authService.login(body));
    }

    @PostMapping("/refresh")
    public ResponseEntity<AuthResponse> refresh(@Valid @RequestBody RefreshTokenRequest body) {
        return ResponseEntity.ok(authService.refresh(body));
    }

    @PostMapping("/logout")
    public ResponseEntity<Void> logout(@AuthenticationPrincipal BraretoUserDetails user) {
        // Relies on the security chain having put a BraretoUserDetails principal in place; only
        // its user id goes to the service.
        authService.logout(user.getUserId());
        // Answers 204 No Content with an empty body once the service returns.
        return ResponseEntity.noContent().build();
    }
}
