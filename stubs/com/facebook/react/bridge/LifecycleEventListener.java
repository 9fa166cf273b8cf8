// Stand-in for React Native's com.facebook.react.bridge.LifecycleEventListener (React Native can't run
// on a JVM): told when the host activity resumes, pauses or is destroyed.
package com.facebook.react.bridge;

public interface LifecycleEventListener {

    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
