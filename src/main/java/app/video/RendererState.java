/*
 * Holds the AdEngineCallback2 that a FrameSinkBase reaches through its graph field.
 */
package app.video;

public final class RendererState {
    public final AdEngineCallback2 config;

    public RendererState(AdEngineCallback2 config) {
        this.config = config;
    }
}
