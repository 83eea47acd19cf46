package kz.garroro.mobile.feature_chat.view.list

import actions.ChatActions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import chatadapter.ChatAdapter
import chatadapter.ChatItem
import chatadapter.MessageSpacingDecoration

import chatlist.ChatDateItemDecoration
import chatlist.ChatListScrollListener
import chatlist.ChatScrollListener
import chatlist.HeaderDataObserver
import chatlist.MessageComparator
import chatlist.MessageSwipeCallback
import chatlist.PresenceStatusTimer
import chatlist.SubmitListCallback

import chatscreen.PinIndicatorView

import delegates.ButtonsMessageDelegate
import delegates.FileMessageDelegate
import delegates.ImageMessageDelegate
import delegates.IncomingMessageDelegate
import delegates.LinkMessageDelegate
import delegates.OperatorMessageDelegate
import delegates.OutgoingMessageDelegate
import delegates.RatingMessageDelegate
import delegates.StaticViewDelegate
import delegates.TagMessageDelegate


import java.util.Locale

import kotlin.jvm.internal.Ref

import kz.garroro.mobile.R

import logging.Loggers.loggerFor

import model.ChatMessage
import model.MessagePosition
import model.PinnedMessage
import chat.PresenceStatus
import model.TagMessage
import model.TextMessage

import stickyheader.StickyHeaderAdapter
import stickyheader.StickyHeaderDecoration
import util.dpToPx

