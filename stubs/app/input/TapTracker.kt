// Stand-in for an ad SDK's tap tracker (shrunk name): the time and flag of the last tap.
package app.input

open class TapTracker {
    var lastTime = 0L
    var tapped = false
    open fun update() {}
}
