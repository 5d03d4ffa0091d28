/*
 * Marker interface that adds no members of its own to ActivityHandler.
 */
package ad.view;

public interface ViewHandler extends ActivityHandler {
}
