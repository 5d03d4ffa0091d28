// Stands in for the time-warp renderer's surface callback (kind 16: start the camera on the
// controller once GL gives a surface). The renderer stand-in gives none, so it never fires.
package app.callbacks

class RendererCallback(val target: Any, val kind: Int)
