// Stand-in for the Qonversion SDK's error report.
package com.qonversion.android.sdk.dto

enum class QonversionErrorCode { BillingUnavailable }

data class QonversionError(val code: QonversionErrorCode, val additionalMessage: String = "")
