package app.scenario3

import android.view.View
import com.bumptech.glide.manager.q_2
import layout.EventRepository
import selection.AnchorResolver
import selection.Cancellable
import selection.CardValue
import selection.DialogClickListener
import text.TextMeasureResult
import textlines.OffsetLineProvider

// Compose foundation's text selection adjustment (the selection range from a layout's start and end
// offsets, the anchor of the moving end, the anchor for an offset) that R8 merged into the helper file
// IconBinder.kt, moved out as it stood there: no file calls it, so it stays listed.

internal fun createRangeState(delegate: q_2, state: Cancellable): DialogClickListener {
    // Direction comes from the delegate, not from the text.
    val rtl = delegate.r() == View.LAYOUT_DIRECTION_RTL

    val layout = delegate.i as EventRepository

    val start = computeItemOffset(layout, rtl, true, state)
    val end = computeItemOffset(layout, rtl, false, state)

    return DialogClickListener(start, end, rtl)
}

/**
 * Picks the anchor for the moving end. It returns state unchanged when that end has not moved
 * since previousOffset.
 */
internal fun resolveTargetState(delegate: q_2, layout: EventRepository, state: CardValue): CardValue {
    val rtl = delegate.d

    // Under rtl the start and end offsets swap roles, so startItem is always the moving end.
    val startItem = if (rtl) layout.startOffset else layout.endOffset
    val endItem = if (rtl) layout.endOffset else layout.startOffset

    // Both are computed only when a branch needs them
    val currentLine = lazy(LazyThreadSafetyMode.NONE, OffsetLineProvider(layout, startItem))
    val adjustedAnchor =
        lazy(LazyThreadSafetyMode.NONE, AnchorResolver(layout, startItem, endItem, delegate, currentLine))

    // Any adjustment other than 1 skips the line and word checks and always uses the adjusted
    // anchor.
    if (state.adjustment != 1L) {
        return adjustedAnchor.value
    }

    val previousOffset = layout.previousOffset
    // An unmoved offset keeps the given state, including its adjustment.
    if (startItem == previousOffset) {
        return state
    }

    val layoutResult = layout.layoutResult as TextMeasureResult
    val previousLine = layoutResult.lineAt(previousOffset)
    // The offset moved to another line
    if (currentLine.value != previousLine) {
        return adjustedAnchor.value
    }

    val anchorOffset = state.offset
    val boundary = layoutResult.boundaryAt(anchorOffset)
    // True only when startOffset is strictly greater than endOffset.
    val reversed = layout.startOffset >= layout.endOffset && layout.startOffset > layout.endOffset

    // A previousOffset of -1 always takes this branch. Otherwise the offset must have moved past
    // previousOffset, and rtl xor reversed flips which direction counts.
    return if (previousOffset == -1 ||
        startItem != previousOffset &&
        (if (rtl xor reversed) startItem < previousOffset else startItem > previousOffset)
    ) {
        // Inside a word the anchor snaps to the offset, on a word boundary it is adjusted
        if (anchorOffset != (boundary shr 32).toInt() && anchorOffset != (boundary and 0xffffffffL).toInt()) {
            layout.anchorAt(startItem)
        } else {
            adjustedAnchor.value
        }
    } else {
        layout.anchorAt(startItem)
    }
}

internal fun computeItemOffset(
    layout: EventRepository,
    rtl: Boolean,
    isStart: Boolean,
    state: Cancellable,
): CardValue {
    val offsetForCharIndex =
        state.rangeFor(layout, if (isStart) layout.startOffset else layout.endOffset)

    // The range packs two offsets into the high and low 32 bits
    val rawOffset =
        if (rtl xor isStart) (offsetForCharIndex shr 32) else (offsetForCharIndex and 0xffffffffL)

    return layout.anchorAt(rawOffset.toInt())
}

/**
 * The new key keeps the adjustment of the state it replaces.
 */
internal fun createItemKey(state: CardValue, layout: EventRepository, index: Int): CardValue {
    val itemKey = (layout.layoutResult as TextMeasureResult).itemKeyAt(index)
    return CardValue(itemKey, index, state.adjustment)
}
