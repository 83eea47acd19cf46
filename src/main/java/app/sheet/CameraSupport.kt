package app.sheet

import app.ui.typography.TextBlock

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.ui.runtime.ComposerUtils

import android.content.Context

import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.u0_2

import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.controls.Facing

import app.collection.ObjectVector
import app.hint.LambdaBlock
import app.image2.FaceCheckService
import app.timeline.ReportTask
import app.startup3.AppBootstrap
import app.holder2.PayloadHolder
import app.ui.models.InformerIcon
import app.ui.models.InformerUiModel
import app.ui.layout2.LayoutDefaults
import app.ui.layout2.BoxMeasurePolicy
import app.ui.layout2.AlignmentDefaults
import app.ui.layout2.SpacerComposable
import app.ui.node.LayoutNodeFactory
import app.currency2.Currency
import app.ui.compose7.ContentLambda
import app.timer.resolveColorOrUnspecified
import app.timer.resolveDimenOrZero
import app.timer.withEmptySemantics
import app.call.status.UiHelpers
import app.text2.CommonHelpers
import app.ui.sheet.SheetActionInvoker
import app.ui.list2.ComposableAction
import app.model.parcel2.HintUiModel
import app.model.parcel2.ClassifierFlag
import app.model.parcel2.Counter
import app.model.parcel2.ClassifierType
import app.transfer.model3.Banner
import app.currency3.Currency as CurrencyModel
import ui.compose2.ComposableContent
import app.ui.mask.AlignmentConstants
import androidx.compose.ui.BiasAlignment
import app.ui.mask.ComposedModifiers
import app.ui.mask.HorizontalAlign
import androidx.compose.ui.Modifier as Modifier2
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import app.ui.lazylayout.IntervalEntry
import app.ui.lazylayout.ItemProvider
import app.ui.lazylist.CachedItem
import app.ui.lazylist.ItemFactory
import app.ui.animation.AnimationSpec
import app.ui.unit.ItemConstraints

import java.net.ProtocolException
import java.util.Collections

import kotlin.NoWhenBranchMatchedException

object CameraSupport {

    @JvmStatic
    fun checkPositivePx(px: Int) {
        // Zero and negative values throw IllegalArgumentException.
        require(px > 0) { "px must be > 0." }
    }

    @JvmStatic
    fun showModel(model: HintUiModel, modifier: Modifier2, composer: Composer?, changed: Int) {
        val comp = composer as ComposerImpl
        comp.startRestartGroup(1645369637)
        val dirty = changed or (if (comp.changed(model)) 4 else 2) or (if (comp.changed(modifier)) 32 else 16)
        // Each parameter has a 3-bit slot in the dirty mask, where 2 means unchanged and 4 means
        // changed. 0x13 keeps bit 0 plus the model and modifier slots, so 18 means both are
        // unchanged and nothing is forced, and the body can be skipped.
        if ((dirty and 0x13) == 18 && comp.isSkipping()) {
            comp.skipToGroupEnd()
        } else if (model.text.isNullOrBlank() && model.kind is ClassifierFlag) {
            // Nothing to show: only schedule the recomposition with the plain variant
            val scope = comp.endRestartGroup()
            scope?.block = LambdaBlock(model, modifier, changed, 0)
            return
        } else if (model.kind is ClassifierFlag) {
            comp.startReplaceGroup(-1937108314)
            // Shifting left by 3 moves the modifier slot (0x70) into showLabel's third slot
            // (0x380). Text and type are passed as unknown, so showLabel checks them itself.
            showLabel(model.text, model.type, modifier, comp, (dirty shl 3) and 0x380)
            comp.end(false)
        } else if (model.kind is Counter) {
            comp.startReplaceGroup(-1936985089)
            val counter = model.kind as Counter
            // Shifting left by 9 moves the modifier slot (0x70) into showCountMessage's fifth slot
            // (0xe000). The other four parameters are rechecked by the callee.
            showCountMessage(model.text, model.type, counter.count, counter.maxItems, modifier, comp, (dirty shl 9) and 0xe000)
            comp.end(false)
        } else {
            // A kind that is neither ClassifierFlag nor Counter always throws.
            throw CommonHelpers.throwNoWhenBranch(1045889473, comp, false)
        }
        val scope2 = comp.endRestartGroup()
        scope2?.block = LambdaBlock(model, modifier, changed, 1)
    }

