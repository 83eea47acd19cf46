package cardcontent

/**
 * Card content as a content holder carries it: MessageQuery kind 10 matches it (like banner and
 * offer content) by its id against the query's id. Nothing else is read from it, so the type holds
 * only that.
 */
interface CardContent {
    val id: String?
}
