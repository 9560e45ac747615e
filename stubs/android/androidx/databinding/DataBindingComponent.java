/*
 * Stand-in for androidx.databinding.DataBindingComponent of the data binding runtime (normally
 * generated per app; not served on Maven Central). This app has no binding adapters that need
 * instances, so the component declares nothing; bindings only pass it along.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
