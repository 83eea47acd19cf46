package containers

/**
 * The key lambda of a lazy list's items (what `items(items, key = ...)` hands to
 * `items(count, key = ...)`): the key of the item at an index is [key] applied to that item.
 * app.alipay.SwitchFunction kind 2 builds it with kind 12 over the suggestion cells, with
 * app.payment.model.JsObjectMapper kind 4 (a cell's id) as [key]; [kind] is the slot of the merged
 * lambda class that caller names (12, the only one built; what other kinds did is not known, so it
 * is stored and not read). The indexed form is keys.ItemKeyFactory.
 */
class AppContainer(
    val kind: Int,
    private val key: Function1<Any?, Any?>,
    private val items: List<*>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key.invoke(items[index])!!
}
