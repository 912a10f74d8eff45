/*
 * What the data-binding compiler generates for the app module: the component interface through
 * which instance binding adapters are reached. The app's adapters are static, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
