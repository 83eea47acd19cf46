/*
 * Paging LoadState for a failed load, with a reason that may be null.
 */
package app.paging.state

data class Failure(
    val reason: String?
) : LoadState()
