package com.brareto.util;

/**
 * The condominium of the current request's user, set from its token by JwtAuthenticationFilter
 * and cleared when the request ends.
 */
public final class TenantContext {

    private static final ThreadLocal<Long> CURRENT_CONDOMINIO_ID = new ThreadLocal<>();

    private TenantContext() {
    }

    public static Long getCurrentCondominioId() {
        return CURRENT_CONDOMINIO_ID.get();
    }

    public static void setCurrentCondominioId(Long condominioId) {
        CURRENT_CONDOMINIO_ID.set(condominioId);
    }

    public static void clear() {
        CURRENT_CONDOMINIO_ID.remove();
    }
}
