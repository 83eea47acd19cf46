package state

/**
 * The replies screen's state before any load has run: the view model's uiState starts from
 * [initial], so collectors always get a value.
 */
object CallAction : PaymentType {

    /** The state a new replies screen starts from (this object). */
    @JvmStatic
    val initial: PaymentType
        get() = this

    override fun toString(): String = "CallAction.initial"
}
