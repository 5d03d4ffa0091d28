// Stand-ins for androidx.core's package-private LocaleListInterface, Api24Impl and forLanguageTagCompat,
// which app.core.LocaleListCompat copies under these names.
package app.core

import android.os.LocaleList
import java.util.Locale

interface LocaleListInterface

object LocaleListApi24Impl {
    @JvmStatic fun emptyLocaleList(): LocaleList = LocaleList.getEmptyLocaleList()
    @JvmStatic fun createLocaleList(locales: Array<Locale>) = LocaleList(*locales)
}

object LocaleParser { @JvmStatic fun parse(tag: String): Locale = Locale.forLanguageTag(tag) }
