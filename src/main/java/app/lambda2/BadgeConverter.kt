/*
 * Collects Compose builders for badge rows, price tags, a segmented switch, and chat and group
 * list rows. It also holds helpers that pack, offset and clamp layout constraints stored in a
 * Long, size an image request, build two HTTP requests and map a few records. The composables
 * drive the Composer by hand: each opens a restart group, folds its parameters into a dirty mask,
 * then either skips or emits content inside numbered replace groups, and finally closes the group
 * and registers a restart lambda with the same arguments, so starts and ends must stay paired on
 * every path. DataCard picks ImageBadgeContent or ShowTitledMessage by badge subtype, and
 * ImageBadgeContent hands its picture to BadgeImage. createConstraints checks bounds and calls
 * packConstraints, which sizes its fields with bitsNeededForSize; offsetConstraints, constrainBoth
 * and createConstraintsMax all return through createConstraints, while resolveSize relies on
 * toPx's sentinel values to leave unbounded sides uncapped.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.lambda2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import pricing.PriceUiModel
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.linkcell2.LinkCellContent as BadgeData // chosen: DataCard's two kinds fit the link cell's by members (LinkCellIcon text/size/iconLink/iconPlaceholder = the first commit's text/sizeType()/imageUrl/iconRes, LinkCellChevron text/size)
import app.linkcell2.LinkCellIcon as LeadingImageBadge
import app.linkcell2.LinkCellChevron as TrailingIconBadge
import badgerestart.BadgeRestart
import app.payments.request.PaymentRequestBuilder as RequestBuilder
import callbacks.ClickCallback
import cardrestart.CardRestart
import api.endpoints.EndpointListProvider as CatalogProvider
import chatrestart.ChatRestart
import app.group.GroupListData as ChatData // chosen: ChatCard reads a ChatQuery role and a nullable title, GroupListData's viewType and title (Group's title is non-null)
import app.group.Group as ChatGroup
import app.group.ChatQuery as ChatRole
import clicks.SafeClickFactory
import composables.Composables
import design.ListRows
import design.StyleAdjustments
import layout.SpacerComposable
import effects.PressedStateCollector
import results.ResultFlow
import androidx.compose.ui.text.font.FontFamily as FontFamilySpec
import androidx.compose.ui.text.font.Font as FontSpec
import androidx.compose.ui.text.font.FontWeight as FontWeightSpec
import fonts.WeightedFont
import androidx.compose.ui.graphics.RectangleShape
import app.groups.ui.ActionCallback
import app.groups.ui.ChatActionCallback as GroupCallback
import grouprestart.GroupRestart
import app.chat.action.ChatType as GroupType
import app.net.headers.HttpClient2 as HttpExecutor
import net.jalvovia.HttpResponse2
import app.async.mapResult
import iconrestart.IconRestart
import coil3.compose.AsyncImagePainter.State.Empty as EmptyState
import coil3.compose.AsyncImagePainter.State.Error as ErrorState
import coil3.compose.AsyncImagePainter.State as ImageState
import coil3.compose.AsyncImagePainter.State.Loading as LoadingState
import coil3.compose.AsyncImagePainter.State.Success as SuccessState
import imagerestart.ImageRestart
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource as MutableInteractions
import items.DoubleTrailing
import items.IconLeading
import items.Leading
import items.ListItemModel
import items.NoLeading
import items.SingleTrailing
import items.TitleContent
import items.Trailing
import java.io.Serializable
import json.JsonBody
import kotlin.math.min
import androidx.compose.runtime.internal.composableLambda
import layout.Arrangements
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arrangement.Horizontal as HorizontalArrangement
import androidx.compose.ui.composed
import app.payment.model.JsObjectMapper as ResponseMapper // chosen: the merged response mapper whose kind 7 reads the domestic launch's DomesticTransferData (requestWithUrl is the static SubmitTransferCoroutine calls as loadTransfer) and whose kind 8 ignores the body, as SubscriptionClient's ResponseMapper(8) does
import models.ProfileModel
import multicallbacks.TriCallback
import notices.Notice
import app.ui.models.InformerIcon as NoticeType // chosen: toNotice maps the remote type's ordinals 0..3 to POSITIVE, NEGATIVE, INFO, WARNING, InformerIcon's four statuses in that order (AccountMapperKt's mapNotice maps a status the same way); payments' NoticeType holds NONE/ATTENTION/INFO/WARNING
import androidx.compose.ui.util.packInts
import app.model4.ResponseMapper as OptionsMapper
import payments.PaymentsSdk as OptionsModule
import pricecontent.PriceContent
import pricerestart.PriceRestart
import pricing.PriceTag
import ptm.PtmModule
import ptm.PtmSettings
import records.ProfileRecord
import remote.RemoteNotice
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import app.transfer6.SessionController as JsonRequestBuilder // the transfers request builder (version header, JSObject body, header params), as TransferRequests' launch request builds it
import theme.ColorResources as Colors
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer as UiComposer
import androidx.compose.runtime.Composer as UiComposerImpl
import segmentcontent.SegmentContent
import segments.SwitchSize
import semantics.IndexedRestart
import semantics.LabelSemantics
import semanticsblocks.EmptySemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import app.common.TextUtils2 as Outlined
import coil3.size.Scale as FitMode
import coil3.size.Dimension.Pixels as PixelDimension
import coil3.size.Dimension as SizeDimension
import coil3.size.Size as TargetSize
import styles.TextStyles
import badge2.BadgeKind as TagKind // chosen: PriceTagItem's tag is the design system's product badge model (PRICE kind, S size, RECTANGLE form; the compiled default mask 112 leaves maxLines, textOverflow and isAnimated to BadgeProductUiModel's defaults)
import badge2.BadgeProductUiModel as TagModel
import badge2.BadgeShape as TagShape
import badge2.BadgeSize as TagSize
import androidx.compose.ui.text.TextStyle as TextStyleSpec
import androidx.compose.ui.unit.sp
import layout.ComposeCalls
import com.bumptech.glide.buildImagePainter
import androidx.compose.ui.Modifier as EmptyModifier
import androidx.compose.ui.Modifier as UiModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp as DpValue

/**
 * Base type whose three callbacks default to empty bodies, so a subclass overrides only the events
 * it handles; the companion holds the text conversion helper, the price badge composable and three
 * nullable static slots.
 */
abstract class BadgeConverter {

    companion object {
        /**
         * Starts as null, so every reader has to handle the unset case.
         */
        var logcatEnabled: Boolean? = null

        /**
         * Both slots share one type, start null and are assigned independently of each other.
         */
        var messagingHelper: com.google.firebase.messaging.p_2? = null
        var pendingMessaging: com.google.firebase.messaging.p_2? = null

        /** [text] with the Latin schwa typed on Azeri layouts turned into the Kazakh Cyrillic one. */
        fun convert(text: String): String = text.replaceAzeriLetters() ?: text

        /**
         * A product's price badge (PriceView, the badge of DsCellBadge): the price at the model's
         * alpha, then the period in the model's period colour resource (DsCellSelectorFactory dims
         * both for a cell that is not in its default state).
         */
        @Composable
        fun PriceBadge(modifier: Modifier?, data: PriceUiModel) {
            // A null modifier falls back to the empty Modifier; Bottom alignment lines the price
            // and the period up along their lower edges when their text heights differ.
            Row(
                modifier = modifier ?: Modifier,
                verticalAlignment = Alignment.Bottom,
            ) {
                Text(
                    text = data.price,
                    modifier = Modifier.alpha(data.priceAlpha),
                )
                Text(
                    text = data.period,
                    color = colorResource(data.periodTextColor),
                )
            }
        }
    }

