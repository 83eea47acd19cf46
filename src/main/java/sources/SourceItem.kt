package sources

/**
 * An item that a [SourceRequest] is made for (MessageQuery kind 16 pairs it with the query's id).
 * Nothing reads a member of it, so the type declares none.
 */
interface SourceItem
