package android.databinding;

/**
 * The binding component; the app's layouts declare no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
