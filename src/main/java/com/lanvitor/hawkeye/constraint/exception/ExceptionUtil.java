package com.lanvitor.hawkeye.constraint.exception;

public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    /**
     * Hands the exception to the reporter set through Validator.setExceptionReport (or the log).
     */
    public static void report(Exception exception) {
        // Goes through the single ExceptionManager, so the reporter set most recently is the one
        // used.
        ExceptionManager.getInstance().report(exception);
    }
}
