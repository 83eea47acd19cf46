package messaging

/** An event a screen handles, by its [type] (FormActionLambda kind 25 logs it with the state it came in). */
open class Event(
    val type: String,
)
