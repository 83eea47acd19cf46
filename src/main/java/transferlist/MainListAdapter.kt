/*
 * Shows a paged list of transfer history rows split into date groups, with header rows and
 * transfer cell rows chosen by each item's ActionType value. An AsyncPagingDataDiffer owns the
 * data: submitPagingData feeds it, and it computes diffs off the main thread and reports changes
 * back through this adapter's notify calls. Every count and item read also goes through it.
 * Binding looks at neighbouring rows to decide whether a header is shown and whether a cell's
 * bottom corners are rounded. State restoration starts blocked, and allowLoads lifts the block
 * once.
 */
package transferlist

import android.view.LayoutInflater
import click.setClickAction
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import androidx.viewbinding.ViewBindings
import app.chat.list.ItemDiffCallback
import app.cell.state.CellColor
import app.cell.state.CellTextAlign
import app.cell.state.CellMode
import app.deferred2.TargetHolder
import app.fragment3.DsInputHolder
import app.items2.ActionType
import app.items2.BaseListAdapterData
import app.items2.BodyItem
import app.items2.StickyHeaderItem
import app.payments.subscription.DialogCallbackAction
import app.repository.HostFragment
import app.scenario3.IconBinder
import app.ui.cell2.IslandHolder
import app.ui.cell2.TransferCellHolder
import app.binding.island
import app.binding.transferCell
import html.HtmlFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.AdapterListUpdateCallback
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.cell.DsCellTransfer
import app.ui.dialog.ViewUtils

/**
 * Extends the plain RecyclerView.Adapter and gets paging behaviour by delegating counts, items and
 * load states to pagingHelper.
 */
