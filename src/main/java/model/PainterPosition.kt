package model

/**
 * The 16 paint-bucket slots around the coloring picture, in the ordinal order the coloring filter
 * maps to its brush views: three on top, three at the bottom, five on each side.
 */
enum class PainterPosition {
    TOP_CENTER,
    TOP_RIGHT,
    TOP_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT,
    BOTTOM_LEFT,
    /**
     * The side entries are not in numeric order; their ordinals, not names, set the mapping.
     */
    LEFT_4,
    LEFT_5,
    LEFT_3,
    LEFT_2,
    LEFT_1,
    RIGHT_4,
    RIGHT_5,
    RIGHT_3,
    RIGHT_2,
    RIGHT_1
}
