/*
 * Base for responses that carry a config and a type code chosen by each subclass.
 */
package ad.view;

import ad.config.AdConfig;

public abstract class AdResponse {
    public AdConfig config;

    public abstract int getType();
}
