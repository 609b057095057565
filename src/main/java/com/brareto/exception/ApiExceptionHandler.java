/*
 * Maps two groups of service exceptions to JSON bodies. A missing resource becomes 404, and a
 * broken business rule or short stock becomes 422. Each body holds the exception's message under
 * "message".
 */
package com.brareto.exception;

import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Turns the services' exceptions into their HTTP status with {"message": ...}.
 */
@RestControllerAdvice
public class ApiExceptionHandler {

    @ExceptionHandler(ResourceNotFoundException.class)
    @ResponseStatus(HttpStatus.NOT_FOUND)
    public Map<String, String> notFound(ResourceNotFoundException e) {
        return Map.of("message", e.getMessage());
    }

    /**
     * The parameter is declared as RuntimeException so that one method can take both listed types.
     * Both answer 422 with the same body shape.
     */
    @ExceptionHandler({BusinessException.class, EstoqueInsuficienteException.class})
    @ResponseStatus(HttpStatus.UNPROCESSABLE_ENTITY)
    public Map<String, String> unprocessable(RuntimeException e) {
        return Map.of("message", e.getMessage());
    }
}
