/*
 * Data holder for a list of categories, with a custom toString label.
 */
package app.history.model

data class CategoriesResponse(
    val categories: List<Any?>,
) {
    override fun toString(): String {
        return "Response(categories=$categories)"
    }
}
