/*
 * Callback interface that receives an AdRequestBuilder through its single handle method.
 */
package listener;

import installation.AdRequestBuilder;

public interface Listener {

    void handle(AdRequestBuilder request);
}
