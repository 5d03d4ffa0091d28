/*
 * Enumerates battle categories, each paired with a fixed string key from battle_1 to battle_8.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.data

import androidx.annotation.Keep

@Keep
enum class BattleType(val typeName: String) {
    FOOD("battle_1"), KPOP_GROUP_GIRL("battle_2"), KPOP_MALE_KING("battle_3"), FOOTBALL("battle_4"), DISNEY("battle_5"),
    KPOP_GROUP_BOY("battle_6"), ANIME("battle_7"), CARTOON("battle_8");
}
