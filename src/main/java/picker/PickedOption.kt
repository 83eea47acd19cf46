package picker

/**
 * The option picked in an options list, as app.dispatch.ActionDispatcher kind 17 reads it: its id, which marks the
 * matching option selected. No picker of this version posts that kind, so nothing implements it yet.
 */
interface PickedOption {

    val id: String
}
