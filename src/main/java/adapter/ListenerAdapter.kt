package adapter

import app.ads2.LoadResultListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnFailureListener
import shape.EarnedReward

/** 18: stores the reward of a shown rewarded ad in its listener; 19: reports a failed fetch. */
class ListenerAdapter(private val target: Any, private val kind: Int) : OnUserEarnedRewardListener, OnFailureListener {
    /**
     * target must be a LoadResultListener, or the cast throws.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (target as LoadResultListener).result = EarnedReward(rewardItem)
    }

    /**
     * target must be a RemoteConfigFetchListener, or the cast throws.
     */
    override fun onFailure(e: Exception) {
        (target as remoteconfig.RemoteConfigFetchListener).onFailure(e)
    }
}
