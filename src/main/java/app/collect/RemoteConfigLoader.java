/*
 * Reads the feature-enable JSON from remote config and turns it into a CommonEnableConfig. The
 * value comes from the active source, else from the store's defaults, else it is an empty string
 * after being reported missing. An empty value or a JSON null gives a default CommonEnableConfig,
 * and any failure is rethrown unchanged.
 */
package app.collect;

import api.ApiClientHolder;
import app.ads2.ObjectFactory;
import app.tasks.ConfigSource;
import app.tasks.ConfigStore;
import com.norridor.data.model.CommonEnableConfig;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import kotlin.LazyKt;

public abstract class RemoteConfigLoader {
    public static final CommonEnableConfig loadEnableConfig() {
        try {
            // A new lazy wrapper is made on each call, so nothing here caches the client between
            // calls.
            ConfigStore store = ((ApiClientHolder) LazyKt.lazy(new ObjectFactory(5)).getValue()).getRemoteConfig().configStore;
            ConfigSource source = store.source;
            String configKey = "config_enable_features";
            String configValue = ConfigStore.getString(source, configKey);
            if (configValue != null) {
                // Activation happens only when the source holds the key; the defaults path skips
                // it.
                store.activate(source.getConfigValues(), configKey);
            } else {
                configValue = ConfigStore.getString(store.defaults, configKey);
                if (configValue == null) {
                    ConfigStore.reportMissing(configKey, "String");
                    configValue = "";
                }
            }
            if (!(configValue.length() == 0)) {
                Moshi.Builder builder = new Moshi.Builder();
                builder.add(new KotlinJsonAdapterFactory());
                // Malformed JSON throws here, and the catch below passes that exception on.
                CommonEnableConfig config = (CommonEnableConfig) builder.build().adapter(CommonEnableConfig.class, Util.NO_ANNOTATIONS, null).fromJson(configValue);
                return config != null ? config : new CommonEnableConfig();
            }
            return new CommonEnableConfig();
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions from parsing without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unwrapped. The
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
