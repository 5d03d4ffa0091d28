/*
 * Checks and requests the runtime permissions listed in PermissionList. hasAllPermissions holds
 * only when each listed permission is granted, so an empty list counts as granted.
 * requestPermissions sorts the list into normal and special sets, fills a PermissionRequest with
 * empty result sets, the fragment and its callbacks, and locks the screen orientation. It then
 * starts a fixed chain of steps over that request.
 */
package app.support

import analytics.AdAnalytics
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.c_2
import app.collect.JsonUtils
import app.collect.NavResultBinder
import app.fragment.SoundPickerFragment
import app.ui2.PermissionRequester
import base.AppDialogFragment
import base.ScreenFragment
import chain.StepChain
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.TrendingFragment
import config.PermissionList
import permission.SpecialPermissions
import request.IndexedPermissionStep
import request.PermissionCheckStep
import request.PermissionCleanupStep
import request.PermissionFinishStep
import request.PermissionRequest
import request.PermissionResult
import request.PermissionWaitStep

fun hasAllPermissions(fragment: ScreenFragment): Boolean =
    PermissionList.permissions.all { JsonUtils.hasPermission(fragment.requireContext(), it) }

// navigateBackTo: moved to app/support/FragmentUtils.kt

fun ScreenFragment.requestPermissions(
    extra: Runnable?
) {
    logEvent("osv_popup_request_permission", null)

    val controller = PermissionList.permissions

    val normalPermissions = LinkedHashSet<String>()
    val specialPermissions = LinkedHashSet<String>()

    val osVersion = Build.VERSION.SDK_INT
    val targetSdkVersion = requireContext().applicationInfo.targetSdkVersion

    // LinkedHashSet keeps the list's order and drops repeats; membership in SpecialPermissions
    // alone decides which set a permission joins.
    for (perm in controller) {
        if (SpecialPermissions.permissions.contains(perm)) {
            specialPermissions.add(perm)
        } else {
            normalPermissions.add(perm)
        }
    }

    // Background location is asked like a normal permission on API 29, and on API 30 when the
    // target is below 30; elsewhere it stays special.
    if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
        val isApi29 = osVersion == 29
        val isApi30WithOldTarget = osVersion == 30 && targetSdkVersion < 30

        if (isApi29 || isApi30WithOldTarget) {
            specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }
    }

    // From API 33, with a target of 33 or more, notifications are an ordinary runtime permission,
    // so they move to the normal set.
    if (specialPermissions.contains("android.permission.POST_NOTIFICATIONS") && osVersion >= 33 && targetSdkVersion >= 33) {
        specialPermissions.remove("android.permission.POST_NOTIFICATIONS")
        normalPermissions.add("android.permission.POST_NOTIFICATIONS")
    }

    val permissionRequest = PermissionRequest()

    permissionRequest.permissionsWontRequest = LinkedHashSet()
    permissionRequest.grantedPermissions = LinkedHashSet()
    permissionRequest.deniedPermissions = LinkedHashSet()
    permissionRequest.permanentDeniedPermissions = LinkedHashSet()
    permissionRequest.tempPermanentDeniedPermissions = LinkedHashSet()
    permissionRequest.forwardPermissions = LinkedHashSet()

    permissionRequest.activity = requireActivity()
    permissionRequest.fragment = this

    permissionRequest.normalPermissions = normalPermissions
    permissionRequest.specialPermissions = specialPermissions

    permissionRequest.explainReasonCallback = PermissionRequester(this)
    permissionRequest.forwardToSettingsCallback = PermissionRequester(this)

    permissionRequest.requestCallback = c_2(
        24, this, extra
    )

    // The current requested orientation is saved and the screen held to its present side: portrait
    // (1) becomes sensor portrait (7), and landscape (2) becomes sensor landscape (6). On API 26
    // nothing is locked and -1 is saved.
    if (Build.VERSION.SDK_INT != 26) {
        permissionRequest.originalOrientation = permissionRequest.requireActivity().getRequestedOrientation()

        when (permissionRequest.requireActivity().getResources().getConfiguration().orientation) {
            1 -> permissionRequest.requireActivity().setRequestedOrientation(7)
            2 -> permissionRequest.requireActivity().setRequestedOrientation(6)
        }
    } else {
        permissionRequest.originalOrientation = -1
    }

    val stepChain = StepChain(28, 0)

    // Steps run over the same request in the order added here. The chain starts from its head, and
    // a null head requests nothing.
    stepChain.addStep(IndexedPermissionStep(permissionRequest, 0))
    stepChain.addStep(PermissionCheckStep(permissionRequest))
    stepChain.addStep(IndexedPermissionStep(permissionRequest, 2))
    stepChain.addStep(IndexedPermissionStep(permissionRequest, 3))
    stepChain.addStep(PermissionCleanupStep(permissionRequest))
    stepChain.addStep(PermissionWaitStep(permissionRequest))
    stepChain.addStep(IndexedPermissionStep(permissionRequest, 1))
    stepChain.addStep(PermissionFinishStep(permissionRequest))

    (stepChain.headStep as PermissionResult?)?.request()
}
