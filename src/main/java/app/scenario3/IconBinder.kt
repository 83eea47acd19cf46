package app.scenario3

import app.transfer.model2.ActionModel
import alertdomain.AlertModel
import app.transfer.alert.MileVelUiModel
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import app.R
import attach.ViewAttachListener
import app.auth.session.SwitchLambda
import com.bumptech.glide.Glide
import com.bumptech.glide.l_2
import com.bumptech.glide.manager.q_2
import com.otaliastudios.cameraview.frame.Frame
import compat.IntoInt
import contracts.ViewMarker
import database.RoomBuilder
import app.chunk.ChunkData
import graphics.CircularBitmapDrawable
import androidx.core.content.ContextCompat
import app.sheet.ConnectionInfo
import okhttp3.Request
import okhttp3.Response as Response2
import app.image.CallbackRequestListener
import image.IconResources
import app.image.LetterAvatars
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.core.SingleActivity
import layout.EventRepository
import mappers.ActionMappers
import app.mapping8.PermissionRequester
import progress.DrawableBuilder
import app.text2.g_2
import actions.ActionHandler
import app.message2.BlackScreenView
import app.message2.ErrorScenarioParser
import selection.AnchorResolver
import selection.Cancellable
import selection.CardValue
import selection.DialogClickListener
import text.TextMeasureResult
import textlines.OffsetLineProvider
import transform.AccountState
import transform.TransformOption
import app.util3.AppHelpers
import java.net.HttpURLConnection
import kotlin.math.min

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

internal fun IconView.loadIconBytes(bytes: ByteArray?) {
    // Null and empty arrays both load the placeholder instead of bytes.
    val model = if (bytes == null || bytes.isEmpty()) {
        placeholder
    } else {
        bytes
    }

    Glide.with(context)
        .load(model)
        .d()
        .into(this)
}

internal fun IconView.loadIconUrl(url: String?) {
    val processedUrl = url?.resolveDensityPlaceholders()

    val requestManager = Glide.with(context).load(processedUrl)
        .J_4(g_2.K(placeholder))

    requestManager.J_4(g_2().j(placeholder))
        .into(this)
}

internal fun IconView.loadIconUrlOrResource(url: String?, resId: Int) {
    Glide.with(context)
        .load(url)
        .t(resId)
        .into(this)
}

internal fun IconView.loadIconWithFallback(url: String?, fallback: String?) {
    // A null URL skips loading and shows the letter avatar.
    if (url != null) {
        val requestManager = Glide.with(context)
            .load(url.resolveDensityPlaceholders())

        val placeholderDrawable = if (circlePlaceholder) {
            val bitmapDrawable = LetterAvatars.createLetterAvatar(context, fallback, null, null, null)
            createCircularDrawable(bitmapDrawable, context)
        } else {
            LetterAvatars.createLetterAvatar(context, fallback, null, null, null)
        }

        val requestOptions = g_2().j(placeholderDrawable)
        requestManager.J_4(requestOptions)
        requestManager.into(this)
    } else {
        val placeholderDrawable = LetterAvatars.createLetterAvatar(context, fallback, null, null, null)
        setImageDrawable(placeholderDrawable)
    }
}

internal fun IconView.loadIconWithListener(
    url: String?,
    resource: Function1<*, *>
) {
    val processedUrl = url?.resolveDensityPlaceholders()

    val requestManager = Glide.with(context)
        .load(processedUrl)
        .I(CallbackRequestListener(0, resource))
        .J_4(g_2.K(placeholder))

    requestManager.J_4(g_2().j(placeholder))
        .into(this)
}

