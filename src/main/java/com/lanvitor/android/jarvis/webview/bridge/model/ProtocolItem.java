/*
 * Read-only request naming a protocol string, a module name and selector, and a free-form data map
 * whose values can be any object.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.Map;

public class ProtocolItem {
    private String protocol;
    private Map<String, Object> data;
    private String moduleName;
    private String moduleSelector;

    public String getProtocol() {
        return protocol;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleSelector() {
        return moduleSelector;
    }

}
