package com.lanvitor.android.webview.component;

/** A part of the host app that does the native work of some bridges; see TowerFragment.addComponent. */
public interface IComponent {
}
