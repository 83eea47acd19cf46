package app.sheets2

import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Parcelable
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.widget.Button
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.push_service.presentation.receivers.NotificationActionReceiver
import androidx.compose.runtime.internal.composableLambda

abstract class AppUtils {

    abstract val blockingDispatcher: (responses.ApiResponse) -> Any?
    abstract val requestConfig: endpoints.EndpointConfig

    open suspend fun fetchResponse(endpointPath: String, httpMethod: String): Result<Any?> {
        // Any exception from building, executing or dispatching the request is captured in the
        // Result and not thrown to the caller.
        return runCatching {
            // Headers resolved by name are merged under the configured headers. In the map sum, a
            // key present in both keeps the configured value.
            var extraHeaders: Map<String, String>? = null
            val body = json.JsonBody(null as String?)
            // The two arguments are sent under the body keys CoordX and CoordY.
            body.put("CoordX", endpointPath)
            body.put("CoordY", httpMethod)
            val headerNames = requestConfig.headerNames
            if (headerNames != null) {
                val names = headerNames.toTypedArray()
                extraHeaders = (paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor).resolveHeaders(names)
            }
            var headers = requestConfig.headers
            if (extraHeaders != null) {
                // The configured map wins on duplicate keys because it is the right-hand side of
                // the plus.
                headers = extraHeaders + (headers ?: emptyMap())
            }
            val builder = app.payments.request.PaymentRequestBuilder()
            builder.url(requestConfig.url)
            builder.body(body)
            val request = builder.build(headers)
            val executor = paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor
            val response = executor.execute(request) as responses.ApiResponse
            // The response is handed to blockingDispatcher, and its return value becomes the
            // success value.
            blockingDispatcher(response)
        }
    }

    companion object {
        @JvmField
        var appComponent: app.analytics2.ChatScreenBinding? = null

        @JvmStatic
        fun isZero(value: Int) = value == 0

        // Compares without returning early so the running time does not depend on the content.
        @JvmStatic
        fun constantTimeEquals(a: ByteArray?, b: ByteArray?): Boolean {
            if (a == null || b == null) return false
            if (a.size != b.size) return false
            var result = 0
            // The differences are ORed together, so one differing byte leaves result nonzero.
            // Example: {1,2} vs {1,3} gives 0 or (2 xor 3) = 1, so the arrays are unequal.
            for (i in a.indices) { result = result or (a[i].toInt() xor b[i].toInt()) }
            return result == 0
        }

        @JvmStatic
        fun getCenterOffset(size: Long): Long {
            // The packed size is compared to a fixed sentinel before unpacking. Halving that value
            // would produce a meaningless offset, so the method throws instead.
            if (size == 9205357640488583168L) {
                throw IllegalStateException("Size is unspecified")
            }
            // The size packs two float bit patterns into one Long: width in the high 32 bits,
            // height in the low 32. Each is unpacked and halved. Example: width 100f and height
            // 40f give the offset (50f, 20f).
            return geometry.UiFactories.offset(
                java.lang.Float.intBitsToFloat((size shr 32).toInt()) / 2.0f,
                java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt()) / 2.0f
            )
        }

        @JvmStatic
        fun tagToString(classForm: Int, tagValue: Int): String = when (classForm) {
            64 -> "[APPLICATION "
            128 -> "[CONTEXT "
            192 -> "[PRIVATE "
            else -> "[UNIVERSAL "
        } + tagValue + "]"

        @JvmStatic
        fun isLayoutRtl(viewGroup: ViewGroup): Boolean = viewGroup.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        @JvmStatic
        fun isEffectivelyVisible(view: View): Boolean = when (view) {
            is Button -> view.visibility == View.VISIBLE && !view.text.trim().isBlank()
            else -> view.visibility == View.VISIBLE
        }

        @JvmStatic
        suspend fun awaitFloatAnimation(scrollable: scroll.ScrollTarget, delta: Float): Float {
            // The scroll lambda writes the consumed amount into this ref. It is read only after
            // scroll returns.
            val consumed = Ref.FloatRef()
            scrollable.scroll(priority.MutationPriority.Default, scroll.ScrollByLambda(consumed, delta, null))
            return consumed.element
        }

        @JvmStatic
        fun updateTopOffset(view: View, drawable: shape.ShapeDrawable) {
            // Nothing is computed unless the drawable has an enabled overlay provider.
            val overlayProvider = drawable.state.overlayProvider
            if (overlayProvider != null && overlayProvider.enabled) {
                var parent: ViewParent? = view.parent
                var elevation = 0f
                // The loop sums the elevation of every View ancestor and stops at the first parent
                // that is not a View, such as the view root.
                while (parent is View) {
                    val registry: WeakHashMap<*, *> = viewcompat.ViewCompatState.registry
                    elevation += viewcompat.ViewCompatImpl.getElevation(parent)
                    parent = parent.parent
                }
                val state = drawable.state
                // The drawable is refreshed only when the summed elevation changed, which avoids
                // redundant updates on repeated calls.
                if (state.parentElevation != elevation) {
                    state.parentElevation = elevation
                    drawable.updateElevation()
                }
            }
        }

        @JvmStatic
        fun resolveOrWait(
            resolvable: reactive.Resolvable,
            actor: owners.LifecycleActor,
            block: (values.ResolvedValue) -> reactive.Resolution,
        ): reactive.Resolution {
            // If a value is already available, block runs at once and its result is returned
            // without observing.
            val cached = resolvable.current()
            if (cached != null) return block(cached)
            val holder = reactive.Holder(0)
            // Otherwise a one-shot observer is registered with the actor, and the holder's current
            // value is returned immediately, before the observer has fired.
            resolvable.observe(actor, observers.OnceObserver(23, block, actor, holder))
            return holder.value as reactive.Resolvable
        }

