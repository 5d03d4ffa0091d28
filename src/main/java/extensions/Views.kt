package extensions

import android.view.View
import app.collect.hide

/** Hides a group a screen does not use (the quiz packs' energy counter, the watermark of a video without one). */
fun View.setupView() = hide()
