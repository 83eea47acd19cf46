/*
 * Wraps the category list for serialization; the companion array holds the list serializer that
 * CategoriesSerializer uses for its only element.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = CategoriesSerializer::class)
data class Categories(
    val categories: List<Category>
) {
    companion object {
        @JvmField
        val serializers = arrayOf<KSerializer<*>>(ListSerializer(CategorySerializer))
    }
}