        @JvmStatic
        fun fail(message: String) {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun toImageDecoderSource(
            source: imagesource.ImageInput,
            options: imagerequest.DecodeOptions,
            animated: Boolean,
        ): ImageDecoder.Source? {
            // Sources are tried in a fixed order: a plain file on the system file system, then an
            // asset, a content descriptor, a resource from this app's own package, and finally a
            // byte buffer. Null means none of them applies.
            if (source.fileSystem() == filesystem.FileSystems.SYSTEM) {
                val file = source.fileOrNull()
                if (file != null) {
                    return ImageDecoder.createSource(file.toFile())
                }
            }
            val metadata: com.bumptech.glide.d_2 = source.metadata()
            if (metadata is imagesource.AssetSource) {
                return ImageDecoder.createSource(options.context.assets, metadata.fileName)
            }
            // The content-descriptor path is used only on API 29 and above.
            if (metadata is imagesource.ContentSource && Build.VERSION.SDK_INT >= 29) {
                try {
                    val descriptor: AssetFileDescriptor = metadata.descriptor
                    // The descriptor is positioned at its start offset before decoding, because an
                    // asset descriptor can begin partway into a larger file. A failed seek returns
                    // null instead of throwing.
                    Os.lseek(descriptor.fileDescriptor, descriptor.startOffset, OsConstants.SEEK_SET)
                    return ImageDecoder.createSource(decoders.DescriptorCallable(descriptor, 5))
                } catch (e: ErrnoException) {
                    return null
                }
            }
            if (metadata is imagesource.ResourceSource) {
                // Only resources from this app's own package are decoded through its Resources.
                // Resources from other packages fall through and end with null.
                if (metadata.packageName == options.context.packageName) {
                    val resources = options.context.resources
                    return platform.DecoderSources.resourceSource(metadata.resId, resources)
                }
            }
            if (metadata is imagesource.BufferSource &&
                (Build.VERSION.SDK_INT >= 30 || !animated || metadata.buffer.isDirect)
            ) {
                return ImageDecoder.createSource(metadata.buffer)
            }
            return null
        }

        @JvmStatic
        fun modeName(): String = when {
            isZero(0) -> "Blocking"
            isZero(1) -> "Optional"
            isZero(2) -> "Async"
            else -> "Invalid(value=0)"
        }

        @JvmStatic
        fun xorBuffers(result: ByteBuffer, x: ByteBuffer, y: ByteBuffer, count: Int) {
            // All three buffers are checked before any byte moves, so a bad count never causes a
            // partial write. Each buffer's position advances by count on success.
            if (count < 0 || x.remaining() < count || y.remaining() < count || result.remaining() < count) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            for (i in 0 until count) {
                result.put((x.get().toInt() xor y.get().toInt()).toByte())
            }
        }

        @JvmStatic
        fun xorBytesRange(xOff: Int, yOff: Int, count: Int, x: ByteArray, y: ByteArray): ByteArray {
            // The check is written as size minus count, not offset plus count, so a large offset
            // cannot overflow into a passing value. Example: an 8-byte x with count 4 allows xOff
            // up to 4.
            if (count < 0 || x.size - count < xOff || y.size - count < yOff) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            val result = ByteArray(count)
            for (i in 0 until count) {
                result[i] = (x[i + xOff].toInt() xor y[i + yOff].toInt()).toByte()
            }
            return result
        }

        @JvmStatic
        fun xorBytes(x: ByteArray, y: ByteArray): ByteArray {
            // Equal lengths are required here, so the whole-array xor never reads past either
            // input.
            require(x.size == y.size) { "The lengths of x and y should match." }
            return xorBytesRange(0, 0, x.size, x, y)
        }

        /**
         * Unlike the other xor helpers, this one does no bounds check of its own. Out-of-range
         * arguments surface as an ArrayIndexOutOfBoundsException partway through, after earlier
         * bytes of dst have already been changed.
         */
        @JvmStatic
        fun xorInto(count: Int, src: ByteArray, dst: ByteArray, dstOffset: Int) {
            // dst is xored in place, so running the call twice with the same src restores dst.
            for (i in 0 until count) {
                dst[dstOffset + i] = (dst[dstOffset + i].toInt() xor src[i].toInt()).toByte()
            }
        }

        @JvmStatic
        fun teaserCardLayout(
            model: teaser.TeaserModel,
            modifier: modifiers.UiModifier,
            trailing: androidx.compose.runtime.internal.ComposableLambda,
            footer: fns.ModifierContent,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(858524810)
            // Compose change flags use three bits per parameter: 4 means the parameter changed, 2
            // means it is the same. With 0x493 == 1170, the body is skipped only when all four
            // parameters report the same and the composer allows skipping.
            val dirty = changed or (if (composer.changed(model)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16) or
                (if (composer.changedInstance(trailing)) 256 else 128) or (if (composer.changedInstance(footer)) 2048 else 1024)
            // When skipping, the group is left as is, and the restart scope below is still
            // registered, so later recompositions can re-enter.
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val columnPolicy = layout.ColumnPolicies.columnPolicy(layout.Arrangements.top, modifiers.Alignments.start, composer, 0)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap()
                val columnModifier = modifiers.ModifierMaterializer.materialize(composer, modifier)
                val nodeFactory = layoutnode.NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setPolicy = layoutnode.NodeSetters.setMeasurePolicy
                runtime.ComposeNodes.set(composer, columnPolicy, setPolicy)
                val setLocals = layoutnode.NodeSetters.setLocalMap
                runtime.ComposeNodes.set(composer, columnLocals, setLocals)
                val setHash = layoutnode.NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(columnHash, composer, columnHash, setHash)
                }
                val setModifier = layoutnode.NodeSetters.setModifier
                runtime.ComposeNodes.set(composer, columnModifier, setModifier)
                val rowAlignment = modifiers.Alignments.top
                val rowPolicy = layout.RowPolicies.rowPolicy(layout.Arrangements.start, rowAlignment, composer, 48)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap()
                val rowModifier = modifiers.ModifierMaterializer.materialize(composer, modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                runtime.ComposeNodes.set(composer, rowPolicy, setPolicy)
                runtime.ComposeNodes.set(composer, rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(rowHash, composer, rowHash, setHash)
                }
                runtime.ComposeNodes.set(composer, rowModifier, setModifier)
                teaserLeading(model.leading, composer, 0)
                // The body gets the modifier and trailing bits of dirty, masked with 0x3f0, so it
                // can skip on its own.
                components.ComponentKit.teaserBody(model.body, modifier, trailing, composer, dirty and 0x3f0, 0)
                composer.end(true)
                footer.invoke(
                    androidx.compose.foundation.layout.b_2.l(modifier, 0.0f, resources.DimensionResources.dimension(composer, 2131165277), 0.0f, 0.0f, 13),
                    composer,
                    (dirty shr 6) and 0x70
                )
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block captures the original changed value, not dirty, as Compose
                // expects for restarts.
                scope.block = cards.CardRestart(model, modifier, trailing, footer, changed, 7)
            }
        }

        @JvmStatic
        fun titleBelowField(
            text: fields.TitleBelowText,
            title: String?,
            colors: fieldstyle.FieldColors,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(-1761773999)
            // A parameter's flags are computed only when the caller left its slot unknown (zero).
            // A caller-supplied state is kept as given.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(title)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 256 else 128)
            }
            // Mask 0x93 with result 146 means all three parameters are unchanged and no
            // forced-recompose bit is set.
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(572568732)
                // A blank title counts as absent. No caption or spacer is drawn, and the value
                // uses the title style instead of the body style.
                if (title != null && !title.isBlank()) {
                    val titleColor = resources.ColorResources.color(composer, colors.hintColor)
                    val titleStyle = typography.StyleKit.captionStyle(composer)
                    material.Texts.text(title, null, titleColor, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, titleStyle, composer,
                        (dirty shr 3) and 0xe, 3120, 55290)
                    layout.Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifiers.EmptyModifier.INSTANCE,
                        design.UiHelpers.dimen(2131165276, composer, 0)))
                }
                composer.end(false)
                val value = text.text
                val valueColor = resources.ColorResources.color(composer, colors.textColor)
                val valueStyle: textstyle.TextAppearance
                // Separate replace groups per style branch keep the slot table consistent when the
                // title switches between present and blank.
                if (title != null && !title.isBlank()) {
                    composer.startReplaceGroup(572582420)
                    valueStyle = typography.StyleKit.bodyStyle(composer)
                } else {
                    composer.startReplaceGroup(572581332)
                    valueStyle = typography.StyleKit.titleStyle(composer)
                }
                composer.end(false)
                material.Texts.text(value, null, valueColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, valueStyle, composer, 0, 0, 65530)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = fieldtexts.FieldTextRestart(text, title, colors, changed, 5)
            }
        }

        @JvmStatic
        fun selectorField(
            data: fields.FieldData,
            colors: fieldstyle.FieldColors,
            modifier: modifiers.EmptyModifier,
            onClick: () -> Unit,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(1770564942)
            // 0x180 marks the modifier slot as static, so the modifier never triggers
            // recomposition. When not skipping, the body uses EmptyModifier in place of the
            // argument.
            val dirty = changed or (if (composer.changed(data)) 4 else 2) or (if (composer.changed(colors)) 32 else 16) or 0x180 or
                (if (composer.changedInstance(onClick)) 2048 else 1024)
            val usedModifier: modifiers.EmptyModifier
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                usedModifier = modifiers.EmptyModifier.INSTANCE
                val context = composer.consume(androidx.compose.ui.platform.T_2.b) as Context
                composer.startReplaceGroup(1583403786)
                val dataDirty = dirty and 0xe
                val dataChanged = dataDirty == 4
                var description = composer.rememberedValue()
                val empty = runtime.ComposerConstants.empty
                // The description is rebuilt only when data changed or nothing is remembered yet.
                // Otherwise the cached string is reused.
                if (dataChanged || description === empty) {
                    val fieldText = data.text
                    val title = data.title
                    val combined: String
                    // TitleBelowText reads as title then text, and TitleAboveText as text then
                    // title. A null title becomes an empty string. Example: label "Card", title
                    // "Main", TitleBelowText "1234" gives "Card, Main, 1234".
                    if (fieldText is fields.TitleBelowText) {
                        combined = (title ?: "") + ", " + fieldText.text
                    } else {
                        // Any other FieldText subtype throws, so new subtypes must be handled
                        // here.
                        if (fieldText !is fields.TitleAboveText) {
                            throw NoWhenBranchMatchedException()
                        }
                        combined = fieldText.text + ", " + (title ?: "")
                    }
                    val label = data.label
                    description = (label ?: "") + ", " + combined
                    composer.updateRememberedValue(description)
                }
                val descriptionText = description as String
                composer.end(false)
                val fullWidth = androidx.compose.foundation.layout.c_2.c(usedModifier, 1.0f)
                val background = clipping.ClipModifiers.clip(
                    androidx.compose.foundation.a_2.b(fullWidth, resources.ColorResources.color(composer, 2131099705),
                        shapes.Shapes.rounded(design.UiHelpers.dimen(2131165189, composer, 0))),
                    shapes.Shapes.rounded(design.UiHelpers.dimen(2131165189, composer, 0))
                )
                val errorState = fields.FieldState.ERROR
                val state = data.state
                val isError = state == errorState
                val underlineHeight = units.DpUnits.dp(4f)
                val bordered = design.UiHelpers.edgeBorder(background, isError, resources.ColorResources.color(composer, colors.borderColor),
                    design.Side.BOTTOM, underlineHeight, units.DpUnits.dp(design.UiHelpers.dimen(2131165279, composer, 0)))
                composer.startReplaceGroup(1583424258)
                // The semantics block is rebuilt when data, context or the description changes.
                val semanticsChanged = (dataDirty == 4) or composer.changedInstance(context) or composer.changed(descriptionText)
                var semanticsBlock = composer.rememberedValue()
                if (semanticsChanged || semanticsBlock === empty) {
                    semanticsBlock = accessibility.DescriptionSemantics(14, context, data, descriptionText)
                    composer.updateRememberedValue(semanticsBlock)
                }
                val semanticsProperties = semanticsBlock as Function1<*, *>
                composer.end(false)
                val withSemantics = semantics.SemanticsModifiers.semantics(bordered, true, semanticsProperties)
                // Only the DISABLED state turns off clicks. ERROR fields stay clickable and only
                // show the error border.
                val enabled = state != fields.FieldState.DISABLED
                composer.startReplaceGroup(1583431300)
                // The click wrapper is recreated only when the onClick slot reports changed (bit
                // 2048 within 0x1c00).
                val clickChanged = (dirty and 0x1c00) == 2048
                var clickAction = composer.rememberedValue()
                if (clickChanged || clickAction === empty) {
                    clickAction = cardcontent.ClickAction(22, onClick)
                    composer.updateRememberedValue(clickAction)
                }
                val onFieldClick = clickAction as Function0<*>
                composer.end(false)
                val boxModifier = androidx.compose.foundation.layout.b_2.j(design.UiHelpers.clickable(13, withSemantics, onFieldClick, enabled),
                    design.UiHelpers.dimen(2131165279, composer, 0), 0.0f, 2)
                val boxPolicy = layout.BoxPolicies.boxPolicy(modifiers.Alignments.topStart, false)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap()
                val boxMaterialized = modifiers.ModifierMaterializer.materialize(composer, boxModifier)
                val nodeFactory = layoutnode.NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setPolicy = layoutnode.NodeSetters.setMeasurePolicy
                runtime.ComposeNodes.set(composer, boxPolicy, setPolicy)
                val setLocals = layoutnode.NodeSetters.setLocalMap
                runtime.ComposeNodes.set(composer, boxLocals, setLocals)
                val setHash = layoutnode.NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(boxHash, composer, boxHash, setHash)
                }
                val setModifier = layoutnode.NodeSetters.setModifier
                runtime.ComposeNodes.set(composer, boxMaterialized, setModifier)
                val rowModifier = androidx.compose.foundation.layout.c_2.c(usedModifier, 1.0f)
                val rowAlignment = modifiers.Alignments.centerVertically
                val rowPolicy = layout.RowPolicies.rowPolicy(layout.Arrangements.start, rowAlignment, composer, 48)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap()
                val rowMaterialized = modifiers.ModifierMaterializer.materialize(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                runtime.ComposeNodes.set(composer, rowPolicy, setPolicy)
                runtime.ComposeNodes.set(composer, rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(rowHash, composer, rowHash, setHash)
                }
                runtime.ComposeNodes.set(composer, rowMaterialized, setModifier)
                // The data and colors bits of dirty are forwarded through mask 0x7e.
                fieldTexts(data, colors, layout.RowWeights.instance.fillRemaining(usedModifier, true), composer, dirty and 0x7e)
                layout.Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.n(usedModifier, design.UiHelpers.dimen(2131165279, composer, 0)))
                material.Icons.icon(resources.PainterResources.painter(composer, data.iconRes), null, null,
                    resources.ColorResources.color(composer, 2131099728), composer, 48, 4)
                composer.end(true)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = cards.CardRestart(data, colors, usedModifier, onClick, changed, 4)
            }
        }

        @JvmStatic
        fun fieldTexts(
            data: fields.FieldData,
            colors: fieldstyle.FieldColors,
            modifier: modifiers.UiModifier,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(1189150813)
            // The same three-parameter rule as the title fields applies: unknown slots are filled
            // in, caller-known slots are kept.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(data)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val columnModifier = androidx.compose.foundation.layout.b_2.j(
                    androidx.compose.foundation.layout.c_2.f(modifier, data.size.width, 0.0f, 2),
                    0.0f, design.UiHelpers.dimen(2131165276, composer, 0), 1
                )
                val alignment = modifiers.Alignments.start
                val columnPolicy = layout.ColumnPolicies.columnPolicy(layout.Arrangements.center, alignment, composer, 54)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap()
                val columnMaterialized = modifiers.ModifierMaterializer.materialize(composer, columnModifier)
                val nodeFactory = layoutnode.NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                runtime.ComposeNodes.set(composer, columnPolicy, layoutnode.NodeSetters.setMeasurePolicy)
                runtime.ComposeNodes.set(composer, columnLocals, layoutnode.NodeSetters.setLocalMap)
                val setHash = layoutnode.NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(columnHash, composer, columnHash, setHash)
                }
                runtime.ComposeNodes.set(composer, columnMaterialized, layoutnode.NodeSetters.setModifier)
                val fieldText = data.text
                val title = data.title
                if (fieldText is fields.TitleAboveText) {
                    composer.startReplaceGroup(-362234373)
                    // The slot flags are shifted left by 3 so that data's colors bits land in the
                    // third parameter slot of the child. Mask 0x380 keeps only that slot.
                    titleAboveField(fieldText, title, colors, composer, (dirty shl 3) and 0x380)
                    composer.end(false)
                } else {
                    // Only TitleAboveText and TitleBelowText are supported. Anything else raises
                    // an unexpected-branch error.
                    if (fieldText !is fields.TitleBelowText) {
                        throw composeutil.Branches.unexpectedBranch(-1258612300, composer, false)
                    }
                    composer.startReplaceGroup(-362145093)
                    titleBelowField(fieldText, title, colors, composer, (dirty shl 3) and 0x380)
                    composer.end(false)
                }
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = fieldtexts.FieldTextRestart(data, colors, modifier, changed, 3)
            }
        }

        @JvmStatic
        fun captionText(
            text: String?,
            color: Long,
            modifier: modifiers.UiModifier?,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(-1166539260)
            val dirty = changed or (if (composer.changed(text)) 4 else 2) or (if (composer.changedLong(color)) 32 else 16) or 0x180
            val usedModifier: modifiers.UiModifier?
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                val emptyModifier = modifiers.EmptyModifier.INSTANCE
                // A null or blank caption ends the restart group right away and returns without
                // drawing. A restart scope is still registered, so a later non-blank value can
                // recompose.
                if (text == null || text.isBlank()) {
                    val earlyScope = composer.endRestartGroup()
                    if (earlyScope != null) {
                        earlyScope.block = fieldstyle.EmptyCaptionRestart(text, color, changed, 0)
                    }
                    return
                }
                material.Texts.text(
                    text,
                    design.UiHelpers.decorate(
                        composer,
                        androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.c(emptyModifier, 1.0f),
                            design.UiHelpers.dimen(2131165279, composer, 0), 0.0f, 2)
                    ),
                    color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    typography.StyleKit.bodyStyle(composer), composer, (dirty and 0xe) or ((dirty shl 3) and 0x380), 0, 65528
                )
                usedModifier = emptyModifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = captions.CaptionRestart(text, color, usedModifier, changed, 1)
            }
        }

        @JvmStatic
        fun titleAboveField(
            text: fields.TitleAboveText,
            title: String?,
            colors: fieldstyle.FieldColors,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(-1686980207)
            var dirty = if ((changed and 6) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(title)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val value = text.text
                val valueColor = resources.ColorResources.color(composer, colors.textColor)
                val valueStyle: textstyle.TextAppearance
                if (title != null && !title.isBlank()) {
                    composer.startReplaceGroup(-369717798)
                    valueStyle = typography.StyleKit.bodyStyle(composer)
                } else {
                    composer.startReplaceGroup(-369718886)
                    valueStyle = typography.StyleKit.titleStyle(composer)
                }
                composer.end(false)
                material.Texts.text(value, null, valueColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, valueStyle, composer, 0, 0, 65530)
                if (title != null && !title.isBlank()) {
                    layout.Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifiers.EmptyModifier.INSTANCE,
                        design.UiHelpers.dimen(2131165276, composer, 0)))
                    material.Texts.text(title, null, resources.ColorResources.color(composer, colors.hintColor), 0L, null, null, 0L, null, null,
                        0L, 2, false, 1, 0, typography.StyleKit.captionStyle(composer), composer, (dirty shr 3) and 0xe, 3120, 55290)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = fieldtexts.FieldTextRestart(text, title, colors, changed, 4)
            }
        }

        @JvmStatic
        fun calendarScreen(
            state: calendar.CalendarState,
            dates: statelists.ObservableList,
            handleIntent: Function1<*, *>,
            listWeekDays: Map<*, *>,
            showButtonBar: runtime.MutableValue,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(259287311)
            // Five parameters are checked. Mask 0x12493 with result 74898 means every one of them
            // reports unchanged.
            if (((changed or (if (composer.changed(state)) 4 else 2) or (if (composer.changed(dates)) 32 else 16) or
                    (if (composer.changedInstance(handleIntent)) 256 else 128) or (if (composer.changedInstance(listWeekDays)) 2048 else 1024) or
                    (if (composer.changed(showButtonBar)) 131072 else 65536)) and 0x12493) == 74898 && composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(1716218511)
                val rememberedSource = composer.rememberedValue()
                val empty = runtime.ComposerConstants.empty
                // The interaction source is created once and then reused from the slot table.
                val interactionSource = (if (rememberedSource === empty) interactionutil.Interactions.rememberSource(composer) else rememberedSource)
                    as group.loading.InteractionSource
                composer.end(false)
                val firstLabel = resources.StringResources.string(composer, 2131953119)
                val secondLabel = resources.StringResources.string(composer, 2131953133)
                val context = composer.consume(androidx.compose.ui.platform.T_2.b) as Context
                composer.startReplaceGroup(1716234504)
                var dayClick = composer.rememberedValue()
                // The day click handler is created once. Later changes to the interaction source
                // do not rebuild it, since the handler is never invalidated.
                if (dayClick === empty) {
                    dayClick = calendarui.DayClickHandler(interactionSource)
                    composer.updateRememberedValue(dayClick)
                }
                val onDayClick = dayClick as fns.TripleCallback
                composer.end(false)
                // Loading shows a view-based placeholder and Loaded shows the calendar. Any other
                // state emits an empty group, so the slot structure stays stable.
                if (state == calendar.Loading.INSTANCE) {
                    composer.startReplaceGroup(1664294009)
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifiers.EmptyModifier.INSTANCE, 1.0f)
                    composer.startReplaceGroup(1716257112)
                    var factory = composer.rememberedValue()
                    if (factory === empty) {
                        factory = viewfactories.ViewFactory(14)
                        composer.updateRememberedValue(factory)
                    }
                    val viewFactory = factory as Function1<*, *>
                    composer.end(false)
                    androidx.compose.ui.viewinterop.a_2.b(viewFactory, fullWidth, null, composer, 54, 4)
                    composer.end(false)
                } else if (state is calendar.Loaded) {
                    composer.startReplaceGroup(1664503662)
                    runtime.ComposeNodes.provideLocals(
                        arrayOf<runtime.ProvidedValue>(
                            material.MaterialLocals.localRipple.provides(null),
                            androidx.compose.ui.platform.k0_2.f.provides(design.UiHelpers.scaledDensity(1.7f, composer, 6, 0))
                        ),
                        composableLambda(
                            composer,
                            2145775728,
                            true,
                            calendarui.CalendarContent(state, dates, listWeekDays, handleIntent, showButtonBar, context, onDayClick, secondLabel,
                                firstLabel, interactionSource)
                        ),
                        composer, 56
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1716312012)
                    composer.end(false)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = shared.FiveValueRestart(state, dates, handleIntent, listWeekDays, showButtonBar, changed, 5)
            }
        }

        @JvmStatic
        fun themedSelectorField(
            data: fields.FieldData,
            modifier: modifiers.EmptyModifier?,
            onClick: () -> Unit,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            var usedModifier = modifier
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(569671194)
            if ((((if (composer.changed(data)) 4 else 2) or changed or 0x30 or (if (composer.changedInstance(onClick)) 256 else 128)) and 0x93) == 146 &&
                composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                usedModifier = modifiers.EmptyModifier.INSTANCE
                composer.startReplaceGroup(1325002578)
                composer.startReplaceGroup(329607654)
                val state = data.state
                val stateChanged = composer.changed(state)
                var remembered = composer.rememberedValue()
                if (stateChanged || remembered === runtime.ComposerConstants.empty) {
                    // Colors are chosen by the ordinal of the field state. Only three states are
                    // supported, and a fourth ordinal throws. The choice is cached until the state
                    // changes.
                    remembered = when (state.ordinal) {
                        0 -> fieldstyle.FieldColors(2131099749, 2131099745, 2131099705, 2131099745)
                        1 -> fieldstyle.FieldColors(2131099746, 2131099746, 2131099705, 2131099746)
                        2 -> fieldstyle.FieldColors(2131099749, 2131099766, 2131099766, 2131099766)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    composer.updateRememberedValue(remembered)
                }
                val colors = remembered as fieldstyle.FieldColors
                composer.end(false)
                composer.end(false)
                runtime.ComposeNodes.provideLocals(
                    arrayOf<runtime.ProvidedValue>(
                        material.MaterialLocals.localRipple.provides(null),
                        androidx.compose.foundation.e_2.a.provides(design.UiHelpers.noRipple),
                        androidx.compose.ui.platform.k0_2.f.provides(design.UiHelpers.scaledDensity(0.0f, composer, 0, 1))
                    ),
                    composableLambda(composer, -1407438502, true, selectors.SelectorContent(data, colors, onClick)),
                    composer, 56
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = shared.ModelRestart(data, usedModifier, onClick, changed, 14)
            }
        }

        @JvmStatic
        fun teaserCard(
            model: teaser.TeaserModel,
            onClick: () -> Unit,
            trailing: androidx.compose.runtime.internal.ComposableLambda,
            footer: androidx.compose.runtime.internal.ComposableLambda?,
            parentComposer: runtime.Composer,
            changed: Int,
            defaults: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(819865893)
            var dirty = (if (composer.changed(model)) 4 else 2) or changed or (if (composer.changedInstance(onClick)) 256 else 128)
            // Bit 0x10 of defaults means the footer argument was omitted. It is then replaced with
            // the default trailing content, but only when not skipping.
            val footerDefault = defaults and 0x10
            var usedFooter: androidx.compose.runtime.internal.ComposableLambda?
            if (footerDefault != 0) {
                // 0x6000 marks the footer slot as static when the default is used, so the omitted
                // footer never forces recomposition.
                dirty = dirty or 0x6000
                usedFooter = footer
            } else if ((changed and 0x6000) == 0) {
                usedFooter = footer
                dirty = dirty or (if (composer.changedInstance(footer)) 16384 else 8192)
            } else {
                usedFooter = footer
            }
            if ((dirty and 0x2493) == 9362 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (footerDefault != 0) {
                    usedFooter = teaserui.TeaserDefaults.trailing
                }
                runtime.ComposeNodes.provideLocals(
                    arrayOf<runtime.ProvidedValue>(
                        material.MaterialLocals.localRipple.provides(null),
                        androidx.compose.foundation.e_2.a.provides(design.UiHelpers.noRipple),
                        androidx.compose.ui.platform.k0_2.f.provides(design.UiHelpers.scaledDensity(0.0f, composer, 0, 1))
                    ),
                    composableLambda(composer, 833523173, true, cardcontent.CardContent(model, trailing, usedFooter, onClick)),
                    composer, 56
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = teasercard.TeaserCardRestart(model, onClick, trailing, usedFooter, changed, defaults)
            }
        }

        @JvmStatic
        fun bannerCard(
            model: banners.BannerModel,
            modifier: modifiers.EmptyModifier?,
            onClick: () -> Unit,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            var usedModifier = modifier
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(1557683696)
            if ((((if (composer.changed(model)) 4 else 2) or changed or 0x30 or (if (composer.changedInstance(onClick)) 256 else 128)) and 0x93) == 146 &&
                composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                usedModifier = modifiers.EmptyModifier.INSTANCE
                runtime.ComposeNodes.provideLocals(
                    arrayOf<runtime.ProvidedValue>(
                        material.MaterialLocals.localRipple.provides(null),
                        androidx.compose.foundation.e_2.a.provides(design.UiHelpers.noRipple),
                        androidx.compose.ui.platform.k0_2.f.provides(design.UiHelpers.scaledDensity(0.0f, composer, 0, 1))
                    ),
                    composableLambda(composer, -95542992, true, shared.BannerContent(onClick, model)),
                    composer, 56
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = shared.ModelRestart(model, usedModifier, onClick, changed, 2)
            }
        }

        @JvmStatic
        fun productTile(
            data: products.ProductData,
            modifier: modifiers.EmptyModifier?,
            onClick: (() -> Unit)?,
            onSecondaryClick: (() -> Unit)?,
            parentComposer: runtime.Composer,
            changed: Int,
            defaults: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(-1207655409)
            val base = if ((changed and 6) == 0) (if (composer.changedInstance(data)) 4 else 2) or changed else changed
            var dirty = base or 0x30
            // Bits 4 and 8 of defaults mark the click and secondary-click callbacks as omitted.
            // Each is then treated as null.
            val clickDefault = defaults and 4
            var usedClick = onClick
            if (clickDefault != 0) {
                dirty = base or 0x1b0
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
            }
            val secondaryDefault = defaults and 8
            var usedSecondary = onSecondaryClick
            if (secondaryDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onSecondaryClick)) 2048 else 1024)
            }
            val usedModifier: modifiers.EmptyModifier?
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                usedModifier = modifiers.EmptyModifier.INSTANCE
                if (clickDefault != 0) {
                    usedClick = null
                }
                if (secondaryDefault != 0) {
                    usedSecondary = null
                }
                val context = composer.consume(androidx.compose.ui.platform.T_2.b) as Context
                runtime.ComposeNodes.provideLocals(
                    arrayOf<runtime.ProvidedValue>(
                        material.MaterialLocals.localRipple.provides(null),
                        androidx.compose.foundation.e_2.a.provides(design.UiHelpers.noRipple),
                        androidx.compose.ui.platform.k0_2.f.provides(design.UiHelpers.scaledDensity(0.0f, composer, 0, 1))
                    ),
                    composableLambda(composer, -2093934385, true, cardcontent.CardContent(usedClick, usedSecondary, context, data)),
                    composer, 56
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = teasercard.TeaserCardRestart(data, usedModifier, usedClick, usedSecondary, changed, defaults, 4)
            }
        }

        @JvmStatic
        fun productThumbnail(
            url: String?,
            badgeCount: Int?,
            modifier: modifiers.UiModifier?,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(-199892847)
            val usedModifier: modifiers.UiModifier?
            if (((changed or (if (composer.changed(url)) 4 else 2) or (if (composer.changed(badgeCount)) 32 else 16) or 0x180) and 0x93) == 146 &&
                composer.skipping
            ) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                val emptyModifier = modifiers.EmptyModifier.INSTANCE
                // A null url returns early after closing the restart group, so nothing is drawn
                // and no image request is made.
                if (url == null) {
                    val earlyScope = composer.endRestartGroup()
                    if (earlyScope != null) {
                        earlyScope.block = thumbnails.ThumbnailRestart(url, badgeCount, emptyModifier, changed, 0)
                    }
                    return
                }
                val requestBuilder = imagerequest.ImageRequestBuilder(composer.consume(androidx.compose.ui.platform.T_2.b) as Context)
                requestBuilder.data = url
                val precision = imagesizing.Precision.standard
                requestBuilder.applyDefaults()
                val painter = com.bumptech.glide.d_2.B(requestBuilder.build(), composer)
                val frameModifier = clipping.ClipModifiers.clip(
                    components.ComponentKit.border(androidx.compose.foundation.layout.c_2.k(emptyModifier, 48f), 1f,
                        resources.ColorResources.color(composer, 2131099697),
                        shapes.Shapes.rounded(resources.DimensionResources.dimension(composer, 2131165189))),
                    shapes.Shapes.rounded(resources.DimensionResources.dimension(composer, 2131165189))
                )
                val boxPolicy = layout.BoxPolicies.boxPolicy(modifiers.Alignments.topStart, false)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap()
                val boxMaterialized = modifiers.ModifierMaterializer.materialize(composer, frameModifier)
                val nodeFactory = layoutnode.NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                runtime.ComposeNodes.set(composer, boxPolicy, layoutnode.NodeSetters.setMeasurePolicy)
                runtime.ComposeNodes.set(composer, boxLocals, layoutnode.NodeSetters.setLocalMap)
                val setHash = layoutnode.NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(boxHash, composer, boxHash, setHash)
                }
                runtime.ComposeNodes.set(composer, boxMaterialized, layoutnode.NodeSetters.setModifier)
                val boxScope = androidx.compose.foundation.layout.a_2.a
                images.Images.asyncImage(
                    painter,
                    composableLambda(composer, 993767070, true, thumbnails.PainterContent(painter, 0)),
                    composableLambda(composer, 2020894522, true, thumbnails.LoadingContent()),
                    thumbnails.ThumbnailSlots.fallback,
                    composer, 3504
                )
                composer.startReplaceGroup(2013642863)
                // The badge is drawn only when a count is present, aligned to the bottom end with
                // 2 of padding on the end and bottom.
                if (badgeCount != null) {
                    val count = badgeCount.toInt()
                    val badge = badges.BadgeModel(count, badge2.BadgeSize.EXTRA_SMALL, badges.BadgeColor.GRAY, badges.BadgeStyle.TEASER)
                    val aligned = boxScope.a(emptyModifier, modifiers.Alignments.bottomEnd)
                    val endPadding = 2f
                    val bottomPadding = endPadding
                    badgeui.Badges.badge(badge, androidx.compose.foundation.layout.b_2.l(aligned, 0.0f, 0.0f, endPadding, bottomPadding, 3), composer, 0, 0)
                }
                composer.end(false)
                composer.end(true)
                usedModifier = emptyModifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = thumbnails.ThumbnailRestart(url, badgeCount, usedModifier, changed, 1)
            }
        }

        @JvmStatic
        fun teaserLeading(leading: teaser.TeaserLeading, parentComposer: runtime.Composer, changed: Int) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(-1787367877)
            if ((((if (composer.changed(leading)) 4 else 2) or changed) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val emptyModifier = modifiers.EmptyModifier.INSTANCE
                val boxModifier = androidx.compose.foundation.layout.c_2.n(
                    androidx.compose.foundation.layout.c_2.d(
                        androidx.compose.foundation.layout.b_2.l(emptyModifier, resources.DimensionResources.dimension(composer, 2131165277), 0.0f,
                            resources.DimensionResources.dimension(composer, 2131165276), 0.0f, 10),
                        resources.DimensionResources.dimension(composer, 2131165209)
                    ),
                    resources.DimensionResources.dimension(composer, 2131165209)
                )
                val boxPolicy = layout.BoxPolicies.boxPolicy(modifiers.Alignments.topStart, false)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap()
                val boxMaterialized = modifiers.ModifierMaterializer.materialize(composer, boxModifier)
                val nodeFactory = layoutnode.NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                runtime.ComposeNodes.set(composer, boxPolicy, layoutnode.NodeSetters.setMeasurePolicy)
                runtime.ComposeNodes.set(composer, boxLocals, layoutnode.NodeSetters.setLocalMap)
                val setHash = layoutnode.NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(boxHash, composer, boxHash, setHash)
                }
                runtime.ComposeNodes.set(composer, boxMaterialized, layoutnode.NodeSetters.setModifier)
                val boxScope = androidx.compose.foundation.layout.a_2.a
                if (leading is teaser.InitialsLeading) {
                    composer.startReplaceGroup(-947948639)
                    val initials = leading.text
                    val avatarSize = app.banner3.AvatarSize.M
                    atoms.Atoms.avatar(null, avatarmodel.AvatarModel(initials, 2131231191, avatarSize, 8), null, null, null, composer, 0, 29)
                    composer.end(false)
                } else if (leading is teaser.LetterLeading) {
                    composer.startReplaceGroup(678611544)
                    val letter = leading.letter
                    composer.startReplaceGroup(-947940215)
                    var shown: Unit? = null
                    if (letter != null) {
                        val letterColor = letters.LetterColor.RED
                        typography.StyleKit.letterAvatar(null, letters.LetterAvatarModel(letter, letterColor), composer, 0)
                        shown = Unit
                    }
                    composer.end(false)
                    // The icon is drawn only when no letter is present. A letter avatar replaces
                    // it otherwise.
                    if (shown == null) {
                        val iconModifier = clipping.ClipModifiers.clip(androidx.compose.foundation.layout.c_2.c, shapes.Shapes.circle)
                        material.Icons.icon(resources.PainterResources.painter(composer, leading.iconRes), null, iconModifier,
                            tints.Palette.defaultTint, composer, 3120, 0)
                    }
                    composer.end(false)
                } else {
                    // Leading content must be one of the initials, letter or image types. Any
                    // other type raises an unexpected-branch error.
                    if (leading !is teaser.ImageLeading) {
                        throw composeutil.Branches.unexpectedBranch(-947949724, composer, false)
                    }
                    composer.startReplaceGroup(679016621)
                    val imageModifier = clipping.ClipModifiers.clip(androidx.compose.foundation.layout.c_2.c, shapes.Shapes.circle)
                    val imageUrl = leading.url
                    val creator: Parcelable.Creator<imagemodel.ImageSpec> = imagemodel.ImageSpec.CREATOR
                    val placeholder = leading.placeholder
                    images.Images.image(imagemodel.ImageRequestModel(imageUrl, placeholder, 0, 12), imageModifier, false, composer, 0, 4)
                    composer.end(false)
                }
                val badgeIcon = leading.badgeIcon()
                composer.startReplaceGroup(-947919397)
                // The badge icon, when present, is drawn over the top-end corner after the main
                // leading content.
                if (badgeIcon != null) {
                    val iconRes = badgeIcon.toInt()
                    val iconModifier = boxScope.a(emptyModifier, modifiers.Alignments.topEnd)
                    material.Icons.icon(resources.PainterResources.painter(composer, iconRes), null, iconModifier, tints.Palette.defaultTint,
                        composer, 3120, 0)
                }
                composer.end(false)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = common.LeadingRestart(changed, 16, leading)
            }
        }

        @JvmStatic
        fun priceRow(
            changed: Int,
            parentComposer: runtime.Composer,
            modifier: modifiers.UiModifier?,
            price: String?,
            note: String?,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(51780360)
            val dirty = changed or (if (composer.changed(price)) 4 else 2) or (if (composer.changed(note)) 32 else 16) or 0x180
            val usedModifier: modifiers.UiModifier?
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                val emptyModifier = modifiers.EmptyModifier.INSTANCE
                // The row appears only when both price and note are present. Otherwise the
                // function returns after registering a restart scope.
                if (price == null || note == null) {
                    val earlyScope = composer.endRestartGroup()
                    if (earlyScope != null) {
                        earlyScope.block = prices.PriceRestart(price, note, emptyModifier, changed, 1)
                    }
                    return
                }
                val rowPolicy = layout.RowPolicies.rowPolicy(layout.Arrangements.spacedBy(1f), modifiers.Alignments.centerVertically, composer, 54)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap()
                val rowMaterialized = modifiers.ModifierMaterializer.materialize(composer, emptyModifier)
                val nodeFactory = layoutnode.NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                runtime.ComposeNodes.set(composer, rowPolicy, layoutnode.NodeSetters.setMeasurePolicy)
                runtime.ComposeNodes.set(composer, rowLocals, layoutnode.NodeSetters.setLocalMap)
                val setHash = layoutnode.NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(rowHash, composer, rowHash, setHash)
                }
                runtime.ComposeNodes.set(composer, rowMaterialized, layoutnode.NodeSetters.setModifier)
                atoms.Atoms.tag(null, tags.TagModel(price, tags.TagType.PRICE, tags.TagSize.S, tags.TagShape.PILL, 0, null, 112), composer, 0, 1)
                val noteStyle = typography.StyleKit.bodyStyle(composer)
                val noteColor = resources.ColorResources.color(composer, 2131099745)
                usedModifier = emptyModifier
                material.Texts.text(note, null, noteColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, noteStyle, composer,
                    (dirty shr 3) and 0xe, 0, 65530)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = prices.PriceRestart(price, note, usedModifier, changed, 2)
            }
        }

        @JvmStatic
        fun overlayIcons(
            urls: List<String>,
            modifier: modifiers.EmptyModifier?,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            var usedModifier = modifier
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(-444232226)
            if ((((if ((changed and 6) == 0) (if (composer.changedInstance(urls)) 4 else 2) or changed else changed) or 0x30) and 0x13) == 18 &&
                composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                val emptyModifier = modifiers.EmptyModifier.INSTANCE
                usedModifier = emptyModifier
                // At most the first two overlay URLs are shown. Extra URLs are ignored.
                val firstTwo = urls.take(2)
                val columnModifier = androidx.compose.foundation.layout.b_2.l(emptyModifier, resources.DimensionResources.dimension(composer, 2131165276),
                    resources.DimensionResources.dimension(composer, 2131165276), 0.0f, 0.0f, 12)
                val rowStart = layout.Arrangements.start
                val columnPolicy = layout.ColumnPolicies.columnPolicy(
                    layout.Arrangements.spacedBy(resources.DimensionResources.dimension(composer, 2131165276)),
                    modifiers.Alignments.start, composer, 0
                )
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap()
                val columnMaterialized = modifiers.ModifierMaterializer.materialize(composer, columnModifier)
                val nodeFactory = layoutnode.NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                runtime.ComposeNodes.set(composer, columnPolicy, layoutnode.NodeSetters.setMeasurePolicy)
                runtime.ComposeNodes.set(composer, columnLocals, layoutnode.NodeSetters.setLocalMap)
                val setHash = layoutnode.NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(columnHash, composer, columnHash, setHash)
                }
                runtime.ComposeNodes.set(composer, columnMaterialized, layoutnode.NodeSetters.setModifier)
                composer.startReplaceGroup(787931333)
                for (iconUrl in firstTwo) {
                    images.Images.image(imagemodel.ImageRequestModel(iconUrl, 0, 0, 30), null, false, composer, 0, 6)
                }
                composer.end(false)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = icons.OverlayRestart(urls as Any?, usedModifier as Any?, changed, 13)
            }
        }

        @JvmStatic
        fun productImage(
            url: String?,
            imageSize: products.ImageSize,
            modifier: modifiers.UiModifier?,
            overlays: List<String>,
            badge: badges.BadgeModel?,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(1921966342)
            val dirty = changed or (if (composer.changed(url)) 4 else 2) or (if (composer.changed(imageSize)) 32 else 16) or 0x180 or
                (if (composer.changedInstance(overlays)) 2048 else 1024) or (if (composer.changed(badge)) 16384 else 8192)
            val usedModifier: modifiers.UiModifier?
            if ((dirty and 0x2493) == 9362 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                val emptyModifier = modifiers.EmptyModifier.INSTANCE
                val requestBuilder = imagerequest.ImageRequestBuilder(composer.consume(androidx.compose.ui.platform.T_2.b) as Context)
                requestBuilder.data = url
                val precision = imagesizing.Precision.standard
                requestBuilder.applyDefaults()
                val painter = com.bumptech.glide.d_2.B(requestBuilder.build(), composer)
                val frameModifier = clipping.ClipModifiers.clip(
                    components.ComponentKit.border(androidx.compose.foundation.layout.c_2.k(emptyModifier, imageSize.sideLength), 1f,
                        resources.ColorResources.color(composer, 2131099697),
                        shapes.Shapes.rounded(resources.DimensionResources.dimension(composer, 2131165189))),
                    shapes.Shapes.rounded(resources.DimensionResources.dimension(composer, 2131165189))
                )
                val boxPolicy = layout.BoxPolicies.boxPolicy(modifiers.Alignments.topStart, false)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap()
                val boxMaterialized = modifiers.ModifierMaterializer.materialize(composer, frameModifier)
                val nodeFactory = layoutnode.NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                runtime.ComposeNodes.set(composer, boxPolicy, layoutnode.NodeSetters.setMeasurePolicy)
                runtime.ComposeNodes.set(composer, boxLocals, layoutnode.NodeSetters.setLocalMap)
                val setHash = layoutnode.NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(boxHash, composer, boxHash, setHash)
                }
                runtime.ComposeNodes.set(composer, boxMaterialized, layoutnode.NodeSetters.setModifier)
                val boxScope = androidx.compose.foundation.layout.a_2.a
                images.Images.asyncImage(
                    painter,
                    composableLambda(composer, 1864275987, true, thumbnails.PainterContent(painter, 2)),
                    composableLambda(composer, -920765265, true, placeholders.PlaceholderContent(1)),
                    composableLambda(composer, 72366274, true, imageslots.SizedFallback(imageSize, 13)),
                    composer, 3504
                )
                composer.startReplaceGroup(-970183954)
                // Overlays are drawn only when the list is non-empty. The overlay parameter's bits
                // are shifted into the child's first slot.
                if (overlays.isNotEmpty()) {
                    overlayIcons(overlays, null, composer, (dirty shr 9) and 0xe)
                }
                composer.end(false)
                composer.startReplaceGroup(-970181945)
                if (badge != null) {
                    badgeui.Badges.badge(
                        badge,
                        androidx.compose.foundation.layout.b_2.h(boxScope.a(emptyModifier, modifiers.Alignments.bottomEnd),
                            resources.DimensionResources.dimension(composer, 2131165276)),
                        composer, (dirty shr 12) and 0xe, 0
                    )
                }
                composer.end(false)
                composer.end(true)
                usedModifier = emptyModifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = shared.FiveValueRestart(url, imageSize, usedModifier, overlays, badge, changed)
            }
        }

        @JvmStatic
        fun productInfo(
            data: products.ProductData,
            modifier: modifiers.EmptyModifier?,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(-1765230819)
            val usedModifier: modifiers.EmptyModifier?
            if ((((if (composer.changedInstance(data)) 4 else 2) or changed or 0x30) and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                val emptyModifier = modifiers.EmptyModifier.INSTANCE
                usedModifier = emptyModifier
                val columnModifier = androidx.compose.foundation.layout.b_2.l(emptyModifier, 0.0f, 0.0f, 0.0f,
                    resources.DimensionResources.dimension(composer, 2131165277), 7)
                val rowStart = layout.Arrangements.start
                val columnPolicy = layout.ColumnPolicies.columnPolicy(
                    layout.Arrangements.spacedBy(resources.DimensionResources.dimension(composer, 2131165276)),
                    modifiers.Alignments.start, composer, 0
                )
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap()
                val columnMaterialized = modifiers.ModifierMaterializer.materialize(composer, columnModifier)
                val nodeFactory = layoutnode.NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setPolicy = layoutnode.NodeSetters.setMeasurePolicy
                runtime.ComposeNodes.set(composer, columnPolicy, setPolicy)
                val setLocals = layoutnode.NodeSetters.setLocalMap
                runtime.ComposeNodes.set(composer, columnLocals, setLocals)
                val setHash = layoutnode.NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(columnHash, composer, columnHash, setHash)
                }
                val setModifier = layoutnode.NodeSetters.setModifier
                runtime.ComposeNodes.set(composer, columnMaterialized, setModifier)
                val rowAlignment = modifiers.Alignments.centerVertically
                val rowPolicy = layout.RowPolicies.rowPolicy(
                    layout.Arrangements.spacedBy(resources.DimensionResources.dimension(composer, 2131165276)), rowAlignment, composer, 48
                )
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap()
                val rowMaterialized = modifiers.ModifierMaterializer.materialize(composer, emptyModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                runtime.ComposeNodes.set(composer, rowPolicy, setPolicy)
                runtime.ComposeNodes.set(composer, rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(rowHash, composer, rowHash, setHash)
                }
                runtime.ComposeNodes.set(composer, rowMaterialized, setModifier)
                val title = data.title
                composer.startReplaceGroup(-1844080429)
                // The title and discount tag are each optional. A null value skips its element but
                // keeps its replace group.
                if (title != null) {
                    val titleStyle = typography.StyleKit.labelStyle(composer)
                    material.Texts.text(title, null, resources.ColorResources.color(composer, 2131099749), 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, titleStyle, composer, 0, 0, 65530)
                }
                composer.end(false)
                composer.startReplaceGroup(-1844074944)
                val discount = data.discountPercent
                if (discount != null) {
                    // The discount is shown as a bare number, with no percent sign added here.
                    val percent = discount.toInt()
                    atoms.Atoms.tag(null, tags.TagModel(percent.toString(), tags.TagType.SALE, tags.TagSize.S, null, 0, null, 120), composer, 0, 1)
                }
                composer.end(false)
                composer.end(true)
                composer.startReplaceGroup(646505495)
                val subtitle = data.subtitle
                if (subtitle != null) {
                    composer.startReplaceGroup(2008962625)
                    val fontGroup = geometry.UiFactories.fontGroup(com.bumptech.glide.e_2.i(platform.FontItem(platform.Weight(400))))
                    val letterSpacing = atoms.Atoms.sp(0)
                    val lineHeight = atoms.Atoms.sp(16)
                    val fontSize = atoms.Atoms.sp(12)
                    val baseStyle = textstyle.TextAppearance(0L, fontSize, null, fontGroup, letterSpacing, 0, lineHeight, 16645981)
                    composer.end(false)
                    val subtitleStyle = textstyle.TextAppearance.copy(baseStyle, 0L, 0L, null, null, 0L, 0L, null, null, 16773119)
                    material.Texts.text(subtitle, null, resources.ColorResources.color(composer, 2131099745), 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, subtitleStyle, composer, 0, 0, 65530)
                }
                composer.end(false)
                priceRow(0, composer, null, data.price, data.priceNote)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = productinfo.ProductInfoRestart(data, usedModifier, changed, 11)
            }
        }

        @JvmStatic
        fun teaserCardRow(
            model: teaser.TeaserModel,
            modifier: modifiers.UiModifier,
            onTap: () -> Unit,
            trailing: androidx.compose.runtime.internal.ComposableLambda,
            parentComposer: runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer as runtime.ComposerImpl
            composer.startRestartGroup(1430787169)
            val dirty = changed or (if (composer.changed(model)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16) or
                (if (composer.changedInstance(onTap)) 256 else 128) or (if (composer.changedInstance(trailing)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val empty = runtime.ComposerConstants.empty
                val inputKey = Unit
                composer.startReplaceGroup(375316949)
                // The tap handler is rebuilt only when onTap reports changed (value 256 in slot
                // 0x380).
                val tapChanged = (dirty and 0x380) == 256
                var remembered = composer.rememberedValue()
                if (tapChanged || remembered === empty) {
                    remembered = teaserui.TapHandler(onTap, null)
                    composer.updateRememberedValue(remembered)
                }
                val tapHandler = remembered as Function2<*, *, *>
                composer.end(false)
                // Unit is the pointer-input key, so the gesture detector is never restarted
                // because of a key change. Updates to onTap go through the remembered handler
                // instead.
                val rowModifier = pointer.TouchModifiers.pointerInput(modifier, inputKey, tapHandler)
                val rowAlignment = modifiers.Alignments.centerVertically
                val rowPolicy = layout.RowPolicies.rowPolicy(layout.Arrangements.start, rowAlignment, composer, 48)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap()
                val rowMaterialized = modifiers.ModifierMaterializer.materialize(composer, rowModifier)
                val nodeFactory = layoutnode.NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                runtime.ComposeNodes.set(composer, rowPolicy, layoutnode.NodeSetters.setMeasurePolicy)
                runtime.ComposeNodes.set(composer, rowLocals, layoutnode.NodeSetters.setLocalMap)
                val setHash = layoutnode.NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(rowHash, composer, rowHash, setHash)
                }
                runtime.ComposeNodes.set(composer, rowMaterialized, layoutnode.NodeSetters.setModifier)
                val rowScope = layout.RowWeights.instance
                val titleModifier = androidx.compose.foundation.layout.b_2.l(modifier, resources.DimensionResources.dimension(composer, 2131165279), 0.0f,
                    resources.DimensionResources.dimension(composer, 2131165277), 0.0f, 10)
                titles.TitleText.title(model.title, titleModifier, false, composer, 0)
                components.ComponentKit.teaserBody(model.body, modifier, trailing, composer, (dirty and 0x70) or ((dirty shr 3) and 0x380), 0)
                layout.Spacers.spacer(composer, rowScope.fillRemaining(modifier, true))
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = cards.CardRestart(model, modifier, onTap, trailing, changed, 8)
            }
        }

        // Waits until an event of the watched kinds arrives in which every change is pressed, newly pressed and not consumed.
        @JvmStatic
        suspend fun awaitMainThreadResult(scope: pointer.EventScope): Any? {
            // The loop never ends by itself: it returns only when an event of the watched kinds
            // has every change pressed now, not pressed before and not consumed. Other events are
            // skipped and the next one is awaited.
            while (true) {
                val event = scope.awaitEvent(pointer.EventPass.Main)
                // Only events whose flags share a bit with 0x42 are checked. All other event kinds
                // are passed over without looking at their changes.
                if ((event.flags and 0x42) != 0) {
                    val changes = event.changes
                    var allPressed = true
                    for (index in 0 until changes.size) {
                        val change = changes[index] as pointer.TouchChange
                        // A single change that is consumed, was already pressed, or is now
                        // released disqualifies the whole event. This makes the result an
                        // all-pointers-down event, not the first pointer down.
                        if (change.isConsumed() || change.previousPressed || !change.pressed) {
                            allPressed = false
                            break
                        }
                    }
                    if (allPressed) {
                        // This assumes a watched event has at least one change. An empty change
                        // list would pass the loop with allPressed still true and fail here on
                        // index 0.
                        return changes[0]
                    }
                }
            }
        }

        @JvmStatic
        fun sendUrlRequest(url: String): reactive.AsyncResult {
            val binding = injection.Injector.component()
            val endpoint = (injection.Injector.component().linkApi as apiconfig.LinkApiConfig).endpoint
            val headerNames = endpoint.headerNames
            val extraHeaders: Map<String, String>? = if (headerNames != null) {
                (injection.Injector.component().requestExecutor as http.RequestExecutor).resolveHeaders(headerNames.toTypedArray())
            } else {
                null
            }
            var headers = endpoint.headers
            if (extraHeaders != null) {
                // As in fetchResponse, configured headers override resolved ones when the same
                // name appears in both maps.
                headers = extraHeaders + (headers ?: emptyMap())
            }
            val fullUrl = (injection.Injector.component().linkApi as apiconfig.LinkApiConfig).baseUrl + endpoint.path
            val builder = requests.RequestBuilder()
            // The request always carries version 4.6, together with a JSON body holding only the
            // url.
            builder.version = "4.6"
            val body = json.JsonBody(null as String?)
            body.put("url", url)
            builder.body = body
            builder.headers = headers
            builder.url(fullUrl)
            val request = builder.build()
            return rxutil.SingleMapping.map((binding.requestExecutor as http.RequestExecutor).executeSingle(request, null),
                linkmappers.LinkResponseMapper(11))
        }

        @JvmStatic
        fun launchPaymentUrl(regionId: String, url: web.WebUrl): reactive.AsyncResult {
            val body = json.JsonBody(null as String?)
            body.put("redirectUrl", url.toString())
            body.put("regionId", regionId)
            val registry = (paymentdi.PaymentInjector.component().paymentEndpoints as paymentapi.PaymentEndpoints).registry()
            // The endpoint is looked up by its registry name, so renaming that entry breaks this
            // call.
            val endpoint = registry.byName("Launch Payment URL")
            val headerNames = endpoint.headerNames
            val extraHeaders: Map<String, String>? = if (headerNames != null) {
                (paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor).resolveHeaders(headerNames.toTypedArray())
            } else {
                null
            }
            var headers = endpoint.headers
            if (extraHeaders != null) {
                // Configured endpoint headers take precedence over the resolved ones on duplicate
                // keys.
                headers = extraHeaders + (headers ?: emptyMap())
            }
            val request = helpers.RequestHelpers.buildRequest(app.payments.request.PaymentRequestBuilder(), endpoint.url, body, headers)
            return rxutil.SingleMapping.map((paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor).executeSingle(request, null),
                paymentmappers.PaymentResponseMapper(11))
        }

        @JvmStatic
        fun checkContextTag(value: asn1.TaggedValue) {
            val tagClass = value.tagClass
            // Only the context class (128) passes. Any other class throws, and the message names
            // the class that was found.
            if (tagClass != 128) {
                val found = when (tagClass) {
                    64 -> "APPLICATION"
                    128 -> "CONTEXT"
                    192 -> "PRIVATE"
                    else -> "UNIVERSAL"
                }
                throw IllegalStateException("Expected " + "CONTEXT" + " tag but found " + found)
            }
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun concatBytes(vararg arrays: ByteArray): ByteArray {
            var total = 0
            for (array in arrays) {
                // The check runs before the addition, so the running total can never wrap past
                // Int.MAX_VALUE into a negative array size. It fails with GeneralSecurityException
                // rather than an arithmetic exception.
                if (total > Int.MAX_VALUE - array.size) throw GeneralSecurityException("exceeded size limit")
                total += array.size
            }
            val result = ByteArray(total)
            var offset = 0
            // The second pass copies each array in argument order at the running offset. Example:
            // [1,2] and [3] give [1,2,3]. Empty arrays add nothing, and calling with no arrays
            // returns an empty array.
            for (array in arrays) {
                System.arraycopy(array, 0, result, offset, array.size)
                offset += array.size
            }
            return result
        }

        @JvmStatic
        fun createImageLoader(cornerFamily: Int): com.bumptech.glide.e_2 {
            // 1 selects a cut corner. Both 0 and any other value give a rounded corner.
            if (cornerFamily != 0) {
                if (cornerFamily != 1) {
                    return shape.RoundedCorner()
                }
                return shape.CutCorner()
            }
            return shape.RoundedCorner()
        }
    }
}
