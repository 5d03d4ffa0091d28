/*
 * Supplies a function that builds an ImpressionView from an ImpressionDependency's fields plus the
 * parent ViewGroup.
 */
package app.data

import android.view.ViewGroup

object NativeAdViewFactory {
    val FACTORY: (ImpressionDependency, ViewGroup) -> ImpressionView = { dep, parent ->
        ImpressionView(
            dep.request,
            dep.session,
            dep.tracker,
            parent,
            dep.dispatcher,
            dep.theme,
            dep.loader
        )
    }
}
