package keys

/**
 * The key lambda of a lazy list's indexed items (what `itemsIndexed(items, key = ...)` hands to
 * `items(count, key = ...)`): the key of the item at an index is [key] applied to that index and
 * the item. calendar2.CalendarLazyColumnContent builds it with kind 7 over the calendar's items,
 * with app.di.modules2.ModuleFactories kind 7 (a CalendarItem's id) as [key]; [kind] is the slot
 * of the merged lambda class that caller names, and every kind keys its items the same way.
 */
class ItemKeyFactory(
    val kind: Int,
    private val key: Function2<Any?, Any?, Any?>,
    private val items: List<*>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key.invoke(index, items[index])!!
}
