package requests

import sources.SourceItem

/**
 * A request for [source] under [id], as MessageQuery kind 16 makes it: the id, the source item and a
 * number the caller fixes (20). Nothing reads it back, so it only holds the three values.
 */
class SourceRequest(val id: String?, val source: SourceItem, val count: Int)
