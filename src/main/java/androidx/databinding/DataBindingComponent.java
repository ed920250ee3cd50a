package androidx.databinding;

/**
 * Per-app binding component interface that the data binding compiler writes. The app's layouts use
 * no static binding adapters with instance methods, so it declares no getters.
 */
public interface DataBindingComponent {
}
