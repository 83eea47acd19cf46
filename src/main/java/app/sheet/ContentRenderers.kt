@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sheet

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import app.international.ui.FeeUiModel
import app.model.limit.MessageSink
import app.model.limit.ScreenLifecycle
import app.savedstate2.OwnerLookups
import app.savedstate2.SavedStateOwner
import app.transfer.model2.FeeModel
import app.ui.actions2.MultiActionDispatch
import app.ui.model.PartButtonUiModel
import button.ConverterSet
import coil3.request.NullRequestDataException
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.internal.immutableListOf
import config.Slot
import decode.ImageDecoder
import emoji.Emojis
import geometry.ColorValue
import gestures.PointerInputs
import image.ImageResult
import image.ImageSource
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.layout.Arrangement
import layout.ComposeCalls
import migration.SortedTable
import androidx.compose.ui.node.ComposeUiNode
import picker.EmojiPicker
import rating.PartRatingUiModel
import runtime.ComposerUtils
import app.reply.PartReplyUiModel
import replycontent.ReplyContent
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import runtime.ComposeSentinels
import selection.OffsetSource
import selection.ToggleGesture
import selection.ToggleLabel
import selection.ToggleState
import selection.ToggleTint
import text.HandleDirection
import textinput.DragObserver
import toggle.ToggleCore
import androidx.compose.ui.Alignment
import modifiers.ModifierMaterializer
import androidx.compose.ui.Modifier
import java.io.IOException
import java.math.BigDecimal
import java.security.cert.Certificate
import java.util.TreeMap
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

object ContentRenderers {

