package model

/** The half of the battle bracket a round belongs to. */
enum class Side {
    /**
     * Exactly two values, so a when over Side needs no else branch.
     */
    LEFT,
    RIGHT
}
