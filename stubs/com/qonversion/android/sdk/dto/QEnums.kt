// Stand-in for the Qonversion SDK's launch settings.
package com.qonversion.android.sdk.dto

enum class QEnvironment { Sandbox, Production }

enum class QLaunchMode { Analytics, SubscriptionManagement }
