// Stand-in for LoadSir (com.kingja.loadsir, not served): the app-wide set of status pages and the default state;
// register() wraps a view so that LoadService can show one page over it.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static volatile LoadSir sDefault;

    final List<Callback> callbacks;
    final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        callbacks = new ArrayList<>(builder.callbacks);
        defaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        if (sDefault == null) {
            synchronized (LoadSir.class) {
                if (sDefault == null) {
                    sDefault = new Builder().build();
                }
            }
        }
        return sDefault;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService<Object> register(Object target, Callback.OnReloadListener onReloadListener) {
        // Only a View is accepted here and any other target throws, unlike LoadSir, which also
        // registers an Activity by wrapping its content view.
        if (!(target instanceof View)) {
            throw new IllegalArgumentException("LoadSir registers views only: " + target);
        }
        return new LoadService<>(this, (View) target, onReloadListener);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback = SuccessCallback.class;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        public void commit() {
            sDefault = build();
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
