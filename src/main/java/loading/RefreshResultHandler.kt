/*
 * Applies a paged items result to the bundle's stateHolder and its page fields. With kind 0 the
 * new page is appended to the items already held; any other kind replaces the list with the page.
 * On success both kinds record page and hasNext from the page. On failure both keep the current
 * items in a Failed state.
 */
package loading

import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failed
import actions.model.Failure
import actions.model.Loaded
import actions.model.Result
import actions.model.Success
import android.content.Context
import app.history.model.ItemsPage
import app.holder2.PayloadHolder
import app.context.ContextUtils
import app.timeline.DataSourceBundle
import app.ui.dialog.ViewUtils
import delegates.AmplitudeManager

class RefreshResultHandler(
    private val state: DataSourceBundle,
    private val kind: Int
) : (Result<*>) -> Any {
    override fun invoke(result: Result<*>): Any {
        when (kind) {
            0 -> {
                if (result is Success<*>) {
                    val itemsPage = result.data as ItemsPage
                    state.page = itemsPage.page
                    state.hasNext = itemsPage.hasNext
                    val stateHolder = state.stateHolder as AmplitudeManager
                    val payload = stateHolder.holder as PayloadHolder
                    // For example, a snapshot of 20 items and a page of 10 give Loaded with 30
                    // items, old items first.
                    val list = payload.getSnapshot().items + (result.data as ItemsPage).items
                    stateHolder.emit(Loaded(list))
                } else {
                    if (result !is Failure<*>) throw NoWhenBranchMatchedException()
                    val stateHolder = state.stateHolder as AmplitudeManager
                    val list = (stateHolder.holder as PayloadHolder).getSnapshot().items
                    stateHolder.emit(Failed(list, result.error))
                }
                return Unit
            }
            else -> {
                if (result is Success<*>) {
                    val itemsPage = result.data as ItemsPage
                    state.page = itemsPage.page
                    // Unlike kind 0, the new page replaces the held items instead of joining them.
                    state.hasNext = itemsPage.hasNext
                    (state.stateHolder as AmplitudeManager).emit(Loaded(itemsPage.items))
                } else {
                    if (result !is Failure<*>) throw NoWhenBranchMatchedException()
                    val error = result.error
                    val errorType = ErrorType.SYSTEM
                    // The cancel error is rebuilt here with the localized err_canceled text so it
                    // can be matched by equality against the incoming error; a failure whose type,
                    // code or message differs still emits Failed.
                    val message = ViewUtils.getString(ContextUtils.context as Context, R.string.err_canceled)
                    // A cancelled request is not shown as a failure.
                    if (error != AsyncError(errorType, "#CANCELED", message)) {
                        val stateHolder = state.stateHolder as AmplitudeManager
                        val list = (stateHolder.holder as PayloadHolder).getSnapshot().items
                        stateHolder.emit(Failed(list, result.error))
                    }
                }
                return Unit
            }
        }
    }
}