    open fun onDismiss() {}
    open fun onAuthResult(r: androidx.biometric.BiometricPrompt.AuthenticationResult?) {} // r_2 read from use: the three members are BiometricPrompt.AuthenticationCallback's (failed, succeeded(result), error(code, text))
    open fun onCharsAdded(i: Int, sequence: CharSequence?) {}
}

/**
 * Draws a full-width clickable row for a link-cell badge. Size ordinal 0, 1 or 2 picks the
 * vertical padding resource, the text style and the minimum height (32, 44 or 52 dp), and the
 * subtype picks the content: ImageBadgeContent for a LeadingImageBadge, ShowTitledMessage for a
 * TrailingIconBadge. Any other subtype or size ordinal throws NoWhenBranchMatchedException while
 * composing.
 */
fun DataCard(
    modifier: EmptyModifier?,
    data: BadgeData,
    onClick: Function1<*, *>?,
    composer: UiComposer?,
    changed: Int
) {
    // A null composer fails this cast, and every later step needs the live composer.
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-1529339059)
    // Builds the change mask in three-bit slots: 6 fills the modifier slot, data is compared with
    // equals (32 changed, 16 same) and onClick by instance (256 changed, 128 same). The skip test
    // masks bit 0, the caller's force bit, plus the same-bits 2, 16 and 128. A result of 146
    // therefore means nothing changed and nothing was forced; a changed data leaves 16 clear and
    // makes the row compose.
    val dirty = changed or 6 or (if (composerImpl.changed(data)) 32 else 16) or
            (if (composerImpl.changedInstance(onClick)) 256 else 128)
    val resolvedModifier: EmptyModifier?
    if ((dirty and 0x93) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        resolvedModifier = Modifier
        composerImpl.startReplaceGroup(2123528760)
        // A fresh slot reads as Composer.Empty; it is filled once with updateRememberedValue and
        // read back on later compositions, the same pattern every remember block here follows.
        var paddingValue: Any? = composerImpl.rememberedValue()
        val empty = UiComposer.Empty
        if (paddingValue === empty) {
            // Any size ordinal outside 0..2 throws.
            val paddingId = when (data.size.ordinal) {
                0 -> 2131165277
                1 -> 2131165278
                2 -> 2131165279
                else -> throw NoWhenBranchMatchedException()
            }
            paddingValue = paddingId
            composerImpl.updateRememberedValue(paddingValue)
        }
        // The id is stored boxed, so the Number cast recovers the Int resource id.
        val paddingRes = (paddingValue as Number).toInt()
        composerImpl.endReplaceGroup()
        // Only the LeadingImageBadge branch uses this value, as its vertical padding.
        val verticalPadding = SpacerComposable.dimension(composerImpl, paddingRes)
        val ordinal = data.size.ordinal
        val style: TextStyleSpec
        // Ordinals 0 and 1 share the theme's default style. Ordinal 2 builds a 16 sp style with a
        // 20 sp line height, zero letter spacing and a weight-500 font. Any other ordinal throws.
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
                throw composerImpl.run { startReplaceGroup(2123535109); endReplaceGroup(); NoWhenBranchMatchedException() }
            }
            composerImpl.startReplaceGroup(2123538856)
            composerImpl.startReplaceGroup(946538045)
            val fontFamily = createFontFamily(com.bumptech.glide.e_2.i(WeightedFont(FontWeightSpec(500))))
            val zeroSp = 0.sp
            val sp20 = 20.sp
            val sp16 = 16.sp
            style = TextStyleSpec(fontSize = sp16, fontFamily = fontFamily, letterSpacing = zeroSp, lineHeight = sp20)
            composerImpl.endReplaceGroup()
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(2123537192)
            style = TextStyles.defaultStyle(composerImpl)
            composerImpl.endReplaceGroup()
        }
        // Applied after either branch, so the adjustment reaches image and title badges alike.
        val adjustedStyle = StyleAdjustments.adjust(style)
        composerImpl.startReplaceGroup(2123540985)
        // Holds whether the row is pressed; it starts false and is written by the
        // PressedStateCollector launched below from the shared interaction source.
        var pressedValue: Any? = composerImpl.rememberedValue()
        if (pressedValue === empty) {
            pressedValue = mutableStateOf(false, structuralEqualityPolicy())
            composerImpl.updateRememberedValue(pressedValue)
        }
        val pressed = pressedValue as MutableState<Any?>
        // Each remember block closes the previous replace group and opens the next under its own
        // key, keeping exactly one remembered value per group.
        var widthValue: Any? = composerImpl.run { endReplaceGroup(); startReplaceGroup(2123542766); rememberedValue() }
        if (widthValue === empty) {
            // Minimum row height by size; for example ordinal 1 gives 44 dp. It is remembered as a
            // Dp and unwrapped to a Float for heightIn.
            val width: Float = when (data.size.ordinal) {
                0 -> 32f
                1 -> 44f
                2 -> 52f
                else -> throw NoWhenBranchMatchedException()
            }
            val dp = DpValue(width)
            composerImpl.updateRememberedValue(dp)
            widthValue = dp
        }
        val minWidth = (widthValue as DpValue).value
        val sourceValue = composerImpl.run { endReplaceGroup(); startReplaceGroup(2123549246); rememberedValue() }
        // One interaction source is remembered and shared by the press collector and the click
        // modifier, so presses seen by the click handling reach the pressed state.
        val interactionSource = (if (sourceValue === empty) MutableInteractionSource().also { composerImpl.updateRememberedValue(it) } else sourceValue)
                as MutableInteractions
        var effectValue: Any? = composerImpl.run { endReplaceGroup(); startReplaceGroup(2123551849); rememberedValue() }
        if (effectValue === empty) {
            effectValue = PressedStateCollector(interactionSource, pressed, null)
            composerImpl.updateRememberedValue(effectValue)
        }
        val effect = effectValue as Function2<*, *, *>
        composerImpl.endReplaceGroup()
        // Keyed on the interaction source, which the remember above keeps stable across
        // recompositions.
        ComposeCalls.launchedEffect(composerImpl, interactionSource, effect)
        composerImpl.startReplaceGroup(2123559084)
        var colorValue: Any? = composerImpl.rememberedValue()
        if (colorValue === empty) {
            // Picks one of two colour resources from the pressed value read when this slot is
            // filled.
            colorValue = if (pressed.value as Boolean) 2131099656 else 2131099653
            composerImpl.updateRememberedValue(colorValue)
        }
        val textColorRes = (colorValue as Number).toInt()
        composerImpl.endReplaceGroup()
        // The minimum height comes from the remembered Dp; the horizontal padding comes from a
        // dimension resource.
        val cardModifier = resolvedModifier.fillMaxWidth().heightIn(min = minWidth.dp).padding(horizontal = SpacerComposable.dimension(composerImpl, 2131165198).dp)
        composerImpl.startReplaceGroup(2123569744)
        // The click wrapper is rebuilt when data reported changed (32 in bits 4 to 6) or onClick's
        // instance changed (256 in bits 7 to 9), so the callback holds the current badge and
        // handler.
        val callbackChanged = ((dirty and 0x70) == 32) or ((dirty and 0x380) == 256)
        var callbackValue: Any? = composerImpl.rememberedValue()
        if (callbackChanged || callbackValue === empty) {
            callbackValue = ClickCallback(3, onClick, data)
            composerImpl.updateRememberedValue(callbackValue)
        }
        val onCardClick = callbackValue as Function0<*>
        composerImpl.endReplaceGroup()
        // SafeClickFactory gets the same interaction source as the press collector, together with
        // the click callback built above.
        val clickableModifier = cardModifier.composed(factory = SafeClickFactory(4, interactionSource, onCardClick) as @Composable UiModifier.() -> UiModifier)
        val verticalAlignment = Alignment.CenterVertically
        val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, verticalAlignment, composerImpl, 48) // Arrangements.primary: the 48 marks only the alignment static, the inline Row's mask for a defaulted arrangement (Start)
        // The row content uses the outer composerImpl and ignores the composer and mask the layout
        // lambda receives.
        ComposeCalls.layout(clickableModifier, rowPolicy, { _: UiComposer, _: Int ->
        val rowScope = ComposeCalls.rowScope
        // LeadingImageBadge content gets a start padding, the size-based vertical padding, and
        // weight 1 with fill. TrailingIconBadge content gets only the weight, and weight is a
        // RowScope member, hence the with(rowScope) wrappers. The 3072 passed to both children
        // sets bits 1024 and 2048 of their colorRes slot.
        if (data is LeadingImageBadge) {
            composerImpl.startReplaceGroup(-1236881562)
            ImageBadgeContent(
                    with(rowScope) {
                            resolvedModifier.padding(start = SpacerComposable.dimension(composerImpl, 2131165279).dp).padding(vertical = verticalPadding.dp)
                            .weight(1f, true) },
                    data, adjustedStyle, textColorRes, composerImpl, 3072)
            composerImpl.endReplaceGroup()
        } else {
            if (data !is TrailingIconBadge) {
                throw composerImpl.run { startReplaceGroup(1345572480); endReplaceGroup(); NoWhenBranchMatchedException() }
            }
            composerImpl.startReplaceGroup(-1236613877)
            ShowTitledMessage(with(rowScope) { resolvedModifier.weight(1f, true) }, data, adjustedStyle, textColorRes, composerImpl, 3072)
            composerImpl.endReplaceGroup()
        }
        }, composerImpl, 0)
    }
    // A non-null scope receives CardRestart, which replays this call with the same arguments and
    // the caller's original changed mask.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(CardRestart(resolvedModifier, data, onClick, changed, 2))
    }
}

