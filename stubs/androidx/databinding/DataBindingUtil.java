// Stand-in for the androidx data-binding runtime (not served): inflates or binds data-binding layouts. A layout
// of package P is bound by P.DataBinderMapperImpl (a DataBinderMapper); its root carries the tag
// "layout/<layout name>_0".
package androidx.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class DataBindingUtil {
    private static DataBindingComponent sDefaultComponent;
    private static final Map<String, DataBinderMapper> MAPPERS = new HashMap<>();

    private DataBindingUtil() {
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static void setDefaultComponent(@Nullable DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int childrenBefore = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            // Only the first view the layout adds under parent is bound; the library binds every
            // added root when a merge layout adds several, which this stub does not.
            view = parent.getChildAt(childrenBefore);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId,
            @Nullable DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Binds only the last child of the content frame, whereas the library binds every view the
        // layout added there.
        return bind(bindingComponent, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /** The binding of an already inflated data-binding layout root (bound now if it has none yet). */
    @Nullable
    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        return bind(root, sDefaultComponent);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new IllegalArgumentException("View is not a binding layout root: " + tag);
        }
        // The layout is found by looking up the tag's name as a resource, whereas the library asks
        // its mapper for the layout id of the tag.
        String name = ((String) tag).substring("layout/".length(), ((String) tag).lastIndexOf('_'));
        Resources res = root.getResources();
        int layoutId = res.getIdentifier(name, "layout", root.getContext().getPackageName());
        return (T) bind(bindingComponent, root, layoutId);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Resources res = root.getResources();
        String name = res.getResourceEntryName(layoutId);
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/" + name + "_")) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        return (T) mapper(res.getResourcePackageName(layoutId)).getDataBinder(bindingComponent, root, layoutId);
    }

    private static synchronized DataBinderMapper mapper(String packageName) {
        DataBinderMapper mapper = MAPPERS.get(packageName);
        if (mapper == null) {
            String className = packageName + ".DataBinderMapperImpl";
            try {
                mapper = (DataBinderMapper) Class.forName(className, true, DataBindingUtil.class.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load the data-binding mapper " + className, e);
            }
            MAPPERS.put(packageName, mapper);
        }
        return mapper;
    }
}
