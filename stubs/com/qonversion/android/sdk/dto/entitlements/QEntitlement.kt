// Stand-in for the Qonversion SDK's entitlement (a premium access the user holds).
package com.qonversion.android.sdk.dto.entitlements

import java.util.Date

data class QEntitlement(val id: String, val isActive: Boolean, val expirationDate: Date?)