class ChatList(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    private val logger = loggerFor(this)

    private val contentView: View = inflate(context, R.layout.chat_recycler_view, this)

    private val recyclerView: RecyclerView = contentView.findViewById(R.id.chat_recycler_view)

    private val scrollToBottomButton: View = contentView.findViewById(R.id.chat_scroll_to_bottom)

    private val unreadBadge: TextView = contentView.findViewById(R.id.chat_badge_unread_messages)

    private val emptyStateView: View = contentView.findViewById(R.id.chat_empty_state)

    private val listView: View = contentView.findViewById(R.id.chat_list)

    private val pinnedContainer: ConstraintLayout = contentView.findViewById(R.id.pin_messages)

    private val pinnedTitle: TextView = contentView.findViewById(R.id.pin_title)

    private val pinnedDescription: TextView = contentView.findViewById(R.id.pin_description)

    private val pinnedListArrow: View = contentView.findViewById(R.id.pins_list)

    private var chatAdapter: ChatAdapter? = null

    var onMessageClick: ((ChatItem) -> Unit)? = null

    private var presenceStatus: PresenceStatus? = null
    private val hasPresenceStatus
        get() = presenceStatus != null

    fun setup(
        chatActions: ChatActions,
        emptyStateText: String?,
        locale: Locale,
    ) {
        contentView.findViewById<TextView>(R.id.chat_empty_state_text)?.apply {
            text = emptyStateText
        }

        val renderers = listOf(
            IncomingMessageDelegate(chatActions),
            OutgoingMessageDelegate(chatActions),
            FileMessageDelegate(chatActions),
            StaticViewDelegate(0),
            StaticViewDelegate(1),
            StaticViewDelegate(2),
            ImageMessageDelegate(chatActions),
            OperatorMessageDelegate(chatActions),
            ButtonsMessageDelegate(chatActions),
            StaticViewDelegate(3),
            RatingMessageDelegate(chatActions),
            TagMessageDelegate(chatActions),
            LinkMessageDelegate(chatActions),
        )

        // Setup the chat adapter
        val adapter = ChatAdapter(renderers, locale)
        chatAdapter = adapter

        // Setup the recycler view
        recyclerView.apply {
            this.adapter = adapter
            // The sticky header decoration and its observer are attached only when the adapter
            // supports headers.
            if (chatAdapter is StickyHeaderAdapter) {
                val headerDecoration = StickyHeaderDecoration(adapter)
                addItemDecoration(headerDecoration)
                chatAdapter?.registerAdapterDataObserver(HeaderDataObserver(headerDecoration, this@ChatList))
            }
        }

        pinnedListArrow.setOnClickListener {
            chatActions.onShowPinnedMessages()
        }
    }

    // region Double message render avoidance
    private var lastTopMessageId: String? = null
    private var scrollTargetId: String? = null
    // endregion

    // region Attach list operations
    private val itemDecoration = ChatDateItemDecoration(context)
    private val layoutManager: ChatLayoutManager = ChatLayoutManager(context)

    private val swipeCallback = run {
        val swipeCallback = MessageSwipeCallback(context) { position: Int ->
            getCurrentList().getOrNull(position)?.let { message ->
                onMessageClick?.invoke(message)
            }
        }
        // The helper is attached while the property is initialised, before init runs, so swipes go
        // through getCurrentList and return nothing until setup creates the adapter.
        ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView)
        swipeCallback
    }

    init {
        recyclerView.layoutManager = layoutManager
        scrollToBottomButton.setOnClickListener { recyclerView.smoothScrollToPosition(0) }
        recyclerView.addItemDecoration(MessageSpacingDecoration())
        recyclerView.addOnScrollListener(ChatListScrollListener(Ref.IntRef(), this))
    }
    // endregion

    // region Pinned messages
    private val viewedMessageIds = mutableSetOf<String>()
    private var visibleRange: Pair<Int, Int>? = null

    private var pinnedMessageId: String? = null

    private var pinnedMessages: List<PinnedMessage> = listOf()
    private var pinIndex: Int = -1

    private var pinIndicator: PinIndicatorView? = null
    private var pendingIndex: Int = -1
    private var highlightIndex: Int = -1

    fun updatePinnedView(position: Int, smoothScroll: Boolean) {
        val pin = pinnedMessages.getOrNull(position)

        if (pin != null) {
            pinnedTitle.text = pin.title
            pinnedDescription.text = pin.description
        }

        // Set the pinned messages indicator position
        pinIndicator?.setIndex(pinnedMessages.size - 1 - position, pinnedMessages.size, smoothScroll)
    }

    fun setPinnedMessages(pinMessages: List<PinnedMessage>) {
        // An empty list leaves the previous pins, views and listener in place and returns before
        // anything is reset.
        if (pinMessages.isEmpty()) return

        // Setup views
        pinnedContainer.visibility = View.VISIBLE
        pinnedListArrow.visibility = if (pinMessages.size > 1) View.VISIBLE else View.GONE

        pinMessages.firstOrNull()?.let {
            pinnedTitle.text = it.title
            pinnedDescription.text = it.description
        }

        pinnedMessages = pinMessages
        pinnedMessageId = pinMessages.firstOrNull()?.id
        pinIndex = 0

        // Draw the pin indicator
        val pinIndicator = PinIndicatorView(context)
        pinIndicator.id = generateViewId()
        // The height is 0 so the top and bottom constraints set below decide the indicator's
        // height.
        pinIndicator.layoutParams = FrameLayout.LayoutParams(dpToPx(2), 0)

        pinnedContainer.addView(pinIndicator)

        // Stretch the indicator along the start edge of the container
        val set = ConstraintSet().apply {
            clone(pinnedContainer)
            connect(pinIndicator.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(pinIndicator.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(pinIndicator.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dpToPx(10))
        }

        // The constraints can only be connected after addView, because clone() copies the
        // container's current children.
        set.applyTo(pinnedContainer)

        // Set the pinned messages indicator position
        pinIndicator.setIndex(pinMessages.size - 1, pinMessages.size, false)

        this.pinIndicator = pinIndicator

        var lastClickTime = System.currentTimeMillis()

        pinnedContainer.setOnClickListener {
            // Two clicks within 2000 ms of each other advance the pin; a single click after a
            // longer pause only restarts the timer. The index wraps, so with 3 pins it goes 0, 1,
            // 2, 0.
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                pinIndex = (pinIndex + 1) % pinnedMessages.size
                pendingIndex = -2

                // Update the pin visual
                selectPin(pinIndex)
            }
            lastClickTime = System.currentTimeMillis()
        }
    }

    fun selectPin(position: Int) {
        pinIndex = position
        pinnedMessageId = pinnedMessages[position].id

        // Find the message in view
        var highlightIndex = -1

        // When the pinned message is not in the current list, highlightIndex stays -1.
        for ((index, message) in getCurrentList().toMutableList().withIndex()) {
            if ((message as? ChatMessage)?.id == pinnedMessageId) {
                highlightIndex = index
                break
            }
        }

        this.highlightIndex = highlightIndex

        // Update the pinned view
        updatePinnedView(pinIndex, pinIndex != 0)
    }
    // endregion

    fun getCurrentList(): List<ChatItem> {
        return chatAdapter?.currentList ?: listOf()
    }

    fun prepareMessages(
        messages: List<ChatItem>
    ): Pair<List<ChatItem>, Int> {
        // Create a new ordered message list
        val orderedMessages = mutableListOf<ChatItem>()

        // The list is ordered with MessageComparator(0), while group() uses MessageComparator(1).
        // The two orderings are applied separately.
        orderedMessages.addAll(messages.sortedWith(MessageComparator(0)))

        // Get the top message
        val topMessage = orderedMessages.getOrNull(0) as? ChatMessage

        // If we have a scroll target
        var scrollToPosition = -1

        if (scrollTargetId != null) {
            // The scroll target is kept until a list containing that id arrives. Until then, each
            // call leaves scrollToPosition at -1.
            val targetIndex = orderedMessages.indexOfFirst { (it as? ChatMessage)?.id == scrollTargetId }

            // Cycle through available pins once the target is loaded
            if (targetIndex != -1) {
                // The target is cleared before selectPin so that later submits do not jump back to
                // the pinned message.
                scrollTargetId = null

                // Select the next pin which is a predecessor of the pin that is on top
                selectPin(if (pinIndex < pinnedMessages.size - 1) pinIndex + 1 else 0.apply {
                    pendingIndex = -2
                })

                // Apply the scroll position
                scrollToPosition = targetIndex + 1
            }
        } else if (topMessage != null && topMessage.id != lastTopMessageId) {
            // If new message id is different than the one we had, then scroll to the new
            scrollToPosition = 0
        }

        // Save the last id
        lastTopMessageId = (orderedMessages.getOrNull(0) as? ChatMessage)?.id

        return orderedMessages to scrollToPosition
    }

    fun submitMessages(data: ArrayList<ChatMessage>, scrollToMetaMessage: Boolean) {
        // Submissions before setup are dropped.
        if (chatAdapter == null) return

        var processedMessages: List<ChatItem> = data.group()

        // The presence status is placed ahead of the messages so that sorting in prepareMessages
        // decides its final position together with them.
        if (hasPresenceStatus) {
            processedMessages = processedMessages.toMutableList().apply {
                presenceStatus?.let { add(0, it) }
            }
        }

        // Prepare the messages
        val (orderedMessages, scrollToPosition) = prepareMessages(processedMessages)

        // Keep only meta messages when requested
        val messages = if (scrollToMetaMessage) orderedMessages.filter {
            it is ChatMessage && it.isMeta
        } else orderedMessages

        // Refresh the list
        refreshList(
            data = messages,
            targetPosition = scrollToPosition,
            isRateMessage = scrollToMetaMessage,
        )
    }

    fun refreshList(
        data: List<ChatItem>?,
        targetPosition: Int = -1,
        isRateMessage: Boolean = false,
        isTagMessage: Boolean = false
    ) {
        val tagMessage = tagMessage
        var preparedList = data

        // A tag message is removed only when it sits at index 0. A tag elsewhere in the list is
        // left as it is.
        if (isRateMessage && preparedList.isNullOrEmpty().not() && preparedList?.get(0) is TagMessage) {
            preparedList = preparedList?.toMutableList()?.apply {
                removeAt(0)
            }
        } else if (!isRateMessage && tagMessage != null) {
            val mutableList = preparedList?.toMutableList()
            if (preparedList.isNullOrEmpty().not() && preparedList?.get(0) is TagMessage) {
                mutableList?.set(0, tagMessage)
            } else {
                mutableList?.add(0, tagMessage)
            }
            preparedList = mutableList
        }

        // Notify empty state visibility
        emptyStateView.visibility =
            if (preparedList.isNullOrEmpty() || (preparedList.size == 1 && preparedList[0] is TagMessage)) View.VISIBLE else View.GONE

        // SubmitListCallback receives the target position, so any scrolling happens after the diff
        // has been applied.
        chatAdapter?.submitList(preparedList, SubmitListCallback(targetPosition, this, isTagMessage))
    }

    fun setScrollListener(listener: ChatScrollListener) {
        this@ChatList.scrollListener = listener
    }

    private var scrollListener: ChatScrollListener? = null

    fun setTagMessage(tagMessage: TagMessage?) {
        if (tagMessage != null) {
            this.tagMessage = tagMessage
            // The refresh is posted, so it runs after the current frame and reads the adapter list
            // at that time, not now.
            post { refreshList(getCurrentList(), isTagMessage = true) }
        } else {
            // A null tag clears the stored tag only when a tag is currently shown at the top.
            // Otherwise the stored tag stays and is re-inserted on the next refresh.
            if (getCurrentList().firstOrNull() is TagMessage) {
                this.tagMessage = null
                getCurrentList().toMutableList().apply {
                    removeAt(0)
                }.let {
                    refreshList(it)
                }
            }
        }
    }

    private var tagMessage: TagMessage? = null

    fun setPresenceStatus(presenceStatus: PresenceStatus) {
        // Only the first presence status is accepted. Later calls are ignored, and no second timer
        // is started.
        if (hasPresenceStatus) return

        this.presenceStatus = presenceStatus

        refreshList(
            getCurrentList().toMutableList().apply {
                add(0, presenceStatus)
            }
        )

        // The list jumps to the newest item only if the user has not scrolled away, which is when
        // the scroll-to-bottom button is hidden.
        if (scrollToBottomButton.visibility != View.VISIBLE) {
            recyclerView.post { recyclerView.scrollToPosition(0) }
        }

        // A null lastSeen starts the timer from 0.
        val lastSeenTs: Int = this.presenceStatus?.lastSeen ?: 0
        PresenceStatusTimer(lastSeenTs, this).start()
    }

    fun processRange(firstVisiblePos: Int, lastVisiblePos: Int, pos: Pair<Int, Int>?) {
        logger.debug("processRange(firstVisiblePos=$firstVisiblePos, lastVisiblePos=$lastVisiblePos), pos=$pos")

        // With no visible items the range resets, so the next valid callback takes the pos == null
        // branch and reports the whole screen.
        if (firstVisiblePos == RecyclerView.NO_POSITION || lastVisiblePos == RecyclerView.NO_POSITION) {
            visibleRange = null
        } else if (pos == null) {
            // Fill the first range
            sendViewedRange(firstVisiblePos, lastVisiblePos)
            visibleRange = firstVisiblePos to lastVisiblePos
        } else if (lastVisiblePos > pos.second) {
            // If the screen scrolls to the bottom, we send a new range
            sendViewedRange(pos.second, lastVisiblePos)
            visibleRange = pos.first to lastVisiblePos
        } else if (firstVisiblePos < pos.first) {
            // If the screen scrolls to the top, we send a new range
            sendViewedRange(firstVisiblePos, pos.first)
            visibleRange = firstVisiblePos to pos.second
        }
    }

    fun sendViewedRange(firstVisiblePos: Int, lastVisiblePos: Int) {
        logger.debug("sendRange(firstVisiblePos=$firstVisiblePos, lastVisiblePos=$lastVisiblePos), pos=$visibleRange")
        (firstVisiblePos..lastVisiblePos).forEach { i ->
            (getCurrentList().getOrNull(i) as? ChatMessage)?.let {
                // Report each message only once
                if (!it.isRead && viewedMessageIds.add(it.id)) {
                    scrollListener?.onMessageViewed(it)
                }
            }
        }
    }

    companion object {
        // Marks consecutive text messages of the same manager as one visual group
        fun ArrayList<ChatMessage>.group(): List<ChatMessage> {
            val list = ArrayList<ChatMessage>()
            var index = 0

            // Each merge rewrites the previous element as BOTTOM on the first merge of a run and
            // as TEXT after that, then appends the new one as TOP. For three messages from one
            // manager the result is BOTTOM, TEXT, TOP.
            for (message in sortedWith(MessageComparator(1))) {
                val anchorMessage = list.lastOrNull() as? TextMessage

                if (message is TextMessage && anchorMessage != null && message.managerId == anchorMessage.managerId) {
                    list[list.lastIndex] = anchorMessage.copy(
                        position = if (index > 0) MessagePosition.TEXT else MessagePosition.BOTTOM
                    )
                    list.add(message.copy(position = MessagePosition.TOP))
                    index++
                } else {
                    list.add(message)
                    // Any message that does not join the previous one starts a new run, so the
                    // next merge marks its predecessor as BOTTOM again.
                    index = 0
                }
            }

            // Every element added is non-null, so this filter only turns the ArrayList into a
            // List.
            return list.filterNotNull()
        }
    }
}
