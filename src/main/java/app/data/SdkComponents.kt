/*
 * Bundles the context, scheduled executor, SDK initializer and identity holder as read-only
 * properties for other components.
 */
package app.data

import android.content.Context
import java.util.concurrent.ScheduledExecutorService

class SdkComponents(
    val context: Context,
    val executor: ScheduledExecutorService,
    val sdkInitializer: SdkInitializer,
    tokenGenerator: TokenGenerator,
    val identity: IdentityHolder
)
