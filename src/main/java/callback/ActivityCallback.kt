package callback

/** Implemented by the host activity that ends the onboarding module. */
interface ActivityCallback {
    /**
     * Called once onboarding is complete; the host activity decides what follows.
     */
    fun finishOnboarding()
}
