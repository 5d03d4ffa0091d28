package core

import com.melvalia.filter.quiz.choicegames.effect.data.model.NumberRecord

/**
 * The recording-energy config (NumberRecord). The remote key it is served under is not in the
 * code, so it stays at its default: off, with the default record count.
 */
object AdChoicesConfig {
    fun get() = NumberRecord.DEFAULT
}

/** The energy the trending toolbar shows (BannerEngine.energyViewModelLazy): the config's record count. */
class EnergyViewModel {
    val energyRepository get() = this
    fun getEnergy() = AdChoicesConfig.get().recordCount
}