/**
 * Shows a price as a design-system badge of kind PRICE, size S and rectangular shape inside a flow
 * row whose semantics are merged. Like DataCard, it builds on the empty Modifier when composing.
 */
fun PriceTagItem(modifier: UiModifier?, data: PriceTag, composer: UiComposer?, changed: Int) {
    var currentModifier = modifier
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-2047247863)
    // The 6 fills the modifier slot, so only data decides: the call skips when data reports same
    // (16) and the force bit is clear.
    if (((changed or 6 or (if (composerImpl.changed(data)) 32 else 16)) and 0x13) == 18 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        currentModifier = Modifier
        val kind = TagKind.PRICE
        val size = TagSize.S
        val shape = TagShape.RECTANGLE
        val priceText = data.priceText
        val tag = TagModel(priceText, kind, size, shape)
        composerImpl.startReplaceGroup(-2135575087)
        var semanticsValue: Any? = composerImpl.rememberedValue()
        if (semanticsValue === UiComposer.Empty) {
            // The semantics block captures no parameters, so it is remembered once with no key.
            semanticsValue = EmptySemantics(4)
            composerImpl.updateRememberedValue(semanticsValue)
        }
        val properties = semanticsValue as Function1<*, *>
        composerImpl.endReplaceGroup()
        // semantics(true, …) merges the descendants' semantics into one node; the tracked content
        // lambda has a fixed key and receives the data, the tag model and the modifier.
        ComposeCalls.flowRow(currentModifier.semantics(true, properties as SemanticsPropertyReceiver.() -> Unit), null,
                Arrangements.columnArrangement, 0, 0, null,
                composableLambda(composerImpl, -950700114, true, PriceContent(0, data, tag, currentModifier)),
                composerImpl, 1573248, 58)
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(PriceRestart(currentModifier, data, changed, 1))
    }
}

/**
 * Lays out a switch row whose height and horizontal arrangement follow the size: ordinal 0 gives
 * 44 dp and Start, ordinal 1 gives 32 dp and Arrangements.secondary. A null size throws at the !!
 * once composition reaches it, and other ordinals throw NoWhenBranchMatchedException.
 */
fun SegmentedSwitch(size: SwitchSize?, composer: UiComposer?, changed: Int) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(171971394)
    // The composer is asked about size only when the caller left the size slot bits (6) empty;
    // otherwise the caller's verdict is reused. Skipping needs the same-bit 2 with the force bit
    // clear.
    val dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changed(size)) 4 else 2) or changed
    } else {
        changed
    }
    if ((dirty and 3) == 2 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.startReplaceGroup(141647140)
        // sizeBits equal to 4 means size changed, which recreates both remembered states; for
        // example, switching from ordinal 0 to 1 replaces the 44 dp state with a 32 dp one.
        val sizeBits = dirty and 0xe
        val heightChanged = sizeBits == 4
        var heightValue: Any? = composerImpl.rememberedValue()
        val empty = UiComposer.Empty
        val policy = structuralEqualityPolicy<Any?>()
        if (heightChanged || heightValue === empty) {
            val height = when (size!!.ordinal) {
                0 -> 44
                1 -> 32
                else -> throw NoWhenBranchMatchedException()
            }
            heightValue = mutableStateOf(DpValue(height.toFloat()), policy)
            composerImpl.updateRememberedValue(heightValue)
        }
        val heightState: State<Any?> = heightValue as MutableState<Any?>
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(141652675)
        val arrangementChanged = sizeBits == 4
        var arrangementValue: Any? = composerImpl.rememberedValue()
        if (arrangementChanged || arrangementValue === empty) {
            val arrangement: Any? = when (size!!.ordinal) {
                0 -> Arrangement.Start
                1 -> Arrangements.secondary
                else -> throw NoWhenBranchMatchedException()
            }
            arrangementValue = mutableStateOf(arrangement, policy)
            composerImpl.updateRememberedValue(arrangementValue)
        }
        val arrangementState: State<Any?> = arrangementValue as MutableState<Any?>
        composerImpl.endReplaceGroup()
        // The height state and a vertical padding resource shape the row, and the content lambda
        // receives size so the segments can follow it.
        Composables.arrangedRow(
                Modifier.height(heightState.value as DpValue).padding(vertical = SpacerComposable.dimension(composerImpl, 2131165277).dp),
                arrangementState.value as HorizontalArrangement,
                composableLambda(composerImpl, 1963388170, true, SegmentContent(size, 3)), composerImpl, 384, 0)
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(IndexedRestart(changed, 3, size))
    }
}

/**
 * Widens an IntArray element by element into a new LongArray, returns a LongArray as the same
 * instance, and gives null for anything else, including null.
 */
