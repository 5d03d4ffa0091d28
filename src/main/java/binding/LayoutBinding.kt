package binding

/** The view-binding interface under the name the app/ui bindings give it. */
interface LayoutBinding : androidx.viewbinding.ViewBinding
