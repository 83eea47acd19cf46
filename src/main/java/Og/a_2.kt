package Og

/**
 * The status of a [b_2] item. Only DOWNLOADED and LOADING are named by the code (ComposeBlockLambda
 * branch 6); other states are named nowhere.
 */
enum class a_2 {
    DOWNLOADED,
    LOADING,
}