fun toLongArray(componentType: Serializable?): LongArray? {
    return when (componentType) {
        is IntArray -> LongArray(componentType.size) { componentType[it].toLong() }
        is LongArray -> componentType
        else -> null
    }
}

// Packs the four bounds into one Long; the bit widths depend on the larger of the width and height values.
fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    // An unbounded max (Int.MAX_VALUE) is sized by its min instead; for example, min 0 with an
    // unbounded max is sized as 0, which needs 13 bits.
    val heightBits = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
    val heightBitsSize = bitsNeededForSize(heightBits)
    val widthBits = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
    val widthBitsSize = bitsNeededForSize(widthBits)

    // bitsNeededForSize returns 255 at 262143 and above, so such a size always trips this check.
    // Otherwise 13 plus 18 passes at exactly 31 bits, while 16 plus 16 gives 32 and throws.
    if (heightBitsSize + widthBitsSize > 31) {
        throw IllegalArgumentException(
                "Can't represent a width of $widthBits and height of $heightBits in Constraints"
        )
    }

    // Max values are stored plus one, so Int.MAX_VALUE overflows to Int.MIN_VALUE and maxOf clamps
    // it to 0. A finite max of 0 or more stores at least 1, so a stored 0 marks an unbounded max.
    val compactWidth = maxOf(maxWidth + 1, 0)
    val compactHeight = maxOf(maxHeight + 1, 0)
    // Bit widths 13, 15, 16 and 18 become index 0 to 3, and any other width also yields 0.
    val widthIndex =
            when (widthBitsSize) {
                13 -> 0
                15 -> 1
                16 -> 2
                18 -> 3
                else -> 0
            }
    // Worked values: index 0 shifts by 0, index 1 by 2, index 2 by 3 and index 3 by 5.
    val heightShift = ((widthIndex and 2) shr 1) * 3 + ((widthIndex and 1) shl 1)

    // Field positions: the index sits in bits 0 and 1, min width starts at bit 2, min height at
    // bit 15 plus the shift, compact max height at bit 46 plus the shift, and compact max width at
    // bit 33. The fields are ORed without masking.
    return (compactWidth.toLong() shl 33) or
            (widthIndex.toLong() or (minWidth.toLong() shl 2)) or
            (minHeight.toLong() shl (heightShift + 15)) or
            (compactHeight.toLong() shl (heightShift + 46))
}

/**
 * Checks that each max is at least its min and that both mins are non-negative, then packs the
 * four bounds. A failed check calls throwIllegalArgumentException with a message naming the
 * values; the NullPointerException after it is reached only if that call returns.
 */
fun createConstraints(
    minWidth: Int,
    maxWidth: Int,
    minHeight: Int,
    maxHeight: Int
): Long {

    if (maxWidth < minWidth) {
        throwIllegalArgumentException("maxWidth($maxWidth) must be >= than minWidth($minWidth)")
        throw NullPointerException()
    }
    if (maxHeight < minHeight) {
        throwIllegalArgumentException("maxHeight($maxHeight) must be >= than minHeight($minHeight)")
        throw NullPointerException()
    }
    // The mins are tested after the max-versus-min checks, so min -5 with max -10 reports the
    // width ordering message, not the negative one.
    if (!(minWidth >= 0 && minHeight >= 0)) {
        throwIllegalArgumentException("minWidth($minWidth) and minHeight($minHeight) must be >= 0")
        throw NullPointerException()
    }
    return packConstraints(minWidth, maxWidth, minHeight, maxHeight)
}

/**
 * Shifts every bound by the deltas and floors negative results at 0; for example, width 10..50
 * with horizontal -20 becomes 0..30. An unbounded max stays Int.MAX_VALUE whatever the delta, and
 * the result passes through createConstraints' validation again.
 */
fun offsetConstraints(horizontal: Int, vertical: Int, constraints: Long): Long {
    val minWidth = Constraints(constraints).minWidth
    val inputMinWidth = minWidth + horizontal
    val newMinWidth = if (inputMinWidth < 0) 0 else inputMinWidth
    val maxWidth =
            Constraints(constraints).maxWidth.let {
                if (it == Int.MAX_VALUE) it else it + horizontal
            }

    val newMaxWidth = if (maxWidth < 0) 0 else maxWidth

    val minHeight = Constraints(constraints).minHeight
    val inputMinHeight = minHeight + vertical
    val newMinHeight = if (inputMinHeight < 0) 0 else inputMinHeight
    val maxHeight =
            Constraints(constraints).maxHeight.let {
                if (it == Int.MAX_VALUE) it else it + vertical
            }

    val newMaxHeight = if (maxHeight < 0) 0 else maxHeight

    return createConstraints(newMinWidth, newMaxWidth, newMinHeight, newMaxHeight)
}

/**
 * Renders one list row for a chat entry: a CLIENT role gets no leading element and a COURIER role
 * an icon with a localized label. A null title falls back to one of two string resources, and a
 * click runs onClick through ActionCallback. Any other role throws NoWhenBranchMatchedException.
 */
fun ChatCard(data: ChatData, onClick: Function1<*, *>, composer: UiComposer?, changed: Int) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-878537538)
    // Each slot is filled only where the caller left it empty: data by instance into bits 1 to 3,
    // onClick by instance into bits 4 to 6. A result of 18 under mask 0x13 means both report same
    // and nothing is forced.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changedInstance(data)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onClick)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val role = data.viewType
        composerImpl.startReplaceGroup(648462731)
        val leading: Leading
        if (role == ChatRole.CLIENT) {
            leading = NoLeading.instance
        } else {
            if (role != ChatRole.COURIER) {
                throw NoWhenBranchMatchedException()
            }
            val courierLabel = ComposeCalls.stringResource(2131951781, arrayOf(), composerImpl)
            leading = IconLeading(2131231284, courierLabel, 2131099668, 2)
        }
        composerImpl.endReplaceGroup()
        // The title fallback switches on the ordinal rather than the enum constant; ordinals 0 and
        // 1 each have their own default string, and a non-null title is used as given.
        val ordinal = data.viewType.ordinal
        var title = data.title
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw composerImpl.run { startReplaceGroup(648474890); endReplaceGroup(); NoWhenBranchMatchedException() }
            }
            composerImpl.startReplaceGroup(-1371982363)
            if (title == null) {
                title = ComposeCalls.stringResource(2131952471, arrayOf(), composerImpl)
            }
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(-1372070899)
            if (title == null) {
                title = ComposeCalls.stringResource(2131952491, arrayOf(), composerImpl)
            }
            composerImpl.endReplaceGroup()
        }
        val item = ListItemModel(null, false, leading, TitleContent(title, null), null, 51, 0)
        val description = ComposeCalls.stringResource(2131953060, arrayOf(), composerImpl)
        val emptyModifier = Modifier
        composerImpl.startReplaceGroup(648491015)
        val descriptionChanged = composerImpl.changed(description)
        var semanticsValue: Any? = composerImpl.rememberedValue()
        val empty = UiComposer.Empty
        // The semantics block is rebuilt only when the description string changes, and it is
        // applied without merging descendants.
        if (descriptionChanged || semanticsValue === empty) {
            semanticsValue = LabelSemantics(description, 2)
            composerImpl.updateRememberedValue(semanticsValue)
        }
        val properties = semanticsValue as Function1<*, *>
        composerImpl.endReplaceGroup()
        val rowModifier = emptyModifier.semantics(false, properties as SemanticsPropertyReceiver.() -> Unit)
        composerImpl.startReplaceGroup(648495664)
        val clickChanged = (dirty and 0x70) == 32
        var clickValue: Any? = composerImpl.rememberedValue()
        // Rebuilt only when onClick's instance changed (32 in bits 4 to 6); data is no key here
        // because the callback captures only onClick.
        if (clickChanged || clickValue === empty) {
            clickValue = ActionCallback(1, onClick)
            composerImpl.updateRememberedValue(clickValue)
        }
        val onRowClick = clickValue as Function0<*>
        composerImpl.endReplaceGroup()
        ListRows.row(rowModifier, item, onRowClick, null, null, null, null, null, composerImpl, 0, 248)
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(ChatRestart(data, onClick, changed, 3))
    }
}

