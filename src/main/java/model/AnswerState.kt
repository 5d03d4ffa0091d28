package model

/** How a quiz answer is shown: not answered yet, right, or wrong. */
enum class AnswerState {
    /**
     * Order is ordinal order; keep it wherever ordinals are stored or compared.
     */
    NONE,
    CORRECT,
    WRONG
}
