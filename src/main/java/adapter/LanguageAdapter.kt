package adapter

import com.norridor.data.model.Language
import com.norridor.data.model.LanguageSelector

/** The onboarding module's language list: a tap checks that row alone and hands its language on. */
class LanguageAdapter private constructor(private val pick: Pick) : app.media.list.LanguageAdapter(pick) {
    constructor(onPick: (Language) -> Unit) : this(Pick(onPick))

    init {
        // Pick is passed to the superclass before this adapter exists, so its back reference can
        // only be set here.
        pick.adapter = this
    }

    fun submit(list: List<LanguageSelector>) = submitList(list)

    private class Pick(val onPick: (Language) -> Unit) : (LanguageSelector) -> Unit {
        lateinit var adapter: LanguageAdapter

        override fun invoke(item: LanguageSelector) {
            // Only rows whose language equals the tapped one stay checked; the list is resubmitted
            // before onPick runs.
            adapter.submit(adapter.currentList.map { it.copy(isCheck = it.language == item.language) })
            onPick(item.language)
        }
    }
}
