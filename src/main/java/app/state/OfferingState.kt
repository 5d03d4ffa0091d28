package app.state

/** The state of the subscription offerings (HomeViewModel.offering). */
sealed class OfferingState {
    /**
     * Loading is the only state defined.
     */
    object Loading : OfferingState()
}
