/*
 * Carries the refresh token string, which must be non-blank.
 */
package com.brareto.dto.request;

import jakarta.validation.constraints.NotBlank;

public record RefreshTokenRequest(
        @NotBlank String refreshToken
) {}
