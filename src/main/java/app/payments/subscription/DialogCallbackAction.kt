/*
 * Implements one callable object whose behaviour is picked by the integer mode given at
 * construction. first, second and index carry that mode's arguments, and p1 is the input supplied
 * at call time. The modes handle the delete alert's result, read analytics_event rows through a
 * SQLite connection, forward to PaymentMainFlow's delete, rename and menu actions, set a phone
 * field's start icon, build a badge cell, map adapter click positions for history lists, and edit
 * a list of digit characters. The secondary constructors fix the mode and place their arguments
 * into first, second and index. Modes 0, 4, 6, 7, 8 and any value above 8 are reached only through
 * the two general constructors.
 */
package app.payments.subscription

import android.content.Context
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.model19.PickerData as BadgeItem
import app.functions2.TriFunction
import app.cell.state.BadgeLeftContent
import app.cell.state.BadgeRightContent
import clicklistener.IndexClickListener
import contextutils.ContextUtils
import app.event.config.EventLevel
import app.logger.data.LoggerDaos
import db.entity.EventEntity
import app.fragment3.ExecuteScope
import app.history.HistoryItemData
import app.history2.HistoryItem
import app.formfields.PhoneInputView
import transferlist.MainListAdapter
import payments.ui.PaymentPageFragment
import ui.sections.SectionListAdapter
import app.barcode.SubscriptionItem
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionDeleteType as SubscriptionType
import app.ui.dialog.ViewUtils
import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge
import kz.garroro.mobile.payments.flow.PaymentMainFlow