    /**
     * Each parameter has a 3-bit slot in changed/dirty: model bits 1-3, modifier 4-6, onFirst 7-9,
     * onSecond 10-12, onThird 13-15. Within a slot, 4 means changed and 2 means unchanged.
     */
    fun renderModel(
        model: PartRatingUiModel,
        modifier: Modifier,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        onThird: (Int) -> Unit,
        composer: Composer?,
        changed: Int
    ) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(1737020166)
        var dirty = if ((changed and 6) == 0) (if (impl.changedInstance(model)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.changedInstance(onFirst)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (impl.changedInstance(onSecond)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (impl.changedInstance(onThird)) 16384 else 8192)
        }
        // 0x2492 requires the "unchanged" bit in all five slots and bit 0 clear. Any changed
        // parameter forces recomposition.
        if ((dirty and 0x2493) == 9362 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            val shifted = dirty shr 3
            val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, impl, 0)
            val keyHash = impl.compoundKeyHash
            val locals = impl.currentCompositionLocalMap
            val materialized = ModifierMaterializer.materialize(impl, modifier)
            val factory = ComposeUiNode.Constructor
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            Updater<ComposeUiNode>(impl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(impl).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on first insertion, or when it differs from the remembered
            // one.
            if (impl.inserting || impl.rememberedValue() != keyHash) {
                impl.updateRememberedValue(keyHash); impl.apply(keyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(impl).set(materialized, ComposeUiNode.SetModifier)

            val emoji = model.emojis
            val firstChanged = dirty and 0x380
            // 0x3f0 keeps the modifier and onFirst slots where they are. The shift moves onThird's
            // slot from bits 13-15 to 10-12, so it lands in EmojiPicker's fourth slot. Model's
            // slot is not forwarded.
            EmojiPicker.render(emoji, modifier, onFirst, onThird, impl, (dirty and 0x3f0) or (shifted and 0x1c00))
            impl.startReplaceGroup(230851770)
            val emojiResId = model.buttonText

            if (emojiResId != null) {
                val button = PartButtonUiModel(emojiResId, null, null, false, false, true, null, 190)
                // Remembered click actions, recreated only when their callbacks change
                impl.startReplaceGroup(1701855381)
                // 256 is the "changed" value of onFirst's slot, so the remembered action is
                // rebuilt only when onFirst itself changes.
                val firstInvalid = firstChanged == 256
                var first = impl.rememberedValue()
                val empty = ComposeSentinels.EMPTY
                if (firstInvalid || first === empty) {
                    first = MultiActionDispatch(6, onFirst)
                    impl.updateRememberedValue(first)
                }
                val firstAction = first as () -> Unit
                impl.endReplaceGroup()
                impl.startReplaceGroup(1701856695)
                // 2048 is the "changed" value of onSecond's slot.
                val secondInvalid = (dirty and 0x1c00) == 2048
                var second = impl.rememberedValue()
                if (secondInvalid || second === empty) {
                    second = MultiActionDispatch(7, onSecond)
                    impl.updateRememberedValue(second)
                }
                val secondAction = second as () -> Unit
                impl.endReplaceGroup()
                ConverterSet.renderButton(button, null, firstAction, null, secondAction, impl, 0, 10)
            }
            // This closes the replace group opened before the null check, so it is balanced
            // whether or not the button was rendered.
            impl.endReplaceGroup()
            // This closes the node started by startReusableNode.
            impl.endNode()
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateScope { c, _ -> renderModel(model, modifier, onFirst, onSecond, onThird, c, ComposerUtils.changedFlags(changed or 1)) }
        }
    }

    fun renderData(data: PartReplyUiModel, modifier: Modifier, composer: Composer?, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(344400330)
        var dirty = if ((changed and 6) == 0) (if (impl.changed(data)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
        }
        if ((dirty and 0x13) == 18 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            // With neither icon nor text nothing is drawn. The restart group must still be ended
            // before returning, or the composer's group stack is left unbalanced.
            if (data.iconUrl == null && data.text == null) {
                val scope = impl.endRestartGroup()
                if (scope != null) {
                    scope.updateScope { c, _ -> renderData(data, modifier, c, ComposerUtils.changedFlags(changed or 1)) }
                }
                return
            }
            ComposeCalls.provide(
                LocalDensity.provides(ComposeCalls.maxFontScaleDensity(0.0f, impl, 0, 1)),
                composableLambda(impl, -160549238, true, ReplyContent(19, modifier, data)),
                impl,
                56
            )
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateScope { c, _ -> renderData(data, modifier, c, ComposerUtils.changedFlags(changed or 1)) }
        }
    }

    fun toErrorResult(source: ImageSource, error: Throwable): ImageResult {

        // The result may stay null if no source yields a decoder. ImageResult then carries only
        // the source and error.
        var result: ImageDecoder?

        if (error is NullRequestDataException) {
            result = source.decoder(source) as ImageDecoder?
            if (result == null) result = source.fallbackFactory.decoder(source) as ImageDecoder?
            if (result == null) {
                result = source.defaultDecoder(source) as ImageDecoder?
                if (result == null) result = source.fallbackFactory.defaultDecoder(source) as ImageDecoder?
            }
        } else {
            result = source.defaultDecoder(source) as ImageDecoder?
            if (result == null) result = source.fallbackFactory.defaultDecoder(source) as ImageDecoder?
        }

        return ImageResult(result, source, error)
    }

    /**
     * The slots are checked at bits 1-3, onToggle at 4-6, and state at 7-9.
     */
    fun renderToggle(checked: Boolean, onToggle: HandleDirection, state: ToggleState, composer: Composer?, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(-1344558920)
        var dirty = if ((changed and 6) == 0) (if (impl.changed(checked)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.changed(onToggle)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.changedInstance(state)) 256 else 128)
        }
        if ((dirty and 0x93) == 146 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            val checkedDirty = dirty and 0xe
            // checkedDirty == 4 means checked changed. Tint and label are rebuilt when checked or
            // state changes.
            val tintInvalid = (checkedDirty == 4) or impl.changed(state)
            var tint = impl.rememberedValue()
            val empty = ComposeSentinels.EMPTY
            if (tintInvalid || tint === empty) {
                tint = ToggleTint(state, checked)
                impl.updateRememberedValue(tint)
            }
            val stateTint = tint as DragObserver
            val labelInvalid = impl.changedInstance(state) or (checkedDirty == 4)
            var labelValue = impl.rememberedValue()
            if (labelInvalid || labelValue === empty) {
                labelValue = ToggleLabel(state, checked)
                impl.updateRememberedValue(labelValue)
            }
            val label = labelValue as OffsetSource
            val enabled = Emojis.isEnabled(state.value.text)
            val base = Modifier
            // The gesture is recreated only when the tint instance changes, and that happens only
            // after tint is rebuilt.
            val gestureInvalid = impl.changedInstance(stateTint)
            var gesture = impl.rememberedValue()
            if (gestureInvalid || gesture === empty) {
                gesture = ToggleGesture(stateTint, null)
                impl.updateRememberedValue(gesture)
            }
            ToggleCore.render(
                label,
                checked,
                onToggle,
                enabled,
                0L,
                PointerInputs.withPointerInput(base, stateTint, gesture as Function2<*, *, *>),
                impl,
                (dirty shl 3) and 0x3f0
            )
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateScope { c, _ -> renderToggle(checked, onToggle, state, c, ComposerUtils.changedFlags(changed or 1)) }
        }
    }

    /**
     * This returns an empty list when start == end. It returns null when a row is missing or has
     * no key in range.
     */
    fun entriesBetween(map: SortedTable, start: Int, end: Int): List<Any>? {
        if (start == end) return EmptyList

        val forward = end > start
        val results = ArrayList<Any>()
        var idx = start

        // Each step moves idx strictly toward end without passing it, so the loop terminates.
        while (if (forward) idx < end else idx > end) {

            // Get column view based on direction
            val col: Pair<TreeMap<Int, Any>, Collection<*>>? = if (forward) {
                val tm = map.entries[idx] as TreeMap<Int, Any>?
                tm?.let { Pair(it, it.descendingKeySet() as Collection<*>) }
            } else {
                val tm = map.entries[idx] as TreeMap<Int, Any>?
                tm?.let { Pair(it, it.keys as Collection<*>) }
            }

            if (col == null) return null

            val tree = col.first

            // Scan keys until one is in bounds
            var next: Int? = null
            for (k in col.second) {
                val key = (k as Number).toInt()
                val inBounds = if (forward) {
                    (idx + 1) <= key && key <= end
                } else {
                    end <= key && key < idx
                }
                if (inBounds) {
                    results.add(tree[key]!!)
                    next = key
                    break
                }
            }

            val resolved = next ?: return null
            idx = resolved
        }

        return results
    }

    @Throws(IOException::class)
    fun toHandshake(session: SSLSession): Handshake {
        val cipherSuiteString = session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
        // A NULL cipher suite means no encryption was negotiated, so the handshake is rejected as
        // an I/O failure.
        if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
            throw IOException("cipherSuite == $cipherSuiteString")
        }

        val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)
        val tlsVersionString = session.protocol ?: throw IllegalStateException("tlsVersion == null")

        if ("NONE" == tlsVersionString) {
            throw IOException("tlsVersion == NONE")
        }

        val tlsVersion = CameraSupport.tlsVersionFromJavaName(tlsVersionString)

        var peerCertificates: List<Certificate>
        val localCertificates: List<Certificate>

        try {
            val peer = session.peerCertificates
            peerCertificates = if (peer != null) immutableListOf(*peer) else emptyList()
        } catch (_: SSLPeerUnverifiedException) {
            peerCertificates = emptyList()
        }

        val local = session.localCertificates
        localCertificates = if (local != null) immutableListOf(*local) else emptyList()

        return Handshake.get(tlsVersion, cipherSuite, peerCertificates, localCertificates)
    }

