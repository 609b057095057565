/*
 * Unchecked exception that holds only a message, so callers need not declare it.
 */
package com.brareto.exception;

public class BusinessException extends RuntimeException {
    public BusinessException(String message) {
        super(message);
    }
}