internal fun IconView.loadIconWithProgress(url: String?) {
    val circularProgressDrawable =
        DrawableBuilder(context).apply {
            strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                3f,
                this@loadIconWithProgress.resources.displayMetrics
            )
            // 5% of screen width, for example 54 px on a 1080 px wide screen. The stroke is 3 dp,
            // which is 6 px at density 2.0.
            insetPx =
                (this@loadIconWithProgress.context.resources.displayMetrics.widthPixels * 0.05).toFloat()
            setColors(
                intArrayOf(
                    ContextCompat.getColor(
                        this@loadIconWithProgress.context,
                        2131099992
                    )
                )
            )
            start()
        }

    Glide.with(context)
        .load(
            url
                ?.let {
                    // Only absolute URIs get density placeholders resolved.
                    if (Uri.parse(it).isAbsolute) {
                        it.resolveDensityPlaceholders()
                    } else {
                        // A relative name is looked up as a drawable resource field
                        try {
                            // getInt ignores its argument for a static field. If the lookup
                            // throws, the relative name itself is loaded.
                            val field = IconResources::class.java.getDeclaredField(it)
                            field.getInt(field)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        } ?: it
                    }
                }
        )
        .J_4(g_2.I(TransformOption(24)))
        .J_4(g_2.K(circularProgressDrawable))
        .J_4(g_2.J(2131231549))
        .into(this)
}

internal fun IconView.loadIconWithCircleProgress(url: String?) {
    val circularProgressDrawable =
        DrawableBuilder(context).apply {
            strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                3f,
                this@loadIconWithCircleProgress.resources.displayMetrics
            )
            insetPx =
                (this@loadIconWithCircleProgress.context.resources.displayMetrics.widthPixels * 0.05).toFloat()
            setColors(
                intArrayOf(
                    ContextCompat.getColor(
                        this@loadIconWithCircleProgress.context,
                        2131099992
                    )
                )
            )
            start()
        }

    val requestOptions =
        g_2().G(
            AccountState(),
            TransformOption(24)
        )

    Glide.with(context)
        .n(l_2(this))
    Glide.with(context)
        .load(url?.resolveDensityPlaceholders())
        .J_4(g_2.K(circularProgressDrawable))
        .J_4(requestOptions)
        .N(
            Glide.with(context)
                .load(2131231549)
                .J_4(requestOptions)
        )
        .into(this)
}

internal fun IconView.loadIconWithSize(
    url: String?,
    fallback: String?,
    imageSize: Int?,
    textScale: Float?,
    color: Int?
) {
    // With a null URL no request is started and the letter avatar is shown directly.
    if (url != null) {
        val requestManager = Glide.with(context)
            .load(url.resolveDensityPlaceholders())

        val placeholderDrawable = if (circlePlaceholder) {
            val bitmapDrawable = LetterAvatars.createLetterAvatar(context, fallback, imageSize, textScale, color)
            createCircularDrawable(bitmapDrawable, context)
        } else {
            LetterAvatars.createLetterAvatar(context, fallback, imageSize, textScale, color)
        }

        val requestOptions = g_2().j(placeholderDrawable)
        requestManager.J_4(requestOptions)
        requestManager.d()
        requestManager.into(this)
    } else {
        val placeholderDrawable = if (circlePlaceholder) {
            val bitmapDrawable = LetterAvatars.createLetterAvatar(context, fallback, imageSize, textScale, color)
            createCircularDrawable(bitmapDrawable, context)
        } else {
            LetterAvatars.createLetterAvatar(context, fallback, imageSize, textScale, color)
        }

        setImageDrawable(placeholderDrawable)
    }
}

internal fun IconView.loadIconWithOptions(
    url: String?,
    cornerRadius: Int?,
    placeholderResId: Int? = null,
    callback: SwitchLambda? = null
) {
    val requestOptions = g_2()

    // The placeholder resource is set only when an id is given.
    placeholderResId?.let {
        requestOptions.t(it).i(it)
    }

    // cornerRadius must be non-null. A null value throws NullPointerException here.
    requestOptions.D(
        TransformOption(
            cornerRadius!!
        ), true
    )

    Glide.with(context)
        .n(l_2(this))
    Glide.with(context)
        .load(url?.resolveDensityPlaceholders()).I(CallbackRequestListener(1, callback))
        .J_4(requestOptions)
        .into(this)
}