/**
 * Applies a default-argument mask: bit 1 zeroes the horizontal delta and bit 2 the vertical one.
 * For example, flags 3 rebuilds the same bounds through offsetConstraints, including its
 * re-validation.
 */
fun offsetConstraintsOrZero(
    horizontal: Int,
    vertical: Int,
    constraints: Long,
    flags: Int
): Long {
    val inputHorizontal = if ((flags and 1) != 0) 0 else horizontal
    val inputVertical = if ((flags and 2) != 0) 0 else vertical
    return offsetConstraints(inputHorizontal, inputVertical, constraints)
}

/**
 * Both minimums are 0, and an omitted max stays Int.MAX_VALUE, meaning unbounded.
 */
fun createConstraintsMax(
    maxWidth: Int = Int.MAX_VALUE,
    maxHeight: Int = Int.MAX_VALUE
): Long {
    return createConstraints(
            0,
            maxWidth,
            0,
            maxHeight
    )
}

/**
 * Alternates characters, starting with the first string, which must be as long as the second or
 * exactly one longer. For example, "ace" and "bd" give "abcde", two empty strings give an empty
 * result, and "ab" with "abc" throws IllegalArgumentException.
 */
fun interleave(firstString: String, secondString: String): String {
    val diff = firstString.length - secondString.length
    if (diff < 0 || diff > 1) {
        throw IllegalArgumentException("Invalid input received")
    }

    val stringBuilder = StringBuilder(firstString.length + secondString.length)
    for (i in 0..firstString.lastIndex) {
        stringBuilder.append(firstString[i])
        if (i < secondString.length) {
            stringBuilder.append(secondString[i])
        }
    }

    return stringBuilder.toString()
}

/**
 * Null stays null. Each character is looked up in the two-entry map, so both cases of the Latin
 * schwa become their Cyrillic counterparts and every other character passes through unchanged.
 */
fun String?.replaceAzeriLetters(): String? {
    if (this == null) return null
    val replacements = mapOf(
        '\u0259' to '\u04d9',
        '\u018F' to '\u04d8'
    )
    return this.map { char -> replacements.getOrDefault(char, char) }.joinToString("")
}

/**
 * Sends url and startedFrom as a JSON body to the PTM service endpoint and maps the response with
 * ResponseMapper kind 7. The headers merge two sources: values the HTTP client resolves for the
 * configured header keys, and the endpoint's static headers.
 */
fun requestWithUrl(url: String, startedFrom: String?): ResultFlow {
    val ptmServiceConfig = (PtmModule.get().serviceSettings as PtmSettings).endpoint
    val headerKeys = ptmServiceConfig.headerKeys
    val userHttpHeaders: LinkedHashMap<*, *>? =
            if (headerKeys != null) {
                (PtmModule.get().httpClient as HttpExecutor).resolveHeaders(
                        (headerKeys as Collection<String>).toTypedArray())
            } else {
                null
            }
    var headers: Map<*, *>? = ptmServiceConfig.headers
    if (userHttpHeaders != null) {
        if (headers == null) {
            headers = emptyMap<Any?, Any?>()
        }
        // With Kotlin's map plus, entries of the right-hand map win, so a static header overrides
        // a resolved one with the same key. When no keys are configured, only the static headers,
        // possibly null, are sent.
        headers = (userHttpHeaders as Map<Any?, Any?>) + (headers as Map<Any?, Any?>)
    }
    // The path is appended directly to the base URL, so any separating slash must already be part
    // of one of them.
    val serviceUrl = (PtmModule.get().serviceSettings as PtmSettings).baseUrl + ptmServiceConfig.path
    val builder = JsonRequestBuilder()
    builder.version = "4.9"
    val body = JsonBody(null as String?)
    body.put("url", url)
    body.put("startedFrom", startedFrom)
    builder.body = body
    builder.params = headers as Map<String, String>?
    builder.setUrl(serviceUrl)
    val request = builder.build()
    return (PtmModule.get().httpClient as HttpExecutor).executeAsync<HttpResponse2>(request, null).mapResult(ResponseMapper(7))
}

/**
 * Sends serviceId and parameterId to the endpoint found under "Suggested Options URL" in the
 * payments component's endpoint list. It merges headers the same way as requestWithUrl and maps
 * the reply with OptionsMapper kind 9.
 */
fun requestSuggestedOptions(serviceId: String?, parameterId: String?): ResultFlow {
    val body = JsonBody(null as String?)
    body.put("serviceId", serviceId)
    body.put("parameterId", parameterId)
    val endpointCatalog = (OptionsModule.getComponent().endpointProvider as CatalogProvider).getEndpointList()
    val endpoint = endpointCatalog.findOrCreateEndpoint("Suggested Options URL")
    val headerKeys = endpoint.headerNames
    val userHttpHeaders: LinkedHashMap<*, *>? =
            if (headerKeys != null) {
                (OptionsModule.getComponent().httpClient as HttpExecutor).resolveHeaders(
                        (headerKeys as Collection<String>).toTypedArray())
            } else {
                null
            }
    var headers: Map<*, *>? = endpoint.headers
    if (userHttpHeaders != null) {
        if (headers == null) {
            headers = emptyMap<Any?, Any?>()
        }
        headers = (userHttpHeaders as Map<Any?, Any?>) + (headers as Map<Any?, Any?>)
    }
    // The endpoint's absolute URL is used unchanged; configureAndBuild receives the JSON body and
    // the merged, possibly null, headers.
    val request = Outlined.configureAndBuild(RequestBuilder(), endpoint.absoluteUrl, body, headers as Map<String, String>?)
    return (OptionsModule.getComponent().httpClient as HttpExecutor).executeAsync<HttpResponse2>(request, null).mapResult(OptionsMapper(9))
}

/**
 * Draws a trailing badge as its text followed by a fixed icon, both tinted with colorRes; the icon
 * is sized from a dimension resource.
 */
