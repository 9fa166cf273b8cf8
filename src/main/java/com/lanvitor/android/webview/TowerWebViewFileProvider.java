/*
 * An empty subclass of FileProvider; all of its behavior is inherited unchanged.
 */
package com.lanvitor.android.webview;

import androidx.core.content.FileProvider;

public class TowerWebViewFileProvider extends FileProvider {

}
