package quiz.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvalia.filter.quiz.choicegames.effect.data.model.SubscriptionItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PrefsProvider

/** The subscription screen's state: the selected plan (yearly at first), its product id, loading, premium. */
class LoginViewModel : ViewModel() {
    private val selected = MutableStateFlow(SubscriptionItem.YEARLY)
    val selectedItemFlow: StateFlow<SubscriptionItem> = selected
    /**
     * Mirrors selected for LiveData observers; select() keeps both in step, so change the plan
     * only through it.
     */
    val selectedItemLiveData = MutableLiveData(selected.value)
    val loading = MutableStateFlow(false)
    val offerings = MutableLiveData<List<com.qonversion.android.sdk.dto.offerings.QOffering>>()
    /**
     * Recomputed on every read, so it follows the current plan.
     */
    val productId = Reading { selected.value.packageId }

    /** Whether the user is premium, as the last Qonversion entitlement answer stored it. */
    val premium = Reading { PrefsProvider().isPremium() }

    fun select(item: SubscriptionItem) {
        selected.value = item
        selectedItemLiveData.value = item
    }

    /** A value read as `state.value`, at the moment of reading. */
    class Reading<T>(private val read: () -> T) {
        /**
         * state returns the same object, so x.state.value and x.value read the same.
         */
        val state get() = this
        val value get() = read()
    }
}