fun ShowTitledMessage(
    modifier: UiModifier?,
    badge: TrailingIconBadge,
    localTextProvider: TextStyleSpec?,
    colorRes: Int,
    composer: UiComposer?,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-1640732175)
    // modifier, badge and style are compared by equals into slots 0 to 2. colorRes is never
    // compared here, so its 1024 bit, which the 1170 skip test needs, must come from the caller's
    // changed value; DataCard passes 3072, which includes it.
    val dirty = changed or (if (composerImpl.changed(modifier)) 4 else 2) or
            (if (composerImpl.changed(badge)) 32 else 16) or
            (if (composerImpl.changed(localTextProvider)) 256 else 128)
    if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // The two shifted masks forward this function's change bits for modifier and style to the
        // text call, letting the text skip on its own.
        ComposeCalls.text(
                badge.text,
                modifier,
                Colors.color(composerImpl, colorRes),
                0L,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                localTextProvider,
                composerImpl,
                (dirty shl 3) and 0x70,
                (dirty shl 12) and 0x380000,
                65528
        )
        val iconModifier = Modifier.size(SpacerComposable.dimension(composerImpl, 2131165207).dp)
        ComposeCalls.icon(ComposeCalls.painterResource(2131231286, composerImpl, 0), null, iconModifier,
                Colors.color(composerImpl, colorRes), composerImpl, 48, 0)
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(BadgeRestart(modifier, badge, localTextProvider, colorRes, changed, 16))
    }
}

/**
 * Wraps the given fonts into a FontFamily in argument order; DataCard's size-2 style builds its
 * family here.
 */
fun createFontFamily(vararg fonts: FontSpec): FontFamilySpec {
    return FontFamilySpec(fonts.asList())
}

/**
 * Clamps each inner bound into the outer range; for example, outer width 0..100 with inner 50..300
 * gives 50..100, and an inner range of 150..300 collapses to 100..100.
 */
fun constrainBoth(outerConstraints: Long, innerConstraints: Long): Long {
    val minWidth = Constraints(outerConstraints).minWidth
    val maxWidth = Constraints(outerConstraints).maxWidth

    val minHeight = Constraints(outerConstraints).minHeight
    val maxHeight = Constraints(outerConstraints).maxHeight

    return createConstraints(
            Constraints(innerConstraints).minWidth.coerceIn(minWidth, maxWidth),
            Constraints(innerConstraints).maxWidth.coerceIn(minWidth, maxWidth),
            Constraints(innerConstraints).minHeight.coerceIn(minHeight, maxHeight),
            Constraints(innerConstraints).maxHeight.coerceIn(minHeight, maxHeight)
    )
}

/**
 * Limits newWidth to the constraints' width range; coerceHeight does the same for height.
 */
fun coerceWidth(newWidth: Int, constraints: Long): Int {
    return newWidth.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth)
}

/**
 * Reads a width from the upper 32 bits of size and a height from the lower 32, clamps each into
 * source's range and repacks them in the same layout. For example, 500 by 20 against 0..300 by
 * 40..80 gives 300 by 40.
 */
fun clampOffset(source: Long, size: Long): Long {
    val clampedX =
            (size shr 32).toInt().coerceIn(Constraints(source).minWidth, Constraints(source).maxWidth)
    val clampedY =
            (size and 0xFFFFFFFF).toInt().coerceIn(
                    Constraints(source).minHeight,
                    Constraints(source).maxHeight
            )
    return packInts(clampedX, clampedY)
}

/**
 * Builds the actions row for a selected group: a header icon and label on the leading side, and on
 * the trailing side a toggle, pin and delete. The toggle is mute for chat-type groups and the auth
 * option when group-based auth is enabled; other groups get pin and delete alone. Four remembered
 * handlers go to ListRows.row.
 */
