package app.download;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import kotlin.collections.CollectionsKt;

import com.melvalia.filter.quiz.choicegames.effect.data.model.Sound;

import remoteconfig.RemoteConfigManager;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Loads quiz sounds from remote config JSON, falling back to an empty list on a null result or
 * any exception.
 */
public final class SoundRepository implements SoundSource {
    public final List load() {
        List list = CollectionsKt.emptyList();
        try {
            RemoteConfigManager configProvider = new RemoteConfigManager(12);
            // A key missing from remote config gives an empty string, which fails to parse: the catch
            // returns the fallback list.
            String json = configProvider.getRemoteConfig().getString("quiz_sounds");
            ParameterizedType type = Types.newParameterizedType(List.class, Sound.class);
            Moshi.Builder builder = new Moshi.Builder();
            builder.add(new KotlinJsonAdapterFactory());
            List list2 = (List) builder.build().adapter(type).fromJson(json);
            if (list2 == null) {
                list2 = list;
            }
            // With the enable_new_sound flag on, the full list is returned; otherwise only its
            // first 4.
            if (new RemoteConfigManager(12).isEnabled("enable_new_sound")) {
                return list2;
            }
            return CollectionsKt.take(list2, 4);
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }
}
