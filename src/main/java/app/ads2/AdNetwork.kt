package app.ads2

import ads.admob.AdmobBannerCreator
import ads.config.AdUnitItem

/** The ad networks a unit can name; only AdMob serves banners. */
enum class AdNetwork {
    ADMOB, MINTEGRAL, VELTELIX;

    companion object {
        @JvmStatic
        fun fromName(name: String?) = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }

        @JvmStatic
        fun getBannerLoader(unit: AdUnitItem) = if (fromName(unit.network) == ADMOB) AdmobBannerCreator(null, unit.unitId) else null
    }
}
