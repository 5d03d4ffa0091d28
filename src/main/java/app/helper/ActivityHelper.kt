package app.helper

import android.app.Activity

/** The time-warp screen's hold on its activity (CameraTimeWarpLazyInit kind 1); nothing reads it yet. */
class ActivityHelper(val activity: Activity)
