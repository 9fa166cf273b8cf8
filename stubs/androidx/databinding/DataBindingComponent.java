// Stand-in for the androidx data-binding runtime (not served): the component handed to bindings; the app
// declares no instance adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
