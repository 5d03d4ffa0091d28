package callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/** The quiz packs screen's argument: the tab to open, by package type (TypeTrending.resName). */
data class QuizFiltersFragmentArgs(val tabName: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = QuizFiltersFragmentArgs(bundle.getString("tabName").orEmpty())
    }
}
