package core

import com.melvalia.filter.quiz.choicegames.effect.data.model.NumberRecord
import remoteconfig.RemoteConfigManager

/**
 * The recording-energy config (NumberRecord), read from remote config like the other JSON values.
 * The code names no key, so `config_number_record` is this build's name; a missing or unreadable
 * value gives the default: off, with the default record count.
 */
object AdChoicesConfig {
    /**
     * Any exception, such as a missing key or unreadable JSON, gives NumberRecord.DEFAULT.
     */
    fun get(): NumberRecord =
        try { RemoteConfigManager().get<NumberRecord>("config_number_record") } catch (e: Exception) { NumberRecord.DEFAULT }
}

/** The energy the trending toolbar shows (ScreenFragment.energyViewModelLazy): the config's record count. */
class EnergyViewModel {
    /**
     * Returns itself, so energyRepository.getEnergy() and getEnergy() are the same call.
     */
    val energyRepository get() = this
    /**
     * Calls AdChoicesConfig.get on every read; nothing is held here.
     */
    fun getEnergy() = AdChoicesConfig.get().recordCount
}
