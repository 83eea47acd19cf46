package offercontent

/**
 * Offer content as a content holder carries it: MessageQuery kind 10 matches it (like card and
 * banner content) by its id against the query's id. Nothing else is read from it, so the type
 * holds only that.
 */
interface OfferContent {
    val id: String?
}
