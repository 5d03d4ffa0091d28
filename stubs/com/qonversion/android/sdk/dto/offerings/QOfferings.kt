// Stand-in for the Qonversion SDK's offerings (the product groups the store offers).
package com.qonversion.android.sdk.dto.offerings

class QOffering

class QOfferings(val availableOfferings: List<QOffering>)
