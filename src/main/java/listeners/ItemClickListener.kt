package listeners

import models.MainPageItem

/** Told when a main page tile is tapped. */
fun interface ItemClickListener {
    fun onItemClicked(item: MainPageItem)
}
