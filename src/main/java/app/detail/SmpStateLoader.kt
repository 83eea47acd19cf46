/*
 * Awaits the view model's lazily created transfer-data holder.
 */
package app.detail

class SmpStateLoader internal constructor(

  private val viewModel: SmpViewModel,

  private val savedKey: String

) {

  suspend fun load(): Unit = viewModel.lazyTransferData.value.await()

}
