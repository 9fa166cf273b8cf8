package com.lanvitor.android.webview.component;

/** Marks the host's dialog part; AlertBridge's dialog is built by Tower itself. */
public interface DialogComponent extends IComponent {
}
