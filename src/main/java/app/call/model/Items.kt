/*
 * Pairs a list of carousel entries with a separately stored total count. Nothing here ties
 * totalCount to imageList.size.
 */
package app.call.model

data class Items(
    val imageList: List<UpdateAppCarouselList>,
    val totalCount: Int
)
