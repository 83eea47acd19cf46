/*
 * Component state holding a username and an agreement URL, printed as Introduction(...).
 */
package app.base6

data class IntroductionState(
    val username: String,
    val agreementUrl: String,
) : ComponentBase() {
    override fun toString(): String = "Introduction(username=$username, agreementUrl=$agreementUrl)"
}
