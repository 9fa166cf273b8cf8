// Stand-in for the androidx data-binding runtime (not served): an observable value holder.
package androidx.databinding;

import androidx.annotation.Nullable;

public class ObservableField<T> extends BaseObservableField {
    private T mValue;

    public ObservableField(T value) {
        mValue = value;
    }

    public ObservableField() {
    }

    public ObservableField(Observable... dependencies) {
        super(dependencies);
    }

    @Nullable
    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
