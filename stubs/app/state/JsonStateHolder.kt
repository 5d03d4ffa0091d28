// Stand-in for the Open Measurement tree walker's state: the last published view state and its task queue.
package app.state

class JsonStateHolder { @JvmField var lastState: Any? = null; @JvmField var queue: Any? = null }
