package com.lanvitor.android.webview.helper;

/** Thrown when Tower is used against its rules. */
public class TowerException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it.
     */
    public TowerException(String message) {
        super(message);
    }
}
