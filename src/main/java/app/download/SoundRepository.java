package app.download;

import E8.R3_2;
import E8.Z3_2;

import G7.o_2;

import Ja.p_2;
import Ja.r_2;

import W9.N_2;

import com.melvalia.filter.quiz.choicegames.effect.data.model.Sound;

import app.tasks.j_2;

import flags.FeatureFlags;

import inject.InstanceProvider;

import remoteconfig.RemoteConfigProvider;

import java.util.List;

/**
 * Loads quiz sounds from remote config JSON, falling back to the r_2.b list on a null result or
 * any exception.
 */
public final class SoundRepository implements ErrorListener {
    public final List load() {
        List list = r_2.b;
        try {
            RemoteConfigProvider configProvider = (RemoteConfigProvider) Z3_2.q(new InstanceProvider(5)).getValue();
            j_2 handler = configProvider.getRemoteConfig().g;
            // Activated value first, then the default value
            e8.d_2 activatedCache = handler.c;
            String json = j_2.c(activatedCache, "quiz_sounds");
            if (json != null) {
                // A value from the activated set is reported to the handler.
                handler.a(activatedCache.c(), "quiz_sounds");
            } else {
                json = j_2.c(handler.d, "quiz_sounds");
                if (json == null) {
                    j_2.d("quiz_sounds", "String");
                    // Empty JSON fails to parse, so the catch returns the fallback list.
                    json = "";
                }
            }
            X9.d_2 type = R3_2.x(List.class, Sound.class);
            o_2 builder = new o_2();
            builder.a(new W9.f_2(6));
            List list2 = (List) new N_2(builder).a(type).fromJson(json);
            if (list2 == null) {
                list2 = list;
            }
            // With the enable_new_sound flag on, the full list is returned; otherwise p_2.x0 is
            // applied with 4.
            if (new FeatureFlags(12).isEnabled("enable_new_sound")) {
                return list2;
            }
            return p_2.x0(list2, 4);
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }
}
