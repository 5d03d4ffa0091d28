package pager

import androidx.viewpager2.widget.ViewPager2

/** Hands each page the pager settles on to the lambda. */
class PageChangeCallback(private val onSelected: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    /**
     * Only the settled page is reported; scroll offsets are ignored.
     */
    override fun onPageSelected(position: Int) = onSelected(position)
}