/**
 * The new key keeps the adjustment of the state it replaces.
 */
internal fun createItemKey(state: CardValue, layout: EventRepository, index: Int): CardValue {
    val itemKey = (layout.layoutResult as TextMeasureResult).itemKeyAt(index)
    return CardValue(itemKey, index, state.adjustment)
}

internal inline fun buildDatabase(context: Context, klass: Class<*>, name: String?): RoomBuilder {
    // Only named on-disk databases are accepted.
    require(!name.isNullOrBlank()) {
        ("Cannot build a database with null or empty name." +
                " If you are trying to create an in memory database, use Room" +
                ".inMemoryDatabaseBuilder")
    }
    require(name != ":memory:") {
        ("Cannot build a database with the special name ':memory:'." +
                " If you are trying to create an in memory database, use Room" +
                ".inMemoryDatabaseBuilder")
    }
    return RoomBuilder(context, klass, name)
}

internal fun resetActivityState(activity: Activity?): PermissionRequester? {
    // Returns null when the activity is not a ViewMarker or has no actorRef. A ViewMarker that is
    // not a SingleActivity throws ClassCastException.
    return (((activity as? ViewMarker) as SingleActivity?)?.actorRef as PermissionRequester?)?.apply {
        title = null
        message = null
        titleResId = null
        messageResId = null
        rationaleAction = null
        listener = null
        showCustomDialog = false
        requestInFlight = false
        buttonText = null
    }
}

internal fun getOrCreateAttachListener(view: View): ViewAttachListener {
    // Double-checked under a lock on the view. The listener is registered and tagged at most once
    // per view.
    var listener = view.getTag(R.id.rv_view_helper_holder) as? ViewAttachListener
    if (listener == null) {
        synchronized(view) {
            listener = view.getTag(R.id.rv_view_helper_holder) as? ViewAttachListener
            if (listener == null) {
                listener = ViewAttachListener(view)
                view.addOnAttachStateChangeListener(listener)
                view.setTag(R.id.rv_view_helper_holder, listener)
            }
        }
    }
    return listener!!
}

internal inline fun isCacheableResponse(response: Response2, request: Request): Boolean {
    // Only these response codes can be cached.
    when (response.code) {
        // HttpURLConnection has no constants for 307 and 308, so they are written as numbers.
        HttpURLConnection.HTTP_OK,
        HttpURLConnection.HTTP_GONE,
        HttpURLConnection.HTTP_REQ_TOO_LONG,
        HttpURLConnection.HTTP_NOT_IMPLEMENTED,
        HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
        HttpURLConnection.HTTP_NO_CONTENT,
        HttpURLConnection.HTTP_MULT_CHOICE,
        HttpURLConnection.HTTP_MOVED_PERM,
        308,
        HttpURLConnection.HTTP_NOT_FOUND,
        HttpURLConnection.HTTP_BAD_METHOD -> {}
        HttpURLConnection.HTTP_MOVED_TEMP,
        307 -> {
            // These codes can be cached only if explicitly allowed by headers.
            if (Response2.header("Expires", response) == null
                && response.cacheControl().maxAgeSeconds == -1
                && !response.cacheControl().isPublic
                && !response.cacheControl().isPrivate
            ) {
                return false
            }
        }
        else -> {
            // All other codes cannot be cached.
            return false
        }
    }

    // A 'no-store' directive on request or response prevents the response from being cached.
    if (response.cacheControl().noStore) {
        return false
    }
    // The request parses its cache directives once and keeps them
    var requestPolicy = request.cachedPolicy
    if (requestPolicy == null) {
        requestPolicy = ConnectionInfo.parse(request.headers)
        request.cachedPolicy = requestPolicy
    }
    // Even a cacheable response is refused when the request itself says no-store.
    return !requestPolicy.noStore
}

