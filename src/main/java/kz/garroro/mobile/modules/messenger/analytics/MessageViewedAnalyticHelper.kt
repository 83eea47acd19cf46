/*
 * Tracks which RecyclerView message rows have been seen and, once per message id, marks incoming
 * messages read and logs a viewed event. Scroll callbacks call updateState, which reads the
 * visible range from a LinearLayoutManager and hands it to processRange together with the range
 * already covered. processRange sends only the newly revealed part and widens the stored range,
 * while sentIds stops repeats where ranges overlap.
 */
package kz.garroro.mobile.modules.messenger.analytics

import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fk.AppHolder

import fp0.MessageListItem

import java.lang.ref.WeakReference

import app.analytics.AnalyticsLogger

import kk.FlowUtils

import kotlin.Pair

import kz.garroro.mobile.modules.messenger.views.MessagesListFragment

import kz.garroro.mobile.modules.messenger.analytics.events.MessageViewedEvent

import logging.MessengerLogger

import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

import messagelist.MessageListCallbacks as MessageListHost

/**
 * Позволяет логировать просмотр сообщений в view
 * События просмотра отправляются лишь единожды на каждое сообщение
 */
class MessageViewedAnalyticHelper(
    recyclerView: RecyclerView,
    private val delegate: MessageListHost,
    private val groupInfo: GroupInfo,
) : LifecycleObserver {

    /**
     * The weak reference does not keep the list alive; updateState returns silently once it has
     * been collected.
     */
    private val recyclerRef = WeakReference(recyclerView)
    internal val logger = FlowUtils.logger(this)

    /**
     * Both scroll deltas are ignored and serve only to trigger updateState.
     */
    internal val scrollListener: (Int, Int) -> Unit = this::onScrolled
    private val layoutListener: () -> Unit = this::updateState
    /**
     * Ids already marked read and logged; the set is never cleared, so each id is sent once per
     * helper instance.
     */
    private val sentIds = mutableSetOf<String>()
    /**
     * Covered range as inclusive first-to-last adapter positions, or null when nothing is
     * recorded.
     */
    private var pos: Pair<Int, Int>? = null

    private fun updateState() {
        val recyclerView = recyclerRef.get()
            ?: return

        // The value is -1 when the layout manager is not a LinearLayoutManager or no item is
        // visible.
        val firstVisiblePos = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
        val lastVisiblePos = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1

        processRange(
            firstVisiblePos = firstVisiblePos,
            lastVisiblePos = lastVisiblePos,
            pos = pos
        )
    }

    private fun onScrolled(dx: Int, dy: Int) {
        updateState()
    }

    private fun processRange(
        firstVisiblePos: Int,
        lastVisiblePos: Int,
        pos: Pair<Int, Int>?
    ) {
        logger.debug("processRange(firstVisiblePos=$firstVisiblePos, lastVisiblePos=$lastVisiblePos), pos=$pos")
        if (firstVisiblePos == -1 || lastVisiblePos == -1) {
            // Resetting the range makes the next visible range be sent in full.
            this.pos = null
        } else if (pos == null) {
            sendRange(firstVisiblePos, lastVisiblePos)
            this.pos = firstVisiblePos to lastVisiblePos
        } else if (lastVisiblePos > pos.second) {
            sendRange(pos.second, lastVisiblePos)
            this.pos = pos.first to lastVisiblePos
        } else if (firstVisiblePos < pos.first) {
            sendRange(firstVisiblePos, pos.first)
            this.pos = firstVisiblePos to pos.second
        }
    }

    private fun sendRange(firstVisiblePos: Int, lastVisiblePos: Int) {
        logger.debug("sendRange(firstVisiblePos=$firstVisiblePos, lastVisiblePos=$lastVisiblePos), pos=$pos")
        // Bounds are inclusive, so the shared edge row is revisited but skipped by sentIds;
        // positions past the list give null and are skipped.
        for (i in firstVisiblePos..lastVisiblePos) {
            // The cast throws if the delegate is not a MessagesListFragment.
            val fragment = delegate as MessagesListFragment
            val item = fragment.getAdapterItems()?.getOrNull(i) as? MessageListItem ?: continue
            val message = item.data
            val messageId = message.id
            // Own messages are skipped before being added to sentIds, so they are checked again on
            // every pass.
            if (message.isOwn) {
                continue
            }

            // add returns false for an id already present, which limits sending to once per id.
            if (sentIds.add(messageId)) {
                fragment.messagesSource?.markAsRead(messageId)
                // A new MessengerLogger is built for every message sent.
                val analyticsLogger: AnalyticsLogger = MessengerLogger(
                    null,
                    eventLoggerRepository = AppHolder.component().eventLoggerRepository,
                    configRepository = AppHolder.component().configRepository
                )
                analyticsLogger.log(
                    MessageViewedEvent(
                        messageId,
                        groupInfo.name,
                        groupInfo.source,
                        message.analyticsParams.orEmpty()
                    )
                )
                logger.debug("analytic sent: pos=$i, id=$messageId")
            }
        }
    }
}
