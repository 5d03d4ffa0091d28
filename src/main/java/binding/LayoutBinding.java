package binding;

/** The bindings' interface under the name app.ui's bindings give it. */
public interface LayoutBinding extends androidx.viewbinding.ViewBinding {
}
