package androidx.databinding;

/**
 * The app's binding component (the data-binding compiler would generate it): it lists the
 * instance binding adapters the layouts use, and they use none.
 */
public interface DataBindingComponent {
}
