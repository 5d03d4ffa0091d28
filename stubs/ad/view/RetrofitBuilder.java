// Stand-in for the bundled ad SDK, which can't be had here: its HTTP API builder. No HTTP client is here: create() refuses.
package ad.view;

import java.util.ArrayList;

public final class RetrofitBuilder {
    public String baseUrl;
    public Object callFactory;
    public final ArrayList<Object> converterFactories = new ArrayList<>();

    public RetrofitBuilder baseUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    public RetrofitBuilder build() {
        return this;
    }

    public <T> T create(Class<T> api) {
        throw new UnsupportedOperationException("no HTTP client for " + baseUrl);
    }
}
