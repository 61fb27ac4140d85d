package androidx.databinding;

/**
 * The app declares no instance binding adapters, so the component has no getters. The data-binding
 * compiler would generate this interface; here it is written by hand.
 */
public interface DataBindingComponent {
}