class DialogCallbackAction(
    private val index: Int,
    private val first: Any?,
    private val second: Any?,
    private val mode: Int,
) : (Any?) -> Any? {

    /**
     * Same as the primary constructor with index moved to the end, so the caller names the mode
     * directly.
     */
    constructor(first: Any?, second: Any?, index: Int, mode: Int) : this(index, first, second, mode)

    /**
     * Reading mode: channel and priority go into first and second. The row limit is stored as
     * index and later bound as the query's LIMIT.
     */
    constructor(loggerDaos: LoggerDaos, channel: String?, priority: String?, limit: Int) : this(limit, channel, priority, 1)

    constructor(pageFragment: PaymentPageFragment, index: Int, view: PhoneInputView) : this(index, pageFragment, view, 5)

    /**
     * Rename mode 3 and delete mode 2 both keep the subscription in second. Mode 3 keeps the new
     * name in first, and mode 2 keeps the delete type in first.
     */
    constructor(subscription: SubscriptionItem, name: String, index: Int) : this(index, name, subscription, 3)

    constructor(subscription: SubscriptionItem, type: SubscriptionType, index: Int) : this(index, type, subscription, 2)

    /**
     * Every branch casts first, second and p1 to the types its mode expects. A mismatched mode and
     * argument set therefore fails with ClassCastException when invoked, not when constructed.
     */
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val action = p1 as ParcelableBase
                val fragment = first as SubscriptionMenuBackdrop
                // A ButtonAction is split by its style's ordinal: 0 only closes the dialog, 1
                // starts deletion and then closes, and any other ordinal throws. Any other result
                // type just closes and dismisses.
                if (action is ButtonAction) {
                    when (action.button.style.ordinal) {
                        0 -> ViewUtils.closeDialog(fragment)
                        1 -> {
                            // Deletion is launched only when the flow, its activity and an active
                            // activity all exist. Otherwise nothing is deleted, yet the dialog is
                            // still closed and dismissed below.
                            fragment.flow?.flowActivity?.let { activity ->
                                ContextUtils.getActiveActivity(activity)?.launchTask {
                                    deleteSubscriptionCoroutine(fragment, second as SubscriptionItem, index)
                                }
                            }
                            ViewUtils.closeDialog(fragment)
                            fragment.dismiss()
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    ViewUtils.closeDialog(fragment)
                    fragment.dismiss()
                }
                Unit
            }
            1 -> {
                val db = p1 as SQLiteConnection
                // The three placeholders are bound in order below: a null channel or priority
                // binds SQL NULL. Because "= NULL" never matches in SQL, such a query returns no
                // rows.
                val statement = db.prepare("SELECT * FROM analytics_event WHERE channel = ? AND priority = ? LIMIT ?")
                try {
                    val channel = first as String?
                    if (channel == null) statement.bindNull(1) else statement.bindText(1, channel)
                    val priority = second as String?
                    if (priority == null) statement.bindNull(2) else statement.bindText(2, priority)
                    statement.bindLong(3, index.toLong())
                    // Column positions are looked up by name once, before stepping through the
                    // rows. A missing column throws before any row is read.
                    val columnIndexForId = getColumnIndexOrThrow(statement, "id")
                    val columnIndexForEventName = getColumnIndexOrThrow(statement, "eventName")
                    val columnIndexForVersion = getColumnIndexOrThrow(statement, "version")
                    val columnIndexForMapp = getColumnIndexOrThrow(statement, "mapp")
                    val columnIndexForLevel = getColumnIndexOrThrow(statement, "level")
                    val columnIndexForChannel = getColumnIndexOrThrow(statement, "channel")
                    val columnIndexForPriority = getColumnIndexOrThrow(statement, "priority")
                    val columnIndexForPayload = getColumnIndexOrThrow(statement, "payload")
                    val columnIndexForServerTime = getColumnIndexOrThrow(statement, "serverTime")
                    val result = ArrayList<EventEntity>()
                    while (statement.step()) {
                        val tmpId: Long? = if (statement.isNull(columnIndexForId)) null else statement.getLong(columnIndexForId)
                        val tmpEventName: String? = if (statement.isNull(columnIndexForEventName)) null else statement.getText(columnIndexForEventName)
                        val tmpVersion: Int = statement.getLong(columnIndexForVersion).toInt()
                        val tmpMapp: String? = if (statement.isNull(columnIndexForMapp)) null else statement.getText(columnIndexForMapp)
                        val tmpLevel_: String = statement.getText(columnIndexForLevel)
                        // level must be stored exactly as INFO, DEBUG or ERROR. Any other text
                        // aborts the whole read with IllegalArgumentException.
                        val tmpLevel: EventLevel = when (tmpLevel_) {
                            "INFO" -> EventLevel.INFO
                            "DEBUG" -> EventLevel.DEBUG
                            "ERROR" -> EventLevel.ERROR
                            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + tmpLevel_)
                        }
                        val tmpChannel: String? = if (statement.isNull(columnIndexForChannel)) null else statement.getText(columnIndexForChannel)
                        val tmpPriority: String? = if (statement.isNull(columnIndexForPriority)) null else statement.getText(columnIndexForPriority)
                        val tmpPayload: String? = if (statement.isNull(columnIndexForPayload)) null else statement.getText(columnIndexForPayload)
                        val tmpServerTime: String? = if (statement.isNull(columnIndexForServerTime)) null else statement.getText(columnIndexForServerTime)
                        // eventName, mapp and payload are asserted non-null, so a NULL in any of
                        // them throws NullPointerException and no list is returned.
                        result.add(EventEntity(tmpId, tmpEventName!!, tmpVersion, tmpMapp!!, tmpLevel, tmpChannel, tmpPriority, tmpPayload!!, tmpServerTime))
                    }
                    result
                } finally {
                    // The statement is closed whether the loop finishes or throws.
                    statement.close()
                }
            }
            // Modes 2 to 4 pass p1 on as the ExecuteScope and return whatever the PaymentMainFlow
            // call returns.
            2 -> PaymentMainFlow.showDeleteDialogAction(second as SubscriptionItem, first as SubscriptionType, index, p1 as ExecuteScope)
            3 -> PaymentMainFlow.showRenameDialogAction(second as SubscriptionItem, index, first as String, p1 as ExecuteScope)
            4 -> PaymentMainFlow.showSubscriptionMenuAction(first as PaymentMainFlow, second as SubscriptionItem, index, p1 as ExecuteScope)
            5 -> {
                val pageFragment = first as PaymentPageFragment
                // The icon is set only when the fragment has a flow and that flow returns a URL
                // for this index.
                pageFragment.flow?.getHeaderIconUrl(index)?.let { headerIconUrl ->
                    (second as PhoneInputView).setStartIcon(headerIconUrl)
                }
                Unit
            }
            6 -> {
                val context = p1 as Context
                val item = first as BadgeItem
                // apply returns the configured cell itself as this mode's result. Clicks report
                // index to the (Int) -> Unit held in second.
                DsCellBadge(context).apply {
                    background = null
                    setHasDivider(false)
                    setHasChevron(false)
                    setLeftContent(BadgeLeftContent.TEXT_CAPTION)
                    setRightContent(BadgeRightContent.TEXT)
                    setBadge(item.iconUrl)
                    setMainText(item.title)
                    setCaptionText(item.subtitle)
                    setEndText(item.price)
                    setOnClickListener(IndexClickListener(index, 1, second as (Int) -> Unit))
                }
            }
            7 -> {
                val adapter = first as MainListAdapter
                var actualIndex = index
                var total = adapter.itemCount
                // For each requested position above index, the offset becomes index minus that
                // position's place in the list, and the total drops by the list size, so the last
                // such position decides. Example: with requestedPositions [2, 6] and index 4, only
                // 6 is above, indexOf is 1, so the callback gets 4 (3 + 1) and itemCount - 2. If
                // no position is above index, the callback gets index + 1 and the full itemCount.
                for (requestedPosition in adapter.requestedPositions) {
                    if (index < requestedPosition) {
                        actualIndex = index - adapter.requestedPositions.indexOf(requestedPosition)
                        total = adapter.itemCount - adapter.requestedPositions.size
                    }
                }
                (adapter.onClickListener.callback as TriFunction)
                    .invoke(second as HistoryItemData, actualIndex + 1, total)
                Unit
            }
            8 -> {
                val text = p1 as String
                val days = first as MutableList<Char>
                // Non-empty text changes the slot only when every character is a digit, and then
                // only its first character is stored. Empty text blanks the slot with a space, and
                // any other text leaves the slot unchanged.
                if (text.length > 0) {
                    if (text.all { it.isDigit() }) {
                        days.set(index, text.first())
                    }
                } else {
                    days[index] = ' '
                }
                (second as ((String) -> Unit)?)?.invoke(days.filter { it.isDigit() }.joinToString(""))
                Unit
            }
            else -> {
                val adapter = first as SectionListAdapter
                var actualIndex = index
                var total = adapter.items.size
                // This uses the same position mapping as mode 7, but over boundPositions and
                // items.size, and passes a HistoryItem.
                for (boundPosition in adapter.boundPositions) {
                    if (index < boundPosition) {
                        actualIndex = index - adapter.boundPositions.indexOf(boundPosition)
                        total = adapter.items.size - adapter.boundPositions.size
                    }
                }
                (adapter.onClickListener.callback as TriFunction)
                    .invoke(second as HistoryItem, actualIndex + 1, total)
                Unit
            }
        }
    }
}
