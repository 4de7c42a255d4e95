package androidx.databinding;

/**
 * Gives bindings the app's instance binding adapters; the app has only static ones, so it is empty.
 */
public interface DataBindingComponent {
}