    // Walks up the view parents and returns the first owner found on one of them
    fun getTaggedHolder(view: View): SavedStateOwner? {
        return generateSequence(view, OwnerLookups.PARENT)
            .mapNotNull(OwnerLookups.OWNER)
            .firstOrNull() as SavedStateOwner?
    }

    fun onStart(lifecycle: ScreenLifecycle) {
        val mode = MessageSink.NONE
        lifecycle.onCreate()
    }

    /**
     * end matters only when start > end, and then a locked slot is never available. A null taken
     * set counts as nothing taken.
     */
    fun isSlotAvailable(slot: Slot, start: Int, end: Int): Boolean {
        if (start > end) {
            if (slot.isLocked) return false
        }
        return when {
            slot.isOpen && (slot.taken == null || !slot.taken!!.contains(start)) -> true
            else -> false
        }
    }

    fun isPointInBounds(point: ToggleState, opaque: Boolean): Boolean {
        val owner = point.owner
        if (owner != null) {
            val ctx = owner.coordinates()
            if (ctx != null) {
                val r = BoundsHelpers.visibleBounds(ctx)
                // The packed position holds x and y. Both must fall inside the visible bounds, and
                // the edges count as inside.
                val packed = point.position(opaque)
                val x = ColorValue.redOf(packed)
                if (r.left <= x && x <= r.right) {
                    val y = ColorValue.greenOf(packed)
                    if (r.top <= y && y <= r.bottom) return true
                }
            }
        }
        // This also returns false when there is no owner or it has no coordinates.
        return false
    }

    fun onStop(lifecycle: ScreenLifecycle) {
        val mode = MessageSink.NONE
        lifecycle.onDestroy()
    }

    fun getLocalResources(composer: Composer): Resources {
        val configurationLocal = LocalConfiguration
        val impl = composer as ComposerImpl
        impl.consume(configurationLocal)
        return (impl.consume(LocalContext) as Context).resources
    }

    fun onResume(lifecycle: ScreenLifecycle) {
        val mode = MessageSink.NONE
        lifecycle.onResume()
    }

    fun setTaggedHolder(view: View, holder: SavedStateOwner?) {
        // Passing null replaces any stored holder with null.
        view.setTag(2131364184, holder)
    }

    /**
     * Each field defaults independently, so a null model gives an empty title with zero minimum
     * and percent.
     */
    fun toPriceInfo(feeModel: FeeModel?): FeeUiModel {
        val title = feeModel?.title ?: ""
        val min = feeModel?.min ?: BigDecimal.ZERO
        val percent = feeModel?.percent ?: BigDecimal.ZERO
        return FeeUiModel(title, min, percent)
    }

    /**
     * Codes 0-14 map to code + 1 and 16 maps to 17. Code 15, negatives and anything above 16 map
     * to 0.
     */
    fun mapCode(code: Int): Int {
        return when (code) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            7 -> 8
            8 -> 9
            9 -> 10
            10 -> 11
            11 -> 12
            12 -> 13
            13 -> 14
            14 -> 15
            16 -> 17
            else -> 0
        }
    }
}