internal fun String.resolveDensityPlaceholders(): String {
    var url = this

    // Only the first placeholder kind found is replaced. A URL with both {dpi} and {density} keeps
    // {density} as written.
    when {
        url.contains("{dpi}") -> {
            // Buckets not listed, such as xxhdpi, get 300.
            val dpiValue = when (AppHelpers.getDensityBucket()) {
                "ldpi", "mdpi", "hdpi" -> 100
                "xhdpi" -> 200
                "xxxhdpi" -> 400
                else -> 300
            }
            url = url.replace("{dpi}", dpiValue.toString())
        }

        url.contains("{density}") -> {
            val densityString = AppHelpers.getDensityBucket()
            url = url.replace("{density}", densityString)
        }

        url.contains("{scale}") -> {
            val density =
                Resources.getSystem().displayMetrics.density.toDouble()

            // A density of 2.625 gives "x2". Anything below 1.0 gives "x3".
            val scaleValue = when {
                density >= 4.0 -> "x4"
                density >= 3.0 -> "x3"
                density >= 2.0 -> "x2"
                density >= 1.5 -> "x1.5"
                density >= 1.0 -> "x1"
                else -> "x3"
            }

            url = url.replace("{scale}", scaleValue)
        }
    }

    return url
}

internal fun setLightStatusBar(window: Window, lightStatusBar: Boolean) {
    if (Build.VERSION.SDK_INT >= 35) {
        IntoInt.applyWindowFlagsApi35(window, lightStatusBar)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        @Suppress("DEPRECATION")
        IntoInt.applyWindowFlagsApi30(window, lightStatusBar)
    } else {
        val decorView = window.decorView
        @Suppress("DEPRECATION")
        var systemUi = decorView.systemUiVisibility
        @Suppress("DEPRECATION")
        systemUi = if (lightStatusBar) {
            systemUi and
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv()
        } else {
            systemUi or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = systemUi
    }
}

internal fun applySurroundingText(editorInfo: EditorInfo, text: CharSequence) {
    val initialSelStart = editorInfo.initialSelStart
    val initialSelEnd = editorInfo.initialSelEnd
    val inputType = editorInfo.inputType
    // On API 30 and above the platform call does the work, and the trimming below never runs.
    if (Build.VERSION.SDK_INT >= 30) {
        IntoInt.setInitialSurroundingText(editorInfo, text)
        return
    } else if (Build.VERSION.SDK_INT >= 30) {
        IntoInt.setInitialSurroundingText(editorInfo, text)
        return
    }

    val MAX_SURROUNDING_TEXT_LENGTH: Int = 2048
    val MAX_ORIGINAL_TEXT_CACHE: Int = 1024

    // in case invalid values are passed
    val selStart = minOf(initialSelStart, initialSelEnd)
    val selEnd = maxOf(initialSelStart, initialSelEnd)
    val len = text.length
    if (selStart < 0 || selEnd > len) {
        putSurroundingText(editorInfo, null, 0, 0)
        return
    }
    val variation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
    if (variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
        variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) ||
        variation == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
    ) {
        // this is a password field, don't provide surrounding text to the IME
        putSurroundingText(editorInfo, null, 0, 0)
        return
    }
    if (len <= MAX_SURROUNDING_TEXT_LENGTH) {
        // text is short, just pass it
        putSurroundingText(editorInfo, text, selStart, selEnd)
        return
    }
    val inputOffsetBefore = selStart
    val inputOffsetAfter = text.length - selEnd
    val lengthFromSelection = selEnd - selStart
    // a too long selection is left out
    val keptSelectionLength =
        if (lengthFromSelection > MAX_ORIGINAL_TEXT_CACHE) 0
        else lengthFromSelection
    // Worked example with length 5000 and selection 3000..3010. Ten selection chars are kept,
    // leaving 2038. Before the selection, min(3000, 1630) = 1630 chars are kept, and after it,
    // min(1990, 408) = 408. The result is subSequence(1370, 3418), exactly 2048 chars, with the
    // selection at 1630..1640.
    val remainingLength = MAX_SURROUNDING_TEXT_LENGTH - keptSelectionLength
    // at most 80% of the remaining length goes to the text before the selection
    var amountToTrimAfter = minOf(
        inputOffsetAfter,
        remainingLength - minOf(inputOffsetBefore, (remainingLength * 0.8).toInt())
    )
    var amountToTrimBefore = minOf(inputOffsetBefore, remainingLength - amountToTrimAfter)
    var startIndex = selStart - amountToTrimBefore
    // don't split surrogate pairs
    if (Character.isLowSurrogate(text.get(startIndex))) {
        startIndex++
        amountToTrimBefore--
    }
    // Likewise a trailing first half of a pair is dropped.
    if (Character.isHighSurrogate(text.get(selEnd + amountToTrimAfter - 1))) {
        amountToTrimAfter--
    }
    val newSelStart = amountToTrimBefore
    // When the selection is left out, keptSelectionLength is 0. The new selection then collapses
    // to the point where the two pieces join.
    val newSelEnd = newSelStart + keptSelectionLength
    val endIndex = newSelEnd + amountToTrimAfter
    val newText =
        if (keptSelectionLength != lengthFromSelection)
        // the selection was left out, join the text before and after it
            TextUtils.concat(
                text.subSequence(startIndex, startIndex + amountToTrimBefore),
                text.subSequence(selEnd, amountToTrimAfter + selEnd)
            )
        else text.subSequence(startIndex, endIndex + startIndex)
    putSurroundingText(editorInfo, newText, newSelStart, newSelEnd)
}

