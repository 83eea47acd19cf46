package app.core2

import accountmappers.AccountMappers
import actions.ActionLambdas
import android.content.Context
import android.opengl.Matrix
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import wheelpicker.model.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import apptheme.AppTheme
import authactions.AuthActionLambdas
import cardactions.CardActionHandler
import app.config2.CardState
import cardstate.CardTitleLambda
import cardstate.CardUpdateLambda
import cardstyles.CardStyle
import cardviews.CardViewFactory
import clicks.ClickLambdas
import coil3.compose.AsyncImagePainter
import coil3.compose.internal.AsyncImageState
import coil3.compose.internal.ContentPainterElement
import coil3.compose.internal.UseMinConstraintsMeasurePolicy
import coil3.compose.internal.previewHandler
import coil3.compose.internal.rememberSizeResolver
import coil3.compose.internal.validateRequest
import coil3.request.ImageRequest
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.TaskCompletionSource
import di.AppComponent
import kz.garroro.mobile.core.network.http.model.ErrorAction
import app.international.ui.ErrorUiModel
import errorviews.ErrorViews
import holder.ComponentHolder
import iconactions.IconClickLambda
import app.json.JSObject
import kotlin.jvm.internal.H_2
import kotlin.jvm.internal.Ref
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.messenger.groups.domain.models.GroupsInvalidAuthTicketException
import links.LinkTextModel
import linkviews.LinkSemanticsLambda
import app.ui.actions2.LinkViewFactory
import partners.Partner
import placeholders.PlaceholderStyle
import pressstate.PressedColorLambda
import progress.ProgressData
import progresscontent.ProgressContent
import app.transfer.model3.RecipientInfo
import recipientinfo.RecipientType
import recipients.NoRecipient
import recipients.SelectedRecipient
import app.chat3.Failure
import remittance.RemittanceResult
import app.chat3.Success
import app.chat.messages.RetryLambda
import app.session.states.ClosedState
import app.session.states.CompletedState
import app.session.states.ConnectedState
import app.session.states.ConnectingState
import app.session.states.DelayedState
import app.session.states.FailedState
import app.session.states.IdleState
import app.session.states.InitialState
import app.session.states.PausedState
import app.session.states.ReconnectingState
import app.session.states.RunningState
import app.session.states.SessionState
import app.session.states.StoppedState
import app.session.states.TimeoutState
import app.shadow3.ShadowParams
import shadowmodifier.ShadowModifiers
import statusmappers.StatusMappers
import strings.StringUtils
import transferdto.TransferSourceDto
import transfersource.TransferSource
import transfersource.TransferSourceType
import uiutils.UiLambdas
import kz.garroro.mobile.view.UiUtils
import java.math.BigDecimal

/**
 * Decoder base that rejects untyped values, plus shared Compose, view, media and task helpers.
 */