    @JvmStatic
    fun showLabel(text: String?, type: ClassifierType, modifier: Modifier2, composer: Composer?, changed: Int) {
        var dirty = changed
        val comp = composer as ComposerImpl
        comp.startRestartGroup(-58089530)
        if ((changed and 6) == 0) {
            dirty = dirty or (if (comp.changed(text)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (comp.changed(type)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (comp.changed(modifier)) 256 else 128)
        }
        // 0x93 covers bit 0 and the three parameter slots. 146 = 128 + 16 + 2, meaning text, type
        // and modifier are all unchanged.
        if ((dirty and 0x93) == 146 && comp.isSkipping()) {
            comp.skipToGroupEnd()
        } else {
            var displayText = text ?: ""
            val padded = withEmptySemantics(comp, b_2.j(c_2.c(modifier, 1.0f), resolveDimenOrZero(2131165279, comp, 0), 0.0f, 2))
            TextBlock.text(displayText, padded, resolveColorOrUnspecified(getIconRes(type, comp), comp), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, UiHelpers.createOverlineStyle(comp), comp, 0, 0, 65528)
        }
        val scope = comp.endRestartGroup()
        scope?.block = SheetActionInvoker(text, type, modifier, changed, 20)
    }

    @JvmStatic
    fun showCountMessage(text: String?, type: ClassifierType, count: Int, maxItems: Int, modifier: Modifier2, composer: Composer?, changed: Int) {
        var dirty = changed
        val comp = composer as ComposerImpl
        comp.startRestartGroup(1417579116)
        if ((changed and 6) == 0) {
            dirty = dirty or (if (comp.changed(text)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (comp.changed(type)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (comp.changedInt(count)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (comp.changedInt(maxItems)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (comp.changed(modifier)) 16384 else 8192)
        }
        // 9362 = 8192 + 1024 + 128 + 16 + 2, meaning all five parameters are unchanged and nothing
        // is forced.
        if ((dirty and 0x2493) == 9362 && comp.isSkipping()) {
            comp.skipToGroupEnd()
        } else {
            val textColor = b_2.j(c_2.c(modifier, 1.0f), resolveDimenOrZero(2131165279, comp, 0), 0.0f, 2)
            val labelModifier = withEmptySemantics(comp, textColor)
            val layoutParams = BoxMeasurePolicy.rowMeasurePolicy(AlignmentDefaults.defaultArrangement, AlignmentConstants.top, comp, 0)
            val groupIndex = comp.compoundKeyHash
            val density = comp.currentCompositionLocalScope()
            val modifiedLabel = ComposedModifiers.materialize(comp, labelModifier)
            val node = LayoutNodeFactory.factory
            // Emit the row layout node and apply its measure policy, locals, key hash and modifier
            comp.startReusableNode()
            if (comp.inserting) {
                comp.createNode(node)
            } else {
                comp.useNode()
            }
            ComposerUtils.update(comp, layoutParams, LayoutNodeFactory.setMeasurePolicy)
            ComposerUtils.update(comp, density, LayoutNodeFactory.setCompositionLocals)
            val indexSetter = LayoutNodeFactory.setCompositeKeyHash
            // The key hash is written only when the node is new or the remembered value differs
            // from the current hash.
            if (comp.inserting || comp.rememberedValue() != groupIndex) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(groupIndex, comp, groupIndex, indexSetter)
            }
            ComposerUtils.update(comp, modifiedLabel, LayoutNodeFactory.setModifier)
            val fillSize = LayoutDefaults.instance
            val fillModifier = ModifierCompanion
            // The label takes all width left over after the spacer and the count text.
            val fillModifierChain = fillSize.weight(fillModifier, true)
            var labelText = text ?: ""
            TextBlock.text(labelText, fillModifierChain, resolveColorOrUnspecified(getIconRes(type, comp), comp), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, UiHelpers.createOverlineStyle(comp), comp, 0, 0, 65528)
            SpacerComposable.spacer(comp, c_2.n(fillModifier, resolveDimenOrZero(2131165277, comp, 0)))
            TextBlock.text(Category.stringResource(2131953103, arrayOf<Any>(count, maxItems), comp), null, resolveColorOrUnspecified(2131099745, comp), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, UiHelpers.createOverlineStyle(comp), comp, 0, 0, 65530)
            comp.end(true)
        }
        val scope = comp.endRestartGroup()
        scope?.block = ComposableAction(text, type, count, maxItems, modifier, changed)
    }

    // Binary search for the entry whose range contains the given key
    @JvmStatic
    fun binarySearchEntry(key: Int, entries: ObjectVector): Int {
        // Entries must be sorted by ascending startIndex. With starts [0, 5, 10], key 7 returns 1
        // and key 12 returns 2. An empty vector returns 0.
        var start = 0
        var end = entries.size - 1
        while (start < end) {
            val mid = start + ((end - start) / 2)
            val midVal = (entries.content[mid] as IntervalEntry).startIndex
            if (midVal == key) {
                start = mid
                break
            }
            if (midVal < key) {
                start = mid + 1
                // start is at most end here, so the index is in range. If the key lies before the
                // next entry's start, mid is the last entry starting at or below the key.
                if (key >= (entries.content[start] as IntervalEntry).startIndex) {
                    continue
                }
                start = mid
                break
            } else {
                end = mid - 1
            }
        }
        return start
    }

    @JvmStatic
    fun tlsVersionFromJavaName(javaName: String): TlsVersion {
        // Only these exact names are accepted. Any other string throws IllegalArgumentException.
        when (javaName) {
            "SSLv3" -> return TlsVersion.SSL_3_0
            "TLSv1" -> return TlsVersion.TLS_1_0
            "TLSv1.1" -> return TlsVersion.TLS_1_1
            "TLSv1.2" -> return TlsVersion.TLS_1_2
            "TLSv1.3" -> return TlsVersion.TLS_1_3
            else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }
    }

    @JvmStatic
    fun createMeasuredItem(
        source: ItemProvider,
        index: Int,
        lifecycleOwner: Long,
        flags: ItemFactory,
        sticky: Long,
        events: AnimationSpec,
        effect: HorizontalAlign,
        effects: BiasAlignment,
        regions: ItemConstraints,
        maxSize: Boolean,
        timeout: Int,
    ): CachedItem {
        val key = flags.keyAt(index)
        val data = source.measure(index, lifecycleOwner)
        return CachedItem(index, timeout, data, sticky, key, events, effect, effects, regions, maxSize)
    }

    @JvmStatic
    fun getComponent(): PayloadHolder {
        // A null component throws the same exception an unset lateinit property would.
        return MessengerFragment.component
            ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")
    }

    @JvmStatic
    fun getIconRes(type: ClassifierType, composer: Composer?): Int {
        val comp = composer as ComposerImpl
        comp.startReplaceGroup(1144268952)
        // The result depends on the ordinal, so reordering ClassifierType changes which color each
        // type gets. Callers pass it to resolveColorOrUnspecified.
        val res = when (type.ordinal) {
            0 -> 2131099745
            1 -> 2131099766
            2 -> 2131099746
            else -> throw NoWhenBranchMatchedException()
        }
        comp.end(false)
        return res
    }

    @JvmStatic
    fun hasFrontCamera(context: Context?): Boolean {
        // Returns false for a null context or for any failure during the check.
        var hasCamera = false
        if (context != null) {
            try {
                hasCamera = CameraUtils.hasCameraFacing(context, Facing.FRONT)
            } catch (e: Exception) {
                val wrapped = Exception("Unable to check Camera Facing", e)
                // The report is only submitted to a worker. Any exception while reporting is
                // swallowed so the camera check never throws.
                try {
                    AppBootstrap()
                    val crashlytics = AppBootstrap.getCrashlytics()
                    val keys = Collections.emptyMap<String, String>()
                    val core = crashlytics.core
                    core.workers.common.submit(ReportTask(25, core, wrapped, keys))
                } catch (e: Exception) {
                }
            }
        }
        return hasCamera
    }

    @JvmStatic
    fun createComposeView(context: Context, content: ComposableContent): ComposeView {
        val view = ComposeView(context)
        view.setViewCompositionStrategy(u0_2.i)
        val lambda = ContentLambda(content, 1)
        view.setContent(ComposableContent(-856869638, lambda, true))
        return view
    }

    // Parses "HTTP/1.x CODE MESSAGE" or "ICY CODE MESSAGE"
    @JvmStatic
    fun parseStatusLine(statusLine: String): FaceCheckService {
        val protocol: Protocol
        val offset: Int
        val code: Int
        val message: String
        // Example: "HTTP/1.1 200 OK" has offset 9, minor version '1', code 200 and message "OK".
        if (statusLine.startsWith("HTTP/1.", false)) {
            offset = 9
            // The character at index 8 must be the space after the version.
            if (statusLine.length < 9 || statusLine[8] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val minorVersion = statusLine[7] - '0'
            if (minorVersion == 1) {
                protocol = Protocol.HTTP_1_1
            } else {
                if (minorVersion != 0) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                protocol = Protocol.HTTP_1_0
            }
        } else if (statusLine.startsWith("ICY ", false)) {
            // ICY responses are treated as HTTP/1.0. Example: "ICY 200 OK" has offset 4, code 200
            // and message "OK".
            protocol = Protocol.HTTP_1_0
            offset = 4
        } else {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // At least three characters are required after the prefix for the code.
        if (statusLine.length < offset + 3) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        code = try {
            val codeStr = statusLine.substring(offset, offset + 3)
            Integer.parseInt(codeStr)
        } catch (e: NumberFormatException) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // A line ending right after the code, such as "HTTP/1.0 404", yields an empty message.
        // Otherwise a single space must separate the code from the message.
        if (statusLine.length > offset + 3) {
            if (statusLine[offset + 3] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            message = statusLine.substring(offset + 4)
        } else {
            message = ""
        }
        return FaceCheckService(protocol, code, message)
    }

    @JvmStatic
    fun toHiModel(currency: Currency): CurrencyModel {
        return CurrencyModel(currency.code, currency.symbol)
    }

    @JvmStatic
    fun toNotificationModel(banner: Banner): InformerUiModel {
        val title = banner.title
        val iconName = banner.status
        val icon: InformerIcon
        // Any status other than these four falls back to POSITIVE.
        when (iconName) {
            "positive" -> icon = InformerIcon.POSITIVE
            "negative" -> icon = InformerIcon.NEGATIVE
            "info" -> icon = InformerIcon.INFO
            "warning" -> icon = InformerIcon.WARNING
            else -> icon = InformerIcon.POSITIVE
        }
        return InformerUiModel(title, null, icon, false, false)
    }
}
