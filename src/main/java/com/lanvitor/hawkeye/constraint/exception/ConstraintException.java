/*
 * A checked exception carrying a message, a cause or both, so callers must catch or declare
 * constraint failures.
 */
package com.lanvitor.hawkeye.constraint.exception;

/**
 * A value broke a constraint.
 */
public class ConstraintException extends Exception {
    public ConstraintException(String message) {
        super(message);
    }

    public ConstraintException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConstraintException(Throwable cause) {
        super(cause);
    }
}
