/*
 * Looks up a drawable by resource id through ContextCompat for a given context.
 */
package app.support

import android.content.Context
import androidx.core.content.ContextCompat

object DrawableResolver {
    @JvmStatic
    fun getDrawable(context: Context, id: Int) = ContextCompat.getDrawable(context, id)
}
