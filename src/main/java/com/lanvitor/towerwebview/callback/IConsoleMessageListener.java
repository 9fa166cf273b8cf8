/*
 * Receives each console message the page's JavaScript writes, as a ConsoleMessage.
 */
package com.lanvitor.towerwebview.callback;

import android.webkit.ConsoleMessage;

public interface IConsoleMessageListener {
    void onConsoleMessage(ConsoleMessage consoleMessage);
}
