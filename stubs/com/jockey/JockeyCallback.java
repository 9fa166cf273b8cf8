// Stand-in for the JockeyJS fork's com.jockey.JockeyCallback (not served by any registry), written from its callers.
package com.jockey;

import java.util.Map;

/** Gets the page's answer to an event native code sent it. */
public interface JockeyCallback {
    void call(Map<Object, Object> result);
}
