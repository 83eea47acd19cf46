/*
 * Decorates a RecyclerView in a mode fixed by the constructor used. The constructor stores a mode
 * number plus two untyped fields whose meaning depends on that mode. For modes 1 and 2,
 * getItemOffsets reserves a gap above each item and onDraw paints into it. Both methods derive the
 * same per-item height from the adapter, so the painted band matches the gap. Mode 0 reserves no
 * space of its own.
 */
package app.alert

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.withSave
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ViewUtils
import providers.HomeWidgetAdapter

/**
 * Kind 0 draws a divider after every item but the last, along the given orientation.
 * Kind 1 fills the spacing above each item with a drawable, kind 2 with a colored line.
 */
class DividerItemDecoration : RecyclerView.ItemDecoration {

    /**
     * Picks the branch in onDraw and getItemOffsets; it is set once and never changes.
     */
    private val kind: Int
    /**
     * Holds a Drawable for kinds 0 and 1 (possibly null for kind 1) and a scratch Rect for kind 2;
     * the casts in onDraw rely on this pairing with config.
     */
    private val drawable: Any?
    private val config: Any

    constructor(
        divider: Drawable,
        orientation: FieldType,
    ) {
        this.kind = 0
        this.drawable = divider
        this.config = orientation
    }

    constructor(context: Context) {
        this.kind = 1
        // getDrawable may return null; onDraw then draws nothing through its safe calls, while the
        // offsets are still reserved.
        this.drawable = ContextCompat.getDrawable(context, 2131230914)
        // Scratch rectangle reused for every child and overwritten by
        // getDecoratedBoundsWithMargins each time.
        this.config = Rect()
    }

    constructor(color: Int) {
        this.kind = 2
        this.drawable = Rect()
        // Stroke width is set per child in onDraw; only the color is fixed here.
        this.config = Paint().apply { setColor(color) }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        when (kind) {
            0 -> {
                for (i in 0..<parent.childCount) {
                    // Skipping the last child leaves no trailing divider; with a single child
                    // nothing is drawn.
                    if (i == parent.childCount - 1) continue
                    val child = parent.getChildAt(i)
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    val divider = drawable as Drawable
                    // Example: a child with bottom 100, bottomMargin 4 and a divider 2 px tall
                    // gets bounds 104 to 106, spanning the child's left to right.
                    if (config as FieldType == FieldType.VERTICAL) {
                        val top = child.bottom + params.bottomMargin
                        val bottom = top + divider.intrinsicHeight
                        divider.setBounds(child.left, top, child.right, bottom)
                        divider.draw(canvas)
                    } else {
                        val left = child.right + params.rightMargin
                        val right = left + divider.intrinsicWidth
                        divider.setBounds(left, child.top, right, child.bottom)
                        divider.draw(canvas)
                    }
                }
            }

            1 -> {
                canvas.withSave {
                    val width = parent.width
                    val adapter = parent.adapter ?: return@withSave
                    for (i in 0..<parent.childCount) {
                        val view = parent.getChildAt(i) ?: throw IndexOutOfBoundsException()
                        val index = parent.getChildAdapterPosition(view)
                        // A child with no adapter position ends drawing for this and every later
                        // child, not only itself.
                        if (index == RecyclerView.NO_POSITION) return@withSave
                        // Uses the item's weight when the adapter is a HomeWidgetAdapter and both
                        // item and weight exist, else 8; getItemOffsets computes the same value.
                        val weight = if (adapter is HomeWidgetAdapter) {
                            adapter.getItem(index)?.weight?.toFloat() ?: 8f
                        } else {
                            8f
                        }
                        val height = ViewUtils.dpToPx(weight)
                        val outRect = config as Rect
                        // Decorated bounds include the top offset, so their top is the start of
                        // the gap; weight 8 gives a band ViewUtils.dpToPx(8) tall from there,
                        // exactly the space reserved above the item.
                        parent.getDecoratedBoundsWithMargins(view, outRect)
                        val top = outRect.top
                        val bottom = top + height
                        val divider = drawable as Drawable?
                        divider?.setBounds(0, top, width, bottom)
                        divider?.draw(this)
                    }
                }
            }

            else -> {
                canvas.withSave {
                    val width = parent.width
                    val adapter = parent.adapter ?: return@withSave
                    for (i in 0..<parent.childCount) {
                        val view = parent.getChildAt(i) ?: throw IndexOutOfBoundsException()
                        val index = parent.getChildAdapterPosition(view)
                        if (index == RecyclerView.NO_POSITION) return@withSave
                        val weight = if (adapter is HomeWidgetAdapter) {
                            adapter.getItem(index)?.weight?.toFloat() ?: 8f
                        } else {
                            8f
                        }
                        val height = ViewUtils.dpToPx(weight)
                        (config as Paint).apply {
                            // The shared Paint is restyled for each child because each item may
                            // carry its own weight.
                            setStrokeWidth(height.toFloat())
                        }
                        (drawable as Rect).apply {
                            parent.getDecoratedBoundsWithMargins(view, this)
                            // Draws a line across the full parent width at the decorated top.
                            drawLine(
                                0f,
                                (top).toFloat(),
                                width.toFloat(),
                                (top).toFloat(),
                                config
                            )
                        }
                    }
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (kind) {
            1 -> {
                val index = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter
                val weight = if (adapter is HomeWidgetAdapter) {
                    adapter.getItem(index)?.weight?.toFloat() ?: 8f
                } else {
                    8f
                }

                // offset every view but the first, leaving room for the divider drawn above it
                if (index > 0) {
                    outRect.top = ViewUtils.dpToPx(weight)
                }

                // The last item, counted by state.itemCount, also gets intDpToPx(24) of bottom
                // space; a lone item gets this but no top.
                if (index == state.itemCount - 1) {
                    outRect.bottom = ViewUtils.intDpToPx(24)
                }
            }

            2 -> {
                val index = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter
                val weight = if (adapter is HomeWidgetAdapter) {
                    adapter.getItem(index)?.weight?.toFloat() ?: 8f
                } else {
                    8f
                }
                // Unlike kind 1, the last-item test prefers the adapter's count and falls back to
                // state.itemCount only when no adapter is set.
                val itemCount = parent.adapter?.itemCount ?: state.itemCount

                // offset every view but the first, leaving room for the divider drawn above it
                if (index > 0) {
                    outRect.top = ViewUtils.dpToPx(weight)
                }

                if (index == itemCount - 1) {
                    outRect.bottom = ViewUtils.intDpToPx(24)
                }
            }

            else -> super.getItemOffsets(outRect, view, parent, state)
        }
    }

}