abstract class ViewFinder : Decoder, CompositeDecoder {
    /**
     * With the default decodeNotNullMark returning true, this always decodes through the
     * deserializer and never yields null by itself. A subclass that overrides the mark check can
     * report a missing value.
     */
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?,
    ): T? =
        if (deserializer.descriptor.isNullable || decodeNotNullMark()) {
            decodeSerializableValue(deserializer)
        } else {
            null
        }

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?,
    ): T = decodeSerializableValue(deserializer)

    @ExperimentalSerializationApi
    override fun decodeNotNullMark(): Boolean = true

    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = deserializer.deserialize(this)

    /**
     * Only the integer kinds are left abstract. Every other primitive, string and enum read fails
     * here unless a subclass overrides it.
     */
    open fun unsupportedOperation(): Nothing = throw SerializationException(this::class.toString() + " can't retrieve untyped values")

    override fun decodeBoolean(): Boolean = unsupportedOperation()

    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    override fun decodeFloat(): Float = unsupportedOperation()

    override fun decodeDouble(): Double = unsupportedOperation()

    override fun decodeChar(): Char = unsupportedOperation()

    override fun decodeString(): String = unsupportedOperation()

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = unsupportedOperation()

    /**
     * Inline values and nested structures reuse this same decoder, so a nested object is read flat
     * from the same source and endStructure has nothing to unwind.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * The element index is ignored by every element decoder here, so values are read strictly in
     * call order, whatever index the caller passes.
     */
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    // Atomic compare-and-set operations on a future's listeners, value and waiters
    abstract fun compareAndSetListeners(future: P1.g_2<*>, expect: P1.c_2, update: P1.c_2): Boolean

    abstract fun compareAndSetValue(future: P1.g_2<*>, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: P1.g_2<*>, expect: P1.f_2, update: P1.f_2): Boolean

    abstract fun putNext(waiter: P1.f_2, next: P1.f_2)

    abstract fun putThread(waiter: P1.f_2, thread: Thread)

    companion object {
        @JvmField
        var appComponent: AppComponent? = null

        @JvmStatic
        @Composable
        fun AsyncImageContent(
            state: AsyncImageState,
            modifier: Modifier,
            onState: (AsyncImagePainter.State) -> Unit,
            alignment: Alignment,
            contentScale: ContentScale,
        ) {
            val model = state.model
            // A request that already has a size resolver is used as-is. Otherwise it is rebuilt
            // with one derived from contentScale and remembered per model and resolver, so the
            // builder does not run on every recomposition.
            val request = if (model is ImageRequest) {
                if (model.defined.sizeResolver != null) {
                    model
                } else {
                    val sizeResolver = rememberSizeResolver(contentScale)
                    remember(model, sizeResolver) { model.newBuilder().size(sizeResolver).build() }
                }
            } else {
                // A non-request model is wrapped in a new request. The context is a remember key,
                // so a context change rebuilds it.
                val context = LocalContext.current
                val sizeResolver = rememberSizeResolver(contentScale)
                remember(context, model, sizeResolver) {
                    ImageRequest.Builder(context).data(model).size(sizeResolver).build()
                }
            }
            validateRequest(request)
            val previewHandler = previewHandler()
            // The layout has no children. The painter element draws the image, and the measure
            // policy sizes the node from the minimum constraints.
            Layout(
                modifier = modifier.then(
                    ContentPainterElement(
                        request,
                        state.imageLoader,
                        state.modelEqualityDelegate,
                        onState,
                        alignment,
                        contentScale,
                        previewHandler,
                    )
                ),
                measurePolicy = UseMinConstraintsMeasurePolicy,
            )
        }

        @JvmStatic
        @Composable
        fun CardView(
            primaryText: String?,
            secondaryText: String?,
            cardState: CardState,
            partner: Partner?,
            label: String?,
            enabled: Boolean,
            actions: CardActionHandler,
            onClick: () -> Unit,
        ) {
            // Keyed on cardState, so a new state value replaces the holder instead of being
            // ignored by the remembered one.
            val cardStateHolder = remember(cardState) { mutableStateOf(cardState) }
            val factoryState = H_2(0)
            val savedValue = Ref.ObjectRef<Any?>()
            savedValue.element = rememberSaveable(init = remember { ActionLambdas(25) })
            val secondaryTextState = remember(secondaryText) { mutableStateOf(secondaryText) }
            val recipient = if (partner == null) {
                NoRecipient
            } else {
                SelectedRecipient(RecipientInfo(partner.id, partner.name, partner.logoUrl, RecipientType.PARTNER))
            }
            val recipientState = remember(partner) { mutableStateOf(recipient) }
            val primaryTextState = remember(primaryText) { derivedStateOf(CardTitleLambda(primaryText, 12)) }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = R0.b_2.M,
            ) {
                // AndroidView's factory runs only once. Later changes to the texts, recipient and
                // card state reach the view only through this update lambda.
                val update = remember(secondaryTextState, primaryTextState, recipientState, cardStateHolder) {
                    CardUpdateLambda(secondaryTextState, primaryTextState, recipientState, cardStateHolder, 7)
                }
                AndroidView(
                    factory = CardViewFactory(label, primaryTextState, enabled, factoryState, savedValue, actions, onClick),
                    modifier = Modifier.fillMaxWidth(),
                    update = update,
                )
            }
        }

        @JvmStatic
        @Composable
        fun ActionIconButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
            val interactionSource = remember { MutableInteractionSource() }
            // First: icon tint, second: border color
            val (tintColorRes, borderColorRes) = if (!interactionSource.collectIsPressedAsState().value) {
                2131099653 to 2131099660
            } else {
                2131099656 to 2131099662
            }
            Box(
                modifier = modifier
                    .border(2.dp, colorResource(borderColorRes), RoundedCornerShape(dimensionResource(2131165187)))
                    .fillMaxHeight()
                    .padding(horizontal = dimensionResource(2131165278), vertical = dimensionResource(2131165277))
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
                contentAlignment = R0.b_2.p,
            ) {
                Icon(
                    painter = painterResource(2131231512),
                    contentDescription = null,
                    modifier = UiUtils.iconModifier(modifier),
                    tint = colorResource(tintColorRes),
                )
            }
        }

        @JvmStatic
        @Composable
        fun StyledCard(modifier: Modifier, style: CardStyle, content: @Composable BoxScope.() -> Unit) {
            val shape = RoundedCornerShape(UiUtils.dimension(2131165190))
            // Styling is chosen by enum position, so reordering CardStyle entries changes which
            // look each style gets.
            val styleModifier = when (style.ordinal) {
                0 -> Modifier.background(colorResource(2131099676), shape)
                1 -> Modifier.background(colorResource(2131099677), shape)
                2 -> ShadowModifiers.shadow(Modifier, ShadowParams(0f, 0f, 2f, 24f, Y0.L_2.e(0.14f)))
                    .background(colorResource(2131099680), shape)
                3 -> Modifier.background(Color.Transparent, shape).border(1.dp, colorResource(2131099697), shape)
                else -> throw NoWhenBranchMatchedException()
            }
            val onCardClick = remember { ClickLambdas(24) }
            Box(
                modifier = modifier
                    .padding(horizontal = dimensionResource(2131165198))
                    .then(styleModifier)
                    .clickable(enabled = style != CardStyle.OUTLINED, onClick = onCardClick),
                contentAlignment = R0.b_2.c,
            ) {
                content()
            }
        }

        @JvmStatic
        @Composable
        fun FullWidthRow(
            modifier: Modifier,
            horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
            children: @Composable RowScope.() -> Unit,
        ) {
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = R0.b_2.H,
            ) {
                children()
            }
        }

        @JvmStatic
        @Composable
        fun LinkText(
            model: LinkTextModel,
            modifier: Modifier = Modifier,
            onClick: () -> Unit,
            onIconClick: () -> Unit = remember { UiLambdas(5) },
            onLongClick: () -> Unit,
        ) {
            // Either Compose text with press-dependent color, or an Android view plus an optional
            // action icon. Only the view path shows the icon.
            if (model.useComposeText) {
                val context = LocalContext.current
                val interactionSource = remember { MutableInteractionSource() }
                val isPressed = interactionSource.collectIsPressedAsState()
                val colorInit = remember(isPressed) { PressedColorLambda(isPressed, 3) }
                val colorRes = rememberSaveable(isPressed.value, init = colorInit)
                val parsedColor = model.textColor?.let { UiUtils.parseColor(it, colorRes) }
                // A color given in the model takes precedence over the pressed or unpressed
                // resource color.
                val textColor = parsedColor ?: colorResource(colorRes)
                val text = buildAnnotatedString {
                    withStyle(SpanStyle(textDecoration = J1.j_2.c)) {
                        append(model.text)
                    }
                }
                val semanticsProperties = remember(context, model) { LinkSemanticsLambda(16, context, model) }
                Text(
                    text = text,
                    modifier = UiUtils.clickableWithInteraction(modifier, interactionSource, onClick, onLongClick)
                        .semantics(mergeDescendants = false, properties = semanticsProperties),
                    color = textColor,
                    style = AppTheme.bodyTextStyle(),
                )
            } else {
                Row(
                    modifier = modifier.height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131165277)),
                    verticalAlignment = R0.b_2.H,
                ) {
                    val factory = remember(onLongClick, model, onClick) { LinkViewFactory(10, model, onLongClick, onClick) }
                    // The weight lets the text view take the remaining width while the icon keeps
                    // its own size.
                    AndroidView(factory = factory, modifier = Modifier.weight(1f))
                    if (model.showActionIcon) {
                        val onActionClick = remember(onIconClick) { IconClickLambda(0, onIconClick) }
                        ActionIconButton(onClick = onActionClick)
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun ProgressOverlay(
            data: ProgressData,
            onProgressChanged: (Float) -> Unit,
            onClick: () -> Unit,
            onClose: (() -> Unit)?,
        ) {
            val context = LocalContext.current
            CompositionLocalProvider(
                B0.b0_2.b provides null,
                androidx.compose.foundation.e_2.a provides UiUtils.indication,
                androidx.compose.ui.platform.k0_2.f provides UiUtils.platformLocalValue(),
                content = ProgressContent(onClose, onClick, context, data, onProgressChanged),
            )
        }

        @JvmStatic
        @Composable
        fun LoadingPlaceholder(modifier: Modifier = Modifier) {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .background(colorResource(2131099676))
                    .padding(horizontal = dimensionResource(2131165279), vertical = dimensionResource(2131165278)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = R0.b_2.M,
            ) {
                AppTheme.PlaceholderHeader(style = PlaceholderStyle.HEADER)
                Spacer(Modifier.height(dimensionResource(2131165278)))
                // The two placeholder bars are 16 dp tall at 80% and 50% of the width, below the
                // header.
                com.bumptech.glide.d_2.d(Modifier.height(16.dp).fillMaxWidth(0.8f), null)
                Spacer(Modifier.height(dimensionResource(2131165277)))
                com.bumptech.glide.d_2.d(Modifier.height(16.dp).fillMaxWidth(0.5f), null)
            }
        }

        @JvmStatic
        @Composable
        fun Separator(modifier: Modifier = Modifier) {
            Spacer(modifier.fillMaxWidth().height(2.dp).background(colorResource(2131099657)))
        }

        @JvmStatic
        @Composable
        fun ErrorScreen(exception: Exception, onClick: (Exception) -> Unit) {
            val context = LocalContext.current
            // This exception type is handled before any error code is read. The other branches
            // only apply to AsyncException details.
            val uiModel = if (exception is GroupsInvalidAuthTicketException) {
                ErrorUiModel(
                    context.getString(2131952475),
                    2131231891,
                    context.getString(2131952479),
                    ErrorAction(context.getString(2131952457), AuthActionLambdas(28)),
                )
            } else {
                val details = (exception as? AsyncException)?.errorDetails
                // Titles and messages sent with the error override the local defaults. A missing
                // code or an unknown one gives the generic model with no action button.
                when (details?.code) {
                    "ACTION_UNAVAILABLE" -> ErrorUiModel(
                        details?.title ?: context.getString(2131952943),
                        2131231891,
                        details?.message ?: context.getString(2131952942),
                        ErrorAction(context.getString(2131952432), AuthActionLambdas(29)),
                    )

                    "INVALID_AUTH_TICKET" -> ErrorUiModel(
                        details?.title ?: context.getString(2131952475),
                        2131231891,
                        details?.message ?: context.getString(2131952479),
                        ErrorAction(context.getString(2131952457), ActionLambdas(1)),
                    )

                    "UPDATE_REQUIRED" -> ErrorUiModel(
                        details?.title ?: context.getString(2131952430),
                        2131231495,
                        details?.message ?: context.getString(2131952429),
                        ErrorAction(context.getString(2131952458), ActionLambdas(0)),
                    )

                    else -> ErrorUiModel(
                        context.getString(2131952455),
                        2131231895,
                        context.getString(2131952454),
                        null,
                    )
                }
            }
            // Remembered per callback and exception so the retry handler is not recreated on every
            // recomposition.
            val onAction = remember(onClick, exception) { RetryLambda(2, exception, onClick) }
            ErrorViews.ErrorContent(
                Modifier.fillMaxSize().background(colorResource(2131099676)),
                uiModel,
                onAction,
            )
        }

        // All four edges are inclusive, so a point on the right or bottom edge counts. Compose's
        // Rect.contains excludes those two edges.
        @JvmStatic
        fun containsPoint(rect: Rect, x: Float, y: Float): Boolean =
            rect.left <= x && x <= rect.right && rect.top <= y && y <= rect.bottom

        // Only spans of the same class with exactly this range and the EXCLUSIVE_EXCLUSIVE flag
        // are removed. Spans of that class over other ranges or with other flags stay.
        @JvmStatic
        fun replaceSpan(sb: SpannableStringBuilder, what: Any, spanStart: Int, spanEnd: Int) {
            // Remove previous spans of the same type and range to avoid duplicates
            sb.getSpans(spanStart, spanEnd, what::class.java).forEach { existing ->
                if (sb.getSpanStart(existing) == spanStart && sb.getSpanEnd(existing) == spanEnd && sb.getSpanFlags(
                        existing
                    ) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    sb.removeSpan(existing)
                }
            }
            // The new span is always set with the same flag the removal checks for, so calling
            // this again for the same range replaces the span rather than stacking a second one.
            sb.setSpan(what, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The view itself is never matched, and a non-group view yields null. Children are
        // searched depth-first in index order, and the first hit wins.
        @JvmStatic
        fun findViewByIdInChildren(view: View, id: Int): View? {
            if (view !is ViewGroup) return null

            for (i in 0 until view.childCount)
                view.getChildAt(i).findViewById<View>(id)?.let { return it }

            return null
        }

        // The same child lookup under the names the view bindings call it by; the type is the
        // caller's, as with findViewById.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T : View> findChildViewById(view: View, id: Int): T? = findViewByIdInChildren(view, id) as T?

        @JvmStatic
        fun <T : View> find(view: View, id: Int): T? = findChildViewById(view, id)

        @JvmStatic
        fun <T : View> findView(view: View, id: Int): T? = findChildViewById(view, id)

        @JvmStatic
        fun <T : View> findChild(view: View, id: Int): T? = findChildViewById(view, id)

        @JvmStatic
        fun isSameValue(prev: Int, current: Int) =
            prev == current

        @JvmStatic
        fun joinUseCaseNames(useCases: Int) {
            val list = ArrayList<String>()
            // Bit 4 is listed before bits 1 and 2. For a value of 7 the names come out as
            // IMAGE_CAPTURE, PREVIEW, VIDEO_CAPTURE, joined by "|".
            if ((useCases and 4) != 0) {
                list.add("IMAGE_CAPTURE")
            }
            if ((useCases and 1) != 0) {
                list.add("PREVIEW")
            }
            if ((useCases and 2) != 0) {
                list.add("VIDEO_CAPTURE")
            }
            java.lang.String.join("|", list)
        }

        @JvmStatic
        fun requireComponent(): AppComponent = ComponentHolder.component

        @JvmStatic
        fun orZero(decimal: BigDecimal?): BigDecimal = decimal ?: BigDecimal.ZERO

        // Events with no cues are skipped. An event whose next event time is equal or earlier
        // gives a duration that is not positive and is dropped.
        @JvmStatic
        fun outputSubtitleEvent(subtitle: Subtitle, eventIndex: Int, output: Consumer<CuesWithTiming>) {
            val eventTimeUs = subtitle.getEventTime(eventIndex)
            val cues = subtitle.getCues(eventTimeUs)
            if (cues.isEmpty()) {
                return
            }
            // There is no following time to bound the last event's duration. The last event must
            // therefore have no cues, or this throws. Both loops in toCuesWithTiming reach that
            // index.
            if (eventIndex == subtitle.eventTimeCount - 1) {
                throw IllegalStateException()
            }
            val durationUs = subtitle.getEventTime(eventIndex + 1) - subtitle.getEventTime(eventIndex)
            if (durationUs > 0L) {
                output.accept(CuesWithTiming(cues, eventTimeUs, durationUs))
            }
        }

        // Rotates a texture matrix around the center of the unit square
        @JvmStatic
        fun rotateMatrixAroundCenter(degrees: Float, matrix: FloatArray) {
            // These calls post-multiply, so a point is first shifted by -0.5, then rotated about
            // the origin, then shifted back. Without the shifts the rotation would pivot on corner
            // (0,0) and move the texture out of the unit square.
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f)
            Matrix.rotateM(matrix, 0, degrees, 0.0f, 0.0f, 1.0f)
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f)
        }

        // Flips a texture matrix vertically around its middle
        @JvmStatic
        fun flipMatrixVertically(matrix: FloatArray) {
            // The combined effect maps y to 1 - y, so 0.25 becomes 0.75 and 0.5 stays put. x is
            // unchanged.
            Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f)
            Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f)
            Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f)
        }

        @JvmStatic
        fun View.setOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
            setTag(2131364183, onBackPressedDispatcherOwner)
        }

        // setResult and setException throw if the task is already complete. Use the try variant
        // when more than one path can finish the same task.
        @JvmStatic
        fun <T> setResultOrApiException(status: Status, result: T, taskCompletionSource: TaskCompletionSource<T>) {
            if (status.isSuccess) {
                taskCompletionSource.setResult(result)
                return
            }
            taskCompletionSource.setException(ApiExceptionUtil.fromStatus(status))
        }

        @JvmStatic
        fun SessionState.toDisplayText(context: Context): String = when (this) {
            is ConnectingState, is ConnectedState, is ReconnectingState, is FailedState, is ClosedState ->
                StringUtils.getString(context, 2131951806)

            is TimeoutState -> StringUtils.getString(context, 2131951814)
            is InitialState -> StringUtils.getString(context, 2131951832)
            is IdleState, is RunningState -> StringUtils.getString(context, 2131951812)
            is PausedState -> StringUtils.getString(context, 2131951807)
            is StoppedState -> StringUtils.getString(context, 2131951837)
            is CompletedState -> StringUtils.getString(context, 2131951817)
            is DelayedState -> {
                // Formats the remaining seconds as [hh:]mm:ss
                val totalSeconds = this.seconds
                // 3725 seconds give hours 1, minutes 2, seconds 5, shown as "01:02:05". 65 seconds
                // give "01:05", with the hours part left out when it is zero. 36000 gives
                // "10:00:00".
                val hours = totalSeconds / 3600
                val minutes = totalSeconds % 3600 / 60
                val secs = totalSeconds % 60
                val hoursText = if (1L <= hours && hours < 10L) "0$hours:" else if (hours > 9L) "$hours:" else ""
                // A zero or negative part falls through to "00", so a negative count renders as
                // "00:00".
                val minutesText = if (1L <= minutes && minutes < 10L) "0$minutes:" else if (minutes > 9L) "$minutes:" else "00:"
                val secondsText = if (1L <= secs && secs < 10L) "0$secs" else if (secs > 9L) secs.toString() else "00"
                hoursText + minutesText + secondsText
            }
        }

        // Emits cues from the requested start time to the end. With outputAllCues it then also
        // emits the cues before the start. When startTimeUs equals the sentinel, output begins at
        // index 0 and no partial cue is made.
        @JvmStatic
        fun toCuesWithTiming(
            subtitle: Subtitle,
            outputOptions: SubtitleParser.OutputOptions,
            output: Consumer<CuesWithTiming>,
        ) {
            val startTimeUs = outputOptions.startTimeUs
            var index = 0
            var startIndex: Int
            if (startTimeUs == -9223372036854775807L) {
                startIndex = 0
            } else {
                // The lookup returns -1 when no event lies after startTimeUs. That case is mapped
                // to eventTimeCount, so the forward loop emits nothing.
                startIndex = subtitle.getNextEventTimeIndex(startTimeUs)
                if (startIndex == -1) {
                    startIndex = subtitle.eventTimeCount
                }
                // If the previous event starts exactly at startTimeUs, step back so that event is
                // emitted whole. With events at 0, 100, 200 and a start of 100, the lookup gives 2
                // and this turns it into 1.
                if (startIndex > 0 && subtitle.getEventTime(startIndex - 1) == startTimeUs) {
                    startIndex--
                }
            }
            var outputPartial = false
            // When the start falls inside an event, the cues active at that moment are emitted
            // from the start to the next event time. With events at 0, 100, 200 and a start of
            // 150, the cues run from 150 for 50.
            if (startTimeUs != -9223372036854775807L && startIndex < subtitle.eventTimeCount) {
                val cues = subtitle.getCues(startTimeUs)
                val nextEventTimeUs = subtitle.getEventTime(startIndex)
                if (!cues.isEmpty()) {
                    val optionsStartTimeUs = outputOptions.startTimeUs
                    if (optionsStartTimeUs < nextEventTimeUs) {
                        output.accept(CuesWithTiming(cues, optionsStartTimeUs, nextEventTimeUs - optionsStartTimeUs))
                        outputPartial = true
                    }
                }
            }
            var eventIndex = startIndex
            while (eventIndex < subtitle.eventTimeCount) {
                outputSubtitleEvent(subtitle, eventIndex, output)
                eventIndex++
            }
            if (outputOptions.outputAllCues) {
                // The event holding the start time was already split, so it is excluded from the
                // full-event loop. Only its leading part is emitted below. In the 150 example,
                // event 0 is emitted whole, then cues from 100 for 50.
                if (outputPartial) {
                    startIndex--
                }
                while (index < startIndex) {
                    outputSubtitleEvent(subtitle, index, output)
                    index++
                }
                if (outputPartial) {
                    output.accept(
                        CuesWithTiming(
                            subtitle.getCues(startTimeUs),
                            subtitle.getEventTime(startIndex),
                            startTimeUs - subtitle.getEventTime(startIndex),
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun TransferSourceDto.toDomain(): TransferSource {
            // A null type maps to a null source type. Mapping is by enum position, so the DTO enum
            // order must match these three entries.
            val sourceType = type?.let {
                when (it.ordinal) {
                    0 -> TransferSourceType.OWN_PRODUCT
                    1 -> TransferSourceType.INTERNATIONAL_CARD
                    2 -> TransferSourceType.SAVED_INTERNATIONAL_CARD
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val sourceStatus = StatusMappers.toDomain(status)
            // Nested card, account and deposit details are mapped only when present. Otherwise
            // they stay null.
            val card = cardDetails?.let { android.support.v4.media.session.b_2.J(it) }
            val account = accountDetails?.let { AccountMappers.toDomain(it) }
            val deposit = depositDetails?.let { com.bumptech.glide.d_2.G(it) }
            return TransferSource(
                id,
                title,
                subtitle,
                sourceType,
                sourceStatus,
                amount,
                limit,
                currency,
                iconUrl,
                isBlocked,
                isDefault,
                isHidden,
                bankName,
                bankIcon,
                maskedNumber,
                expiryDate,
                card,
                account,
                deposit,
            )
        }

        @JvmStatic
        fun getRequestBodyModel(remittanceResult: RemittanceResult): JSObject = when (remittanceResult) {
            is Success -> remittanceResult.request.toJsonObject()

            is Failure -> JSObject(null as String?).apply {
                putString("reason", remittanceResult.message)
            }
        }

        // Same as setResultOrApiException, but returns false instead of throwing when the task was
        // already complete.
        @JvmStatic
        fun <T> trySetResultOrApiException(
            status: Status,
            result: T,
            taskCompletionSource: TaskCompletionSource<T>,
        ): Boolean {
            if (status.isSuccess) {
                return taskCompletionSource.trySetResult(result)
            }
            return taskCompletionSource.trySetException(ApiExceptionUtil.fromStatus(status))
        }
    }
}
