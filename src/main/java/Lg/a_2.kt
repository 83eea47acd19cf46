package Lg

/**
 * The status of a [b_2] card. Only LOADING is named by the code (ComposeBlockLambda branch 3 draws a
 * loader for it); other states are named nowhere.
 */
enum class a_2 {
    LOADING,
}
