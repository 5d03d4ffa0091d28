/*
 * Hands back one of three objects tied to a Fragment when invoked through AdUnitInfo: the fragment
 * itself, its argument Bundle or its host FragmentActivity. invoke maps the fixed index either to
 * one of the two checked accessors or to the fragment. Each accessor throws IllegalStateException
 * rather than returning null. Nothing is cached, so every call reads the fragment's current state.
 */
package app.fragment

import functions.AdUnitInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

// Lazily supplies the fragment itself, its arguments or its host activity, chosen by index.
class FragmentLazyValue(private val fragment: Fragment, private val index: Int)
    : AdUnitInfo {
    /**
     * Every branch gives the same result, so index has no effect here. A fragment with no
     * arguments set throws IllegalStateException, and the message includes the fragment's
     * toString.
     */
    fun requireArguments(): Bundle = when (index) {
        0 -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
        1 -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
        2 -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
        3 -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
        4 -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
        5 -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
        6 -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
        7 -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
        8 -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
        9 -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
        10 -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
        else -> (fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments"))
    }
    /**
     * Every branch calls requireActivity, which throws IllegalStateException while the fragment is
     * not attached to an activity.
     */
    fun requireHostActivity(): FragmentActivity = when (index) {
        0 -> fragment.requireActivity()
        1 -> fragment.requireActivity()
        2 -> fragment.requireActivity()
        3 -> fragment.requireActivity()
        4 -> fragment.requireActivity()
        5 -> fragment.requireActivity()
        else -> fragment.requireActivity()
    }
    /**
     * Indices 6, 8, 11, 13, 14 and 17 return the fragment without any check. Indices 0, 1, 3, 15,
     * 18 to 21, 25 and 26 return the host activity. All others, negatives and anything above 26
     * included, return the arguments; for example, index 22 on a fragment without arguments
     * throws.
     */
    override operator fun invoke(): Any = when (index) {
        0 -> requireHostActivity()
        1 -> requireHostActivity()
        2 -> requireArguments()
        3 -> requireHostActivity()
        4 -> requireArguments()
        5 -> requireArguments()
        6 -> fragment
        7 -> requireArguments()
        8 -> fragment
        9 -> requireArguments()
        10 -> requireArguments()
        11 -> fragment
        12 -> requireArguments()
        13, 14 -> fragment
        15 -> requireHostActivity()
        16 -> requireArguments()
        17 -> fragment
        18 -> requireHostActivity()
        19 -> requireHostActivity()
        20 -> requireHostActivity()
        21 -> requireHostActivity()
        22 -> requireArguments()
        23 -> requireArguments()
        24 -> requireArguments()
        25 -> requireHostActivity()
        26 -> requireHostActivity()
        else -> requireArguments()
    }
}
