/*
 * Promo offer with four text fields. It serializes them into a JSObject state through
 * putNonBlankString, and its equality and hashing use only the title and description.
 */
package app.promo2

import analytics5.ValueProvider
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder

class PromoCard(
    val title: String,
    val description: String,
    val imageUrl: String,
    val launchUrl: String
) : StateHolder, ValueProvider, OfferContent {

    override fun getState(): JSObject {
        return JSObject(null as String?).apply {
            putNonBlankString("title", title)
            putNonBlankString("description", description)
            putNonBlankString("imageUrl", imageUrl)
            putNonBlankString("launchUrl", launchUrl)
        }
    }

    // Cards count as equal when their title and description hash alike.
    override fun equals(other: Any?): Boolean {
        return this === other || other is PromoCard && this.hashCode() == other.hashCode()
    }

    override fun hashCode(): Int {
        var result = this.title.hashCode()
        // Example: a title hash of 1 and a description hash of 2 give 31 * 1 + 2 = 33; the URLs
        // play no part.
        result = 31 * result + this.description.hashCode()
        return result
    }
}
