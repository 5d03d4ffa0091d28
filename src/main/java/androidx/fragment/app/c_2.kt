package androidx.fragment.app

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** A shrunk lambda class of the app; kind 26 titles the trending tabs from the list in first. */
class c_2(private val kind: Int, private val first: Any?, private val second: Any?) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // first must be a List of Strings with an entry for each position, or the casts throw.
        tab.text = (first as List<*>)[position] as String
    }
}
