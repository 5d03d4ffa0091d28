package shape

import com.google.android.gms.ads.rewarded.RewardItem

/** The reward a rewarded ad handed out. */
class EarnedReward(val rewardItem: RewardItem)
