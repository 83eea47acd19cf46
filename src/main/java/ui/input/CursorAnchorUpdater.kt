/*
 * Builds a CursorAnchorInfo snapshot for a text field and sends it to the input method. The caller
 * fills the nullable state fields and the has* flags, then calls updateCursorAnchorInfo2. That
 * method returns early unless the input method is active for the held view and every state field
 * is set. It builds a transform from the field's layout coordinates, then adds the insertion
 * marker, composing character bounds, editor bounds and visible line bounds as the flags allow.
 * One builder and two matrices are reused on every call, and dirty is cleared only after a
 * snapshot is sent.
 */
package ui.input

import android.graphics.Matrix
import android.os.Build
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.text.input.TextFieldValue as ItemParams
import app.layout.OffsetMapping
import app.masking.TextFieldOwner
import bounds.Rects
import direction.TextDirection
import geometry.ConstraintSet
import graphics.FloatMatrix
import graphics.MatrixConversions
import layout.LayoutCoordinates
import textlayout.SelectionRange
import textlayout.TextMeasureResult
import textlayout.TextRangeFactory

class CursorAnchorUpdater(
    val owner: TextFieldOwner,
    val viewHolder: TypStatusBinding,
) {
    val lock = Any()
    val builder = CursorAnchorInfo.Builder()
    /**
     * Reused across calls: the float matrix is reset and rebuilt each time, then copied into the
     * platform Matrix that the builder accepts.
     */
    val transformMatrix = FloatMatrix.create()
    val matrix = Matrix()
    fun updateCursorAnchorInfo2() {
        val holder = viewHolder
        val manager = holder.getInputMethodManager()
        val view = holder.first as View

        val fieldValue = textFieldValue
        val mapping = offsetMapping
        val layout = textLayout
        val clip = clipRect

        val cursor = cursorRect

        // If the input method is inactive or any state is missing, the update is dropped without
        // touching dirty, so a pending update stays marked.
        if (!manager.isActive(view) || fieldValue == null || mapping == null || layout == null || clip == null || cursor == null) {
            return
        }

        val transform = transformMatrix
        FloatMatrix.reset(transform)

        // Without attached coordinates the transform stays identity, and only the translation
        // below is applied.
        val coordinates = (owner.target as AnimatedTransition).coordinatesState.value as LayoutCoordinates?
        if (coordinates != null && coordinates.isAttached) {
            coordinates.transform(transform)
        }
        FloatMatrix.translate(transform, -cursor.left, -cursor.top)

        val androidMatrix = matrix
        MatrixConversions.setFrom(androidMatrix, transform)

        val selection = fieldValue.selection
        val selectionStart = SelectionRange.start(selection)
        val builder = builder
        // reset clears the previous call's marker, composing text and bounds before the new values
        // are set.
        builder.reset()
        builder.setMatrix(androidMatrix)
            .setSelectionRange(selectionStart, SelectionRange.end(selection))
        val rtl = TextDirection.Rtl
        if (hasInsertionMarker) {
            // A negative selection start skips the marker, but the selection range is still
            // reported.
            if (selectionStart >= 0) {
                val offset = mapping.originalToTransformed(selectionStart)
                val rect = layout.getCursorRect(offset)
                val left = rect.left
                // The width is the upper 32 bits of the packed layout size. Clamping keeps the
                // marker inside the layout: with width 200, a left of -3 becomes 0 and a left of
                // 250 becomes 200.
                val width = (layout.size shr 32).toInt().toFloat()
                val cursorLeft = left.coerceIn(0f, width)
                val cursorRight = cursorLeft
                val cursorTop = rect.top
                val cursorBottom = rect.bottom
                // The marker is a zero-width vertical line, so visibility is tested at its top and
                // bottom ends. One end inside the clip sets the visible flag, one end outside sets
                // the invisible flag, and both flags can be set together.
                val containsStart = Rects.containsPoint(clip, cursorLeft, cursorTop)
                val containsEnd = Rects.containsPoint(clip, cursorRight, cursorBottom)
                val isRtl = layout.getParagraphDirection(offset) == rtl
                var flags = 0
                if (containsStart || containsEnd) {
                    flags = flags or CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
                }
                if (!containsStart || !containsEnd) {
                    flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
                }
                if (isRtl) {
                    flags = flags or CursorAnchorInfo.FLAG_IS_RTL
                }
                // The baseline and bottom arguments both receive the cursor's bottom edge.
                builder.setInsertionMarkerLocation(cursorLeft, cursorTop, cursorBottom, cursorBottom, flags)
            }
        }

        if (hasComposing) {
            val composition = fieldValue.composition
            val start = composition?.let { SelectionRange.start(it.packed) } ?: -1
            val last = composition?.let { SelectionRange.end(it.packed) } ?: -1
            // A null composition gives -1 for both ends, and an empty one fails start < last, so
            // only a non-empty composition with a non-negative start is reported.
            if (start in 0..<last) {
                builder.setComposingText(start, fieldValue.annotated.text.subSequence(start, last))
                val startOffset = mapping.originalToTransformed(start)
                val endOffset = mapping.originalToTransformed(last)
                // Four floats per transformed character: left, top, right, bottom. For composition
                // 2..5 with an identity mapping, the array holds 12 floats and character 3 reads
                // from index (3-2)*4 = 4.
                val characterBounds = FloatArray((endOffset - startOffset) * 4)
                val range = TextRangeFactory.of(startOffset, endOffset)
                layout.layoutHelper.getCharacterBoundsInto(range, characterBounds)
                // The loop walks original offsets and maps each one to find its slot, so bounds
                // are reported against original indices.
                var i = start
                while (i < last) {
                    val offset = mapping.originalToTransformed(i)
                    val index = (offset - startOffset) * 4
                    val left = characterBounds[index + 0]
                    val top = characterBounds[index + 1]
                    val right = characterBounds[index + 2]
                    val bottom = characterBounds[index + 3]
                    var flags = 0
                    // Visible when the character box overlaps the clip with a non-zero area; boxes
                    // that only touch a clip edge do not count.
                    if (!(clip.right <= left) && !(right <= clip.left) &&
                        !(clip.bottom <= top) && !(bottom <= clip.top)) {
                        flags = flags or CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
                    }
                    // Invisible when either the top-left or the bottom-right corner lies outside
                    // the clip.
                    if (!Rects.containsPoint(clip, left, top) || !Rects.containsPoint(clip, right, bottom)) {
                        flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
                    }
                    if (layout.getParagraphDirection(offset) == rtl) {
                        flags = flags or CursorAnchorInfo.FLAG_IS_RTL
                    }
                    builder.addCharacterBounds(i, left, top, right, bottom, flags)
                    i += 1
                }
            }
        }

        // Editor bounds need API 33 and visible line bounds need API 34; on older devices both are
        // skipped whatever the flags say.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hasEditorBounds) {
            CursorApi33.setEditorBounds(builder, cursor)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && hasVisibleLines) {
            Cancellable.addVisibleLineBounds(builder, layout, clip)
        }

        val info = builder.build()
        holder.getInputMethodManager().updateCursorAnchorInfo(view, info)
        dirty = false
    }
    var selectionChanged = false
    var dirty = false

    /**
     * Each flag enables one optional part of the snapshot. All start false, so by default only the
     * matrix and selection range are sent.
     */
    var hasInsertionMarker = false
    var hasComposing = false
    var hasEditorBounds = false
    var hasVisibleLines = false
    /**
     * All five must be non-null for an update to go out. clipRect is tested against layout-space
     * positions, and cursorRect supplies both the translation and the editor bounds.
     */
    var textFieldValue: ItemParams? = null
    var textLayout: TextMeasureResult? = null
    var offsetMapping: OffsetMapping? = null
    var clipRect: ConstraintSet? = null
    var cursorRect: ConstraintSet? = null
}
