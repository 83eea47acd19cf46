package content

/**
 * Something that holds one piece of content: MessageQuery kind 10 reads the held content and
 * matches it (card, banner or offer content) by its id against the query's id. Nothing else is
 * read from a holder, so the type holds only that.
 */
interface ContentHolder {
    fun content(): Any?
}
