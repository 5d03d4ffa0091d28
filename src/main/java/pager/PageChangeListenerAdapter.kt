package pager

import androidx.viewpager2.widget.ViewPager2

/** A page-change callback from a lambda of the selected position. */
class PageChangeListenerAdapter(private val onSelected: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    /**
     * Scroll and scroll-state callbacks keep the base class's empty bodies.
     */
    override fun onPageSelected(position: Int) = onSelected(position)
}
