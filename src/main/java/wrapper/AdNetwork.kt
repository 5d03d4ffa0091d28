package wrapper

import android.content.Context
import android.content.ContextWrapper

/** The context MainActivity runs in (its locale applied). */
class AdNetwork(base: Context) : ContextWrapper(base)
