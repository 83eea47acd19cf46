package listeners

import models.ProductItem

/** Told when a main page product row is tapped. */
fun interface ProductClickListener {
    fun onItemClicked(item: ProductItem)
}
