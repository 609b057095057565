package com.brareto.exception;

/**
 * Unchecked; names the resource and the id that was not found.
 */
public class ResourceNotFoundException extends RuntimeException {

    public ResourceNotFoundException(String recurso, Long id) {
        super("%s não encontrado(a): id %d".formatted(recurso, id));
    }
}
