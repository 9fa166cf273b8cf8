package com.lanvitor.hawkeye.constraint.exception;

/**
 * Receives constraint violations and setup errors (see Validator.setExceptionReport).
 */
public interface ExceptionReport {
    /**
     * Receives ConstraintException and setup errors alike, so check the type before using it.
     */
    void report(Exception exception);
}