internal fun putSurroundingText(
    editorInfo: EditorInfo,
    text: CharSequence?,
    selStart: Int,
    selEnd: Int
) {
    // Extras may be null on a fresh EditorInfo.
    if (editorInfo.extras == null) {
        editorInfo.extras = Bundle()
    }
    // These keys are the ones EditorInfoCompat reads, so readers going through androidx see the
    // values. The text is copied into a SpannableStringBuilder.
    editorInfo.extras.putCharSequence(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
        if (text != null) SpannableStringBuilder(text) else null
    )
    editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart)
    editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd)
}

// Convert UI model -> domain entity
fun MileVelUiModel.toDomainModel(): AlertModel {
    val ent_actions = this.actions.map {
        ActionModel(
            it.label,
            it.url,
            it.actionType
        )
    }

    return AlertModel(
        title.takeIf { it.isNotBlank() },
        description.takeIf { it.isNotBlank() },
        ent_actions,
        analyticsModel
    )
}

// Convert domain entity -> UI model
fun AlertModel.toUiModel(): MileVelUiModel {
    return MileVelUiModel(
        title.orEmpty(),
        description.orEmpty(),
        ActionMappers.toUiActions(actions),
        analyticsModel
    )
}

internal fun Frame.toImageFrame(): ChunkData? {
    // Any RuntimeException while reading the frame yields null instead of propagating.
    return try {
        ChunkData(
            getData<ByteArray>(),
            rotationToUser,
            size.width,
            size.height,
            format
        )
    } catch (e: RuntimeException) {
        null
    }
}

internal fun List<ErrorScenarioParser>.mapWithDelegate(
    functions: List<ActionHandler>,
    delegate: BlackScreenView
): ArrayList<ScenarioBundle> {
    val list = ArrayList<ScenarioBundle>()
    for (item in this) {
        // Every bundle shares the same functions list and delegate.
        list.add(ScenarioBundle(functions, delegate, item))
    }
    return list
}

internal fun createCircularDrawable(
    drawable: BitmapDrawable,
    context: Context
): CircularBitmapDrawable = CircularBitmapDrawable(context.resources, drawable.bitmap).apply {
    isCircular = true
    applyGravity = true
    val bitmapShader = shader
    val paint = paint
    // Half the shorter side makes a circle, for example 30 for a 100 by 60 bitmap.
    cornerRadius = min(width, height) / 2
    paint.shader = bitmapShader
    invalidateSelf()
}
