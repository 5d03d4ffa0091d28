/*
 * Wraps one onboarding feature page and hands out its image and text views. inflate creates the
 * layout and goes through bind, which looks up both views by id.
 */
package com.melvalia.filter.quiz.choicegames.effect.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R

/** Binding of feature_on_boarding: one feature page's image and text. */
class FeatureOnBoardingBinding(private val root: View, @JvmField val ivFeature: ImageView, @JvmField val text: TextView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.feature_on_boarding, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View) = FeatureOnBoardingBinding(view, view.findViewById(R.id.iv_feature), view.findViewById(R.id.text))
    }
}