class MainListAdapter(val onClickListener: TargetHolder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by allowLoads the first time it switches the restoration policy; once true, later calls
     * return early.
     */
    var loadAllowed = false
    /**
     * Only consulted for the last row: when true, its transfer cell gets rounded bottom corners.
     */
    var hasFooter = false
    /**
     * Single source of items and count; it is assigned in init before the load-state listener is
     * added, because addLoadStateListener reads it.
     */
    val pagingHelper: AsyncPagingDataDiffer<Any>

    init {
        // Diff results are applied on the main thread while the diff itself is computed on
        // Default.
        val mainDispatcher = Dispatchers.Main
        val workerDispatcher = Dispatchers.Default
        // Chosen: PagingDataAdapter builds its differ from (diff callback, AdapterListUpdateCallback);
        // R8 kept only the adapter's callback (ClickHandler(this, 18)), the diff one is DIFF_CALLBACK.
        this.pagingHelper = AsyncPagingDataDiffer(DIFF_CALLBACK, AdapterListUpdateCallback(this), mainDispatcher, workerDispatcher)
        // While the policy is PREVENT, RecyclerView defers restoring saved layout state;
        // allowLoads later switches it to ALLOW.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT
        registerAdapterDataObserver(androidx.viewpager2.adapter.c_2(this, 1))
        addLoadStateListener(I0_2(this))
    }

    /**
     * Header positions recorded by onBindViewHolder; a header bound again appends its position
     * again, so duplicates occur.
     */
    val requestedPositions = ArrayList<Int>()

    /**
     * Returns null for a placeholder, so every caller below casts the result to a nullable type.
     */
    fun peekItem(position: Int): Any? {
        // The differ's getItem: marks the read position and reads the pending snapshot first.
        return this.pagingHelper.getItem(position)
    }

    /**
     * Hands the stream to the differ, which collects it in the lifecycle's scope; a later call
     * replaces the earlier stream.
     */
    fun submitPagingData(lifecycle: Lifecycle, pagingData: PagingData<Any>) {
        this.pagingHelper.submitData(lifecycle, pagingData)
    }

    /**
     * Includes placeholders, so positions can be bound before their items have loaded.
     */
    override fun getItemCount(): Int {
        return this.pagingHelper.itemCount
    }

    /**
     * Always -1, which is RecyclerView.NO_ID, so no row has a stable id.
     */
    override fun getItemId(position: Int): Long {
        return -1L
    }

    /**
     * Maps the item's ActionType to its value. A null item or null type gives 0, which is the
     * header layout in onCreateViewHolder. Any value other than 0 or 1 makes view creation throw.
     */
    override fun getItemViewType(position: Int): Int {
        val baseListAdapterData = peekItem(position) as BaseListAdapterData?
        if (baseListAdapterData != null) {
            val actionType = baseListAdapterData.type
            if (actionType != null) {
                return actionType.value
            }
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IslandHolder) {
            this.requestedPositions.add(position)
            // A header is shown unless the previous row belongs to the same date
            val showHeader: Boolean
            // Example: a previous body row with formatted date "A" and a current header titled "A"
            // hide the header. A previous row that is itself a header yields a null date, so a
            // non-null title shows. Row 0 always shows its header.
            if (position != 0) {
                val currentData = peekItem(position) as BaseListAdapterData?
                val currentHeader = currentData?.itemHolder as? StickyHeaderItem
                val currentTitle = currentHeader?.title
                val previousData = peekItem(position - 1) as BaseListAdapterData?
                val previousBody = previousData?.itemHolder as? BodyItem
                val previousHistoryItem = previousBody?.historyItem
                val previousDate = previousHistoryItem?.formatCreateDate()
                showHeader = currentTitle != previousDate
            } else {
                showHeader = true
            }
            val headerItem = peekItem(position) as BaseListAdapterData?
            val historyItem = headerItem?.itemHolder as? StickyHeaderItem
            val binding = holder.binding
            val dsTitle = binding.title as DsTitle
            // 0 and 8 are View.VISIBLE and View.GONE; the title and the island are hidden together
            // when the header is suppressed.
            dsTitle.setVisibility(if (showHeader) 0 else 8)
            val dsIsland = binding.island as DsIsland
            // The first row keeps square top corners; every later header row gets rounded ones.
            dsIsland.hasRadiusTop = position != 0
            dsIsland.setVisibility(if (showHeader) 0 else 8)
            val marginLayoutParams = dsIsland.getLayoutParams() as RecyclerView.LayoutParams
            // A visible header after row 0 gets a top gap from a dimension resource; otherwise the
            // margin is reset to 0, so a recycled view loses any earlier gap.
            marginLayoutParams.topMargin = if (showHeader && position != 0) (binding.island as DsIsland).getContext().getResources().getDimensionPixelSize(2131165278) else ViewUtils.dpToPx(0).toInt()
            // Reassigning the params makes the view request a new layout with the changed margin.
            dsIsland.setLayoutParams(marginLayoutParams)
            val title = historyItem?.title
            (binding.title as DsTitle).setTitleText(title)
        } else if (holder is TransferCellHolder) {
            val baseListAdapterData = peekItem(position) as BaseListAdapterData?
            val bodyItem = baseListAdapterData?.itemHolder as? BodyItem
            val historyItem2 = if (bodyItem != null) bodyItem.historyItem else null
            // The bottom corners are rounded when the next row starts another date
            val roundBottom = if (position == getItemCount() - 1) {
                this.hasFooter
            } else {
                val currentData = peekItem(position) as BaseListAdapterData?
                if (currentData?.type == ActionType.BODY) {
                    val nextPosition = position + 1
                    val nextData = peekItem(nextPosition) as BaseListAdapterData?
                    if (nextData?.type == ActionType.HEADER) {
                        val nextHeaderData = peekItem(nextPosition) as BaseListAdapterData?
                        val nextHeader = nextHeaderData?.itemHolder as? StickyHeaderItem
                        val nextTitle = nextHeader?.title
                        historyItem2?.formatCreateDate() != nextTitle
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
            // Rows without a history item, such as placeholders, are not bound at all.
            if (historyItem2 != null) {
                val holder3 = holder
                val binding = holder3.binding
                with(binding.transferCell as DsCellTransfer) {
                    (binding.island as DsIsland).hasRadiusBottom = roundBottom
                    leftContent = CellMode.TEXT_TRANSFER_CAPTION
                    objectType = CellColor.IMAGE
                    val iconUrl = historyItem2.iconUrl
                    // A null icon URL clears the start icon instead of keeping one from a recycled
                    // row.
                    setStartIcon(if (iconUrl != null) IconBinder.bind(iconUrl) else null)
                    val sourceTitle = historyItem2.sourceTitle
                    // Source and target titles go through HtmlFormatter, and null titles pass
                    // through as null.
                    setMainText(if (sourceTitle != null) HtmlFormatter.format(sourceTitle) else null)
                    val targetTitle = historyItem2.targetTitle
                    setTransferText(if (targetTitle != null) HtmlFormatter.format(targetTitle) else null)
                    setCaptionText(historyItem2.categoryTitle)
                    val foreignAmount = historyItem2.foreignAmount
                    // Branches are chosen by the processing state's ordinal, so reordering that
                    // enum's constants changes which branch each state takes; an ordinal past 7
                    // throws.
                    when (historyItem2.processingState.ordinal) {
                        0 -> {
                            // With a foreign amount the status string goes to the description
                            // slot, because the end caption is overwritten with the foreign price
                            // after this when.
                            if (foreignAmount != null) {
                                rightContent = CellTextAlign.SECONDARY_TEXT_CAPTION_DESCRIPTION
                                setEndDescriptionText(getContext().getString(2131953198))
                            } else {
                                rightContent = CellTextAlign.SECONDARY_TEXT_CAPTION
                            }
                            hasIndicationIcon = true
                            setEndCaptionText(getContext().getString(2131953198))
                            setIndicationIcon(2131231627)
                        }
                        1, 5 -> {
                            rightContent = if (foreignAmount != null) CellTextAlign.TEXT_CAPTION else CellTextAlign.TEXT
                        }
                        2 -> {
                            // Without an error this state sets nothing here, and only the amounts
                            // below are applied.
                            if (historyItem2.error != null) {
                                rightContent = if (foreignAmount != null) CellTextAlign.VALIDATION_TEXT_CAPTION_DESCRIPTION else CellTextAlign.VALIDATION_TEXT_CAPTION
                                hasIndicationIcon = true
                                setEndCaptionText(getContext().getString(2131953197))
                                setIndicationIcon(2131231258)
                            }
                        }
                        3 -> {
                            // States 3, 4 and 7 hand a caption string to the holder instead of
                            // setting the right content here.
                            holder3.showCaption(getContext().getString(2131953199))
                        }
                        4 -> {
                            holder3.showCaption(getContext().getString(2131953196))
                        }
                        6 -> {
                            val string = getContext().getString(2131953200)
                            // Uses the caption-only validation layout even when a foreign amount
                            // exists; in that case the foreign price later replaces this caption.
                            rightContent = CellTextAlign.VALIDATION_TEXT_CAPTION
                            hasIndicationIcon = true
                            setEndCaptionText(string)
                            setIndicationIcon(2131231258)
                        }
                        7 -> {
                            holder3.showCaption(getContext().getString(2131953196))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The main end text is the transfer amount with its currency, whatever the
                    // state.
                    setEndText(TransferCellHolder.formatPrice(historyItem2.transferAmount, historyItem2.transferCurrency))
                    if (foreignAmount != null) {
                        setEndCaptionText(TransferCellHolder.formatPrice(foreignAmount, historyItem2.foreignAmountCurrency))
                    }
                    val note = historyItem2.note
                    // isBlank also treats whitespace-only notes as absent, which hides the bubble.
                    if (note == null || note.isBlank()) {
                        hasCommentBubble = false
                    } else {
                        hasCommentBubble = true
                        setCommentBubbleText(HtmlFormatter.format(note))
                    }
                    // The click handler is rebuilt on every bind so it carries this bind's
                    // position and item.
                    holder3.itemView.setClickAction(DialogCallbackAction(position, this@MainListAdapter, historyItem2, 7)::invoke)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.context)
        val creator = ActionType.CREATOR
        // viewType 0 inflates the header island, 1 the transfer cell; any other value throws.
        if (viewType != 0) {
            return if (viewType == 1) {
                val conf = from.inflate(2131559142, parent, false)
                // A missing child view fails at once, with its resource name in the message.
                val dsCellTransfer = ViewBindings.findChildViewById<DsCellTransfer>(conf, 2131362476) ?: throw NullPointerException("Missing required view with ID: " + conf.getResources().getResourceName(2131362476))
                val host = HostFragment(9, conf as DsIsland, dsCellTransfer, conf)
                TransferCellHolder(host)
            } else {
                throw Throwable("View type not matching")
            }
        } else {
            val conf2 = from.inflate(2131559144, parent, false)
            val dsTitle = ViewBindings.findChildViewById<DsTitle>(conf2, 2131362512) ?: throw NullPointerException("Missing required view with ID: " + conf2.getResources().getResourceName(2131362512))
            val dsInputHolder = DsInputHolder(9, conf2 as DsIsland, dsTitle, conf2)
            return IslandHolder(dsInputHolder)
        }
    }

    /**
     * Listeners receive the differ's combined refresh, prepend and append states.
     */
    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        this.pagingHelper.addLoadStateListener(listener)
    }

    companion object {
        val DIFF_CALLBACK = ItemDiffCallback(17)

        // Switches state restoration to ALLOW once, unless a policy was already chosen
        @JvmStatic
        fun allowLoads(adapter: MainListAdapter) {
            if (adapter.stateRestorationPolicy != StateRestorationPolicy.PREVENT || adapter.loadAllowed) {
                return
            }
            // The flag is set first, so any later call stops at the check above even if the policy
            // is later set back to PREVENT.
            adapter.loadAllowed = true
            adapter.stateRestorationPolicy = StateRestorationPolicy.ALLOW
        }
    }
}
