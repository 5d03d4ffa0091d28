package app.ads2

/** Runs the SDK start's continuation once, however often the SDK reports itself ready. */
class InitCompleteCallback(private val target: Runnable) : Runnable {
    private var flag = false

    override fun run() {
        if (!flag) {
            target.run()
            // The flag is set only after target returns, so if target throws, the next call runs
            // it again.
            flag = true
        }
    }
}