fun GroupActionsPanel(
    selectedGroup: ChatGroup,
    onClick: Function1<*, *>,
    onDeleteGroup: Function1<*, *>,
    composer: UiComposer?,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-241956721)
    // Slots are filled only where the caller left them empty: selectedGroup in bits 1 to 3,
    // onClick in 4 to 6 and onDeleteGroup in 7 to 9, each by instance. A result of 146 under 0x93
    // means all three report same and nothing is forced.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changedInstance(selectedGroup)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onDeleteGroup)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val headerText = ComposeCalls.stringResource(2131951905, arrayOf(), composerImpl)
        val headerIcon: Int? = 2131231296
        val headerColor: Int? = 2131099723
        val leading = IconLeading(headerIcon, headerText, headerColor, 2)
        val chatType = GroupType.CHAT
        val groupType = selectedGroup.type
        // pinIcon starts as the unpinned icon and is swapped in every branch where the group is
        // pinned; each pin text formats the group's title in as its argument.
        var pinIcon = 2131231203
        val pinned = selectedGroup.isPinned
        val groupName = selectedGroup.title
        val trailing: Trailing
        // Chat-type groups get a mute toggle whose icon and text both follow muted.
        if (groupType == chatType) {
            composerImpl.startReplaceGroup(100525288)
            val muted = selectedGroup.muted
            val muteIcon = if (muted) 2131231636 else 2131231556
            val muteText: String
            if (muted) {
                composerImpl.startReplaceGroup(100854012)
                muteText = ComposeCalls.stringResource(2131953067, arrayOf(), composerImpl)
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(100927358)
                muteText = ComposeCalls.stringResource(2131953062, arrayOf(), composerImpl)
                composerImpl.endReplaceGroup()
            }
            if (pinned) {
                pinIcon = 2131231201
            }
            val pinText: String
            if (pinned) {
                composerImpl.startReplaceGroup(101319229)
                pinText = ComposeCalls.stringResource(2131953065, arrayOf(groupName), composerImpl)
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(101423420)
                pinText = ComposeCalls.stringResource(2131953064, arrayOf(groupName), composerImpl)
                composerImpl.endReplaceGroup()
            }
            val deleteText = ComposeCalls.stringResource(2131953056, arrayOf(), composerImpl)
            trailing = DoubleTrailing(muteIcon, pinIcon, muteText, pinText, deleteText)
            composerImpl.endReplaceGroup()
        } else {
            // The auth branch mirrors the chat branch with the auth option in place of mute;
            // without that option, a SingleTrailing carries the pin and a fixed delete icon.
            composerImpl.startReplaceGroup(101855250)
            if (selectedGroup.isGroupBasedAuthEnabled) { // the group's auth option, as the panel's ChatActionCallback kind 0 tests it (groupBasedAuthEnabled)
                composerImpl.startReplaceGroup(101874904)
                val optionEnabled = selectedGroup.isAuthRequired // the option's on/off state, the flag the toggle (CheckoutUseCase) flips
                val optionIcon = if (optionEnabled) 2131231635 else 2131231410
                val optionText: String
                if (optionEnabled) {
                    composerImpl.startReplaceGroup(102215811)
                    optionText = ComposeCalls.stringResource(2131953066, arrayOf(groupName), composerImpl)
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(102313957)
                    optionText = ComposeCalls.stringResource(2131953057, arrayOf(groupName), composerImpl)
                    composerImpl.endReplaceGroup()
                }
                if (pinned) {
                    pinIcon = 2131231201
                }
                val pinText: String
                if (pinned) {
                    composerImpl.startReplaceGroup(102653531)
                    pinText = ComposeCalls.stringResource(2131953065, arrayOf(groupName), composerImpl)
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(102759706)
                    pinText = ComposeCalls.stringResource(2131953064, arrayOf(groupName), composerImpl)
                    composerImpl.endReplaceGroup()
                }
                val deleteText = ComposeCalls.stringResource(2131953056, arrayOf(), composerImpl)
                trailing = DoubleTrailing(optionIcon, pinIcon, optionText, pinText, deleteText)
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(103237044)
                if (pinned) {
                    pinIcon = 2131231201
                }
                val pinText: String
                if (pinned) {
                    composerImpl.startReplaceGroup(103577083)
                    pinText = ComposeCalls.stringResource(2131953065, arrayOf(groupName), composerImpl)
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(103683258)
                    pinText = ComposeCalls.stringResource(2131953064, arrayOf(groupName), composerImpl)
                    composerImpl.endReplaceGroup()
                }
                val deleteText = ComposeCalls.stringResource(2131953056, arrayOf(), composerImpl)
                trailing = SingleTrailing(pinIcon, pinText, 2131231632, deleteText, 34)
                composerImpl.endReplaceGroup()
            }
            composerImpl.endReplaceGroup()
        }
        val item = ListItemModel(null, false, leading, null, trailing, 43, 0)
        composerImpl.startReplaceGroup(-1243567867)
        // Each changedInstance call compares against its own slot copy, so the group is checked
        // again inside every remember block instead of being read from the dirty mask.
        val groupChanged = composerImpl.changedInstance(selectedGroup)
        val clickBits = dirty and 0x70
        val openChanged = groupChanged or (clickBits == 32)
        var openValue: Any? = composerImpl.rememberedValue()
        val empty = UiComposer.Empty
        if (openChanged || openValue === empty) {
            // GroupCallback kind 0 wraps onClick; kind 1 below wraps onDeleteGroup with the same
            // group.
            openValue = GroupCallback(selectedGroup, onClick, 0)
            composerImpl.updateRememberedValue(openValue)
        }
        val onOpen = openValue as Function0<*>
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(-1243558378)
        val groupOrClickChanged = composerImpl.changedInstance(selectedGroup) or (clickBits == 32)
        val deleteBits = dirty and 0x380
        val actionChanged = groupOrClickChanged or (deleteBits == 256)
        var actionValue: Any? = composerImpl.rememberedValue()
        if (actionChanged || actionValue === empty) {
            // The action handler captures all three values, so a change in any of them rebuilds
            // it.
            actionValue = TriCallback(9, selectedGroup, onClick, onDeleteGroup)
            composerImpl.updateRememberedValue(actionValue)
        }
        val onAction = actionValue as Function0<*>
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(-1243551423)
        val deleteChanged = (deleteBits == 256) or composerImpl.changedInstance(selectedGroup)
        var deleteValue: Any? = composerImpl.rememberedValue()
        if (deleteChanged || deleteValue === empty) {
            deleteValue = GroupCallback(selectedGroup, onDeleteGroup, 1)
            composerImpl.updateRememberedValue(deleteValue)
        }
        val onDelete = deleteValue as Function0<*>
        composerImpl.endReplaceGroup()
        val description = ComposeCalls.stringResource(2131953061, arrayOf(), composerImpl)
        val emptyModifier = Modifier
        composerImpl.startReplaceGroup(-1243542863)
        val descriptionChanged = composerImpl.changed(description)
        var semanticsValue: Any? = composerImpl.rememberedValue()
        if (descriptionChanged || semanticsValue === empty) {
            semanticsValue = LabelSemantics(description, 3)
            composerImpl.updateRememberedValue(semanticsValue)
        }
        val properties = semanticsValue as Function1<*, *>
        composerImpl.endReplaceGroup()
        val rowModifier = emptyModifier.semantics(false, properties as SemanticsPropertyReceiver.() -> Unit)
        composerImpl.startReplaceGroup(-1243538222)
        // The plain row click depends only on onClick's change bits.
        val rowClickChanged = clickBits == 32
        var rowClickValue: Any? = composerImpl.rememberedValue()
        if (rowClickChanged || rowClickValue === empty) {
            rowClickValue = ActionCallback(2, onClick)
            composerImpl.updateRememberedValue(rowClickValue)
        }
        val onRowClick = rowClickValue as Function0<*>
        composerImpl.endReplaceGroup()
        // Handlers go in the order row click, open, action, delete; the row's semantics come from
        // a LabelSemantics keyed on its description.
        ListRows.row(rowModifier, item, onRowClick, onOpen, onAction, onDelete, null, null, composerImpl, 0, 192)
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(GroupRestart(selectedGroup, onClick, onDeleteGroup, changed, 29))
    }
}

fun coerceHeight(newHeight: Int, constraints: Long): Int {
    return newHeight.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
}
fun ImageBadgeContent(
    modifier: UiModifier?,
    badge: LeadingImageBadge,
    localTextProvider: TextStyleSpec?,
    colorRes: Int,
    composer: UiComposer?,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(44475437)
    val dirty = changed or (if (composerImpl.changed(modifier)) 4 else 2) or
            (if (composerImpl.changed(badge)) 32 else 16) or
            (if (composerImpl.changed(localTextProvider)) 256 else 128)
    // Same skip rule as ShowTitledMessage: the colorRes same-bit comes only from the caller's
    // changed value.
    if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.startReplaceGroup(-1125640189)
        val imageUrl = badge.iconLink
        // Reads as (link present and not blank) or placeholder present, so a placeholder alone is
        // enough to draw BadgeImage. The surrounding replace group keeps the slot layout identical
        // whether or not the image is emitted.
        if (imageUrl != null && !imageUrl.isBlank() || badge.iconPlaceholder != null) {
            BadgeImage(null, badge.iconLink, badge.iconPlaceholder, colorRes, composerImpl, 3072)
        }
        composerImpl.endReplaceGroup()
        val color = Colors.color(composerImpl, colorRes)
        ComposeCalls.text(badge.text, modifier, color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                localTextProvider, composerImpl, (dirty shl 3) and 0x70, (dirty shl 12) and 0x380000, 65528)
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(BadgeRestart(modifier, badge, localTextProvider, colorRes, changed, 15))
    }
}

