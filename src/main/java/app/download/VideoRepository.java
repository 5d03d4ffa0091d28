package app.download;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import kotlin.collections.CollectionsKt;

import com.melvalia.filter.quiz.choicegames.effect.data.model.Video;

import remoteconfig.RemoteConfigManager;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Loads recommended videos from remote config JSON; a null result or any exception gives an empty
 * list.
 */
public final class VideoRepository implements VideoSource {
    public final List load() {
        List list = CollectionsKt.emptyList();
        try {
            RemoteConfigManager configProvider = new RemoteConfigManager(12);
            // A key missing from remote config gives an empty string, which fails to parse: the catch
            // returns the fallback list.
            String json = configProvider.getRemoteConfig().getString("quiz_recommend_videos");
            ParameterizedType type = Types.newParameterizedType(List.class, Video.class);
            Moshi.Builder builder = new Moshi.Builder();
            builder.add(new KotlinJsonAdapterFactory());
            List list2 = (List) builder.build().adapter(type).fromJson(json);
            return list2 == null ? list : list2;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }
}
