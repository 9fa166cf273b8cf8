/*
 * Adapts a Kotlin no-argument function to a shared Listener: each invoke forwards the source id
 * fixed at construction, so one listener can tell many callbacks apart and return Unit.
 */
package com.renrarix.saas.generated.callback;

import kotlin.Unit;

public final class Function0 implements kotlin.jvm.functions.Function0 {
    final Listener mListener;

    final int mSourceId;

    public Function0(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public Unit invoke() {
        return this.mListener._internalCallbackInvoke(mSourceId );
    }

    public interface Listener {
        Unit _internalCallbackInvoke(int sourceId );
    }
}
