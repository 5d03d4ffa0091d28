package app.download;

import E8.R3_2;
import E8.Z3_2;

import G7.o_2;

import Ja.r_2;

import W9.N_2;

import com.melvalia.filter.quiz.choicegames.effect.data.model.Video;

import app.tasks.j_2;

import inject.InstanceProvider;

import remoteconfig.RemoteConfigProvider;

import java.util.List;

/**
 * Loads recommended videos from remote config JSON; a null result or any exception gives the r_2.b
 * list.
 */
public final class VideoRepository implements VideoSource {
    public final List load() {
        List list = r_2.b;
        try {
            RemoteConfigProvider configProvider = (RemoteConfigProvider) Z3_2.q(new InstanceProvider(5)).getValue();
            j_2 handler = configProvider.getRemoteConfig().g;
            // Activated value first, then the default value
            e8.d_2 activatedCache = handler.c;
            String json = j_2.c(activatedCache, "quiz_recommend_videos");
            if (json != null) {
                // A value from the activated set is reported to the handler.
                handler.a(activatedCache.c(), "quiz_recommend_videos");
            } else {
                json = j_2.c(handler.d, "quiz_recommend_videos");
                if (json == null) {
                    j_2.d("quiz_recommend_videos", "String");
                    // Empty JSON fails to parse, so the catch returns the fallback list.
                    json = "";
                }
            }
            X9.d_2 type = R3_2.x(List.class, Video.class);
            o_2 builder = new o_2();
            builder.a(new W9.f_2(6));
            List list2 = (List) new N_2(builder).a(type).fromJson(json);
            return list2 == null ? list : list2;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }
}