// Shows the image from the URL when one is given, otherwise the tinted icon resource.
fun BadgeImage(
    modifier: UiModifier?,
    imageUrl: String?,
    iconRes: Int?,
    colorRes: Int,
    composer: UiComposer?,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(204024002)
    // The 6 fills the modifier slot; imageUrl, iconRes and colorRes are compared by equals only
    // where the caller left their slots empty.
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(imageUrl)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changed(iconRes)) 256 else 128)
    }
    val resolvedModifier: UiModifier?
    if (((if ((changed and 0xc00) == 0) dirty or (if (composerImpl.changed(colorRes)) 2048 else 1024) else dirty)
                    and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        resolvedModifier = modifier
    } else {
        resolvedModifier = Modifier
        composerImpl.startReplaceGroup(294271369)
        // With no usable URL, the icon resource is drawn on a tinted rounded square, or nothing
        // when iconRes is null. This path closes both open groups and registers ImageRestart
        // itself before returning, because the closing code at the end is not reached.
        if (imageUrl == null || imageUrl.isBlank()) {
            if (iconRes != null) {
                val iconId: Int = iconRes
                val iconModifier = resolvedModifier.size(SpacerComposable.dimension(composerImpl, 2131165208).dp).background(Colors.color(composerImpl, colorRes), RoundedCornerShape(SpacerComposable.dimension(composerImpl, 2131165190).dp))
                ComposeCalls.image(ComposeCalls.painterResource(iconId, composerImpl, 0), null, iconModifier, null, null, 0.0f,
                        null, composerImpl, 48, 120)
            }
            composerImpl.endReplaceGroup()
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ImageRestart(imageUrl, iconRes, colorRes, changed))
            }
            return
        }
        composerImpl.endReplaceGroup()
        // The request asks for the image at its original size, so no downscaling to the view's
        // dimensions is requested.
        val requestBuilder = ImageRequestBuilder(composerImpl.consume(LocalContext) as Context)
        requestBuilder.data(imageUrl)
        val originalSize = TargetSize.ORIGINAL
        requestBuilder.size(originalSize)
        val painter = ComposeCalls.compute(composerImpl) { buildImagePainter(requestBuilder.build()) }
        // The painter's state is collected as Compose state, so each loading transition recomposes
        // this function and picks a branch again.
        val state = ComposeCalls.compute(composerImpl) { painter.state.collectAsState() }.value as ImageState
        // Success draws the image on the tinted rounded background. Empty and Loading draw a
        // placeholder box clipped to the same rounded shape in a fixed colour. Error draws
        // nothing, and any other state type throws.
        if (state is SuccessState) {
            composerImpl.startReplaceGroup(533114279)
            ComposeCalls.image(painter, null,
                    resolvedModifier.size(SpacerComposable.dimension(composerImpl, 2131165208).dp).background(Colors.color(composerImpl, colorRes), RoundedCornerShape(SpacerComposable.dimension(composerImpl, 2131165190).dp)),
                    null, null, 0.0f, null, composerImpl, 48, 120)
            composerImpl.endReplaceGroup()
        } else if (state != EmptyState && state !is LoadingState) {
            if (state !is ErrorState) {
                throw composerImpl.run { startReplaceGroup(294290581); endReplaceGroup(); NoWhenBranchMatchedException() }
            }
            composerImpl.startReplaceGroup(294313673)
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(533492882)
            ComposeCalls.box(
                    android.support.v4.media.session.b_2.F(
                            resolvedModifier.size(SpacerComposable.dimension(composerImpl, 2131165208).dp).clip(RoundedCornerShape(SpacerComposable.dimension(composerImpl, 2131165190).dp)).background(Colors.color(composerImpl, 2131099705), RectangleShape)),
                    composerImpl, 0)
            composerImpl.endReplaceGroup()
        }
    }
    // The restart captures resolvedModifier, which is the empty Modifier after composing and the
    // argument after a skip.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(IconRestart(resolvedModifier, imageUrl, iconRes, colorRes, changed, 4))
    }
}


/**
 * Maps a size to a ceiling that shrinks as the size grows. Below 8191 the ceiling is 262142, below
 * 32767 it is 65534, below 65535 it is 32766 and below 262143 it is 8190; anything larger throws.
 * For example, 10000 gives 65534.
 */
fun maxAllowedForSize(size: Int): Int {
    val maxValue: Int
    if (size < 8191) {
        maxValue = 262142
    } else if (size < 32767) {
        maxValue = 65534
    } else if (size < 65535) {
        maxValue = 32766
    } else {
        if (size >= 262143) {
            throw IllegalArgumentException("Can't represent a size of $size in Constraints")
        }
        maxValue = 8190
    }
    return maxValue
}

/**
 * Uses the same thresholds as maxAllowedForSize; the 255 for 262143 and above is large enough that
 * packConstraints' 31-bit check fails for it.
 */
fun bitsNeededForSize(size: Int): Int {
    return if (size < 8191) 13 else if (size < 32767) 15 else if (size < 65535) 16 else if (size < 262143) 18 else 255
}
fun requireNonNull(value: Any?, message: String?) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/**
 * Starts from width and height, which are replaced by the size's dimensions through toPx unless
 * size is ORIGINAL. Each side is then capped at maxSize's pixel value, while toPx's Int.MIN_VALUE
 * and Int.MAX_VALUE sentinels stay uncapped. For example, 800 by 600 px with a 400 px max width
 * and an undefined max height gives 400 by 600.
 */
fun resolveSize(width: Int, height: Int, size: TargetSize, fitMode: FitMode, maxSize: TargetSize): Long {
    var resolvedWidth = width
    var resolvedHeight = height
    if (size != TargetSize.ORIGINAL) {
        resolvedWidth = toPx(size.width, fitMode)
        resolvedHeight = toPx(size.height, fitMode)
    }
    val maxWidth = maxSize.width
    if (maxWidth is PixelDimension && resolvedWidth != Int.MIN_VALUE && resolvedWidth != Int.MAX_VALUE) {
        val px = maxWidth.px
        if (resolvedWidth > px) {
            resolvedWidth = px
        }
    }
    val maxHeight = maxSize.height
    if (maxHeight is PixelDimension && resolvedHeight != Int.MIN_VALUE && resolvedHeight != Int.MAX_VALUE) {
        val px = maxHeight.px
        if (resolvedHeight > px) {
            resolvedHeight = px
        }
    }
    // The height is masked to 32 bits before the OR, so a negative height cannot fill the width
    // half with sign bits.
    return (resolvedHeight.toLong() and 0xffffffffL) or (resolvedWidth.toLong() shl 32)
}

/**
 * Ordinal 0 takes the larger ratio, which covers the destination, and ordinal 1 the smaller, which
 * fits inside it. A 200 by 100 source into 100 by 100 gives ratios 0.5 and 1.0, so 1.0 or 0.5. A
 * zero source side divides as a double and yields infinity or NaN instead of throwing.
 */
fun scaleMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, fitMode: FitMode): Double {
    val widthPercent = dstWidth.toDouble() / srcWidth
    val heightPercent = dstHeight.toDouble() / srcHeight
    return when (fitMode.ordinal) {
        0 -> Math.max(widthPercent, heightPercent)
        1 -> Math.min(widthPercent, heightPercent)
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Pixel dimensions return their value; any other dimension becomes Int.MIN_VALUE under ordinal 0
 * and Int.MAX_VALUE under ordinal 1, which resolveSize then leaves uncapped.
 */
fun toPx(dimension: SizeDimension, fitMode: FitMode): Int {
    return if (dimension is PixelDimension) {
        dimension.px
    } else {
        when (fitMode.ordinal) {
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/**
 * Copies the record field by field and replaces the group with its label. ProfileModel takes its
 * arguments by position, so label comes before groupLabel and the start and end values come last.
 */
fun ProfileRecord.toModel(): ProfileModel {
    val key = this.key
    val groupLabel = this.group.label
    val startValue = this.startValue
    val endValue = this.endValue
    val label = this.label
    val detail = this.detail
    val note = this.note
    val extra = this.extra
    return ProfileModel(key, label, groupLabel, detail, note, extra, startValue, endValue)
}

/**
 * Builds a Notice from the remote message, type and params; a remote type ordinal above 3 throws
 * NoWhenBranchMatchedException.
 */
fun RemoteNotice.toNotice(): Notice {
    val message = this.message
    val remoteType = this.type
    val noticeType = when (remoteType.ordinal) {
        0 -> NoticeType.POSITIVE
        1 -> NoticeType.NEGATIVE
        2 -> NoticeType.INFO
        3 -> NoticeType.WARNING
        else -> throw NoWhenBranchMatchedException()
    }
    val action = this.action
    // Only a non-null action is passed to e_2.N; a null action stays null in the notice.
    val noticeAction = if (action != null) com.bumptech.glide.e_2.N(action) else null
    val params = this.params
    return Notice(message, noticeType, noticeAction, params)
}
