package app.transfer.events

import analytics9.NamedWithParameters
import analytics9.Params

/**
 * A transfers analytics event named [eventName] (an error's title, which may be null) whose
 * parameters are the entries of [map].
 */
class Event(
    val eventName: String?,
    val map: Map<String, *>?
) : NamedWithParameters {

    override val name: String = eventName.orEmpty()

    override val parameters: Params = Params().apply { putAllValues(map) }
}
