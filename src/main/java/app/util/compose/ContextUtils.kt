/*
 * Collects shared helpers that the rest of the app calls directly. Class helpers convert between
 * Kotlin and Java classes and between primitive and wrapper types. A TLV reader consumes bytes
 * from a ByteArrayInputStream: readTlv uses readTagBytes and readTlvLength, and findTlvValue and
 * collectTlvs call it in a loop, descending into tags of kind 2. Other plain helpers handle popup
 * placement, link spans, permission requests and deep links. The composables all follow one
 * Compose pattern: they open a restart group, build dirty bits from the changed argument, keep
 * values in composer slots, provide CompositionLocals and end with updateScope. Component getters
 * fail until their holder fields are assigned.
 */
@file:OptIn(InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.util.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.foundation.LocalIndication
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import layout.ComposeCalls
import layout.SpacerComposable
import theme.ColorResources
import app.alert.AlertButton as ActionData
import app.flow.async.BaseActivity
import analyticdata.AnalyticData
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import appcomponent.AnalyticsComponent
import app.core2.FetchRepository
import app.model4.EnablableItem as AppHelper
import app.cellselector.ComposeBlockLambda as BannerContent // BannerContent(modifier, data, primaryAction, secondaryAction, 11/2): ComposeBlockLambda's (modifier, model, action, action, branch) constructor, branches 11 (PromoBanner) and 2 (InfoBanner)
import bannerrecompose.BannerRecompose
import brands.CardBrand
import cardinfo.BankCardInfo
import cardsource.CardDetails
import cellrecompose.CellRecompose
import ui.suggest.model.Cell
import ui.suggest.model.CellDefault
import ui.suggest.model.CellIcon
import ui.suggest.model.CellImage
import ui.suggest.model.SuggestUiModel
import app.deferred.ComposeContentLambda as ChipRowContent // ChipRowContent(2, modifier, items, onItemClick): ComposeContentLambda kind 2 reads (Modifier, List, (Any?) -> Unit)
import chiplist.TagListData
import chiprow.ChipRowRecompose
import app.externalcard.ui.FragmentLambda as ClickLambda
import components.ComponentHolder
import ui.contextmenu.ContextMenuItemData
import ui.contextmenu.ContextMenuType as ContextMenuItemType
import corecomponent.CoreComponent
import app.util.CrashReporter
import app.storage2.TrustedUrlChecker
import decimalinput.DecimalInputContent
import decimalinput.DecimalInputRecompose
import inputsum.InputSum2Model as DecimalInputModel // DecimalInputField is the lowered InputSum2 DsInputSum2 calls (value, model, modifier, keyboard options/actions, value/focus/link callbacks): its model's format is InputSum2Model.filter (NumericFilter, whose decimalSeparator formatDecimal takes)
import defaults.DefaultValue
import dialogs.MessageDialog
import dividers.DividerRecompose
import fontscale.FontScaleRange
import app.text2.CommonHelpers
import icon.ActionIcon
import iconstyle.IconStyle
import infobanner.InfoBannerData
import initializers.StateInit
import kz.garroro.mobile.core_common.utils.nfc.exception.TlvException
import kz.garroro.mobile.feature_security.api.UntrustedUrlException
import app.scenario3.resetActivityState
import app.chat.model2.DeepLink2 as LinkAction
import logging.Loggers
import nullsafe.NullSafe
import parsing.AmountParser as DecimalParser // chosen: numbers.DecimalParser stands nowhere; AmountParser.parse reads text to BigDecimal? with a comma as the point, so formatDecimal's text parses back
import androidx.core.app.ActivityCompat
import kz.garroro.mobile.common.ViewScreenPosition as PopupPosition
import promo.PromoBannerData
import pullrefresh.PullToRefreshRecompose
import app.dialogs.BundleUtils as RationaleSetup
import refresh.RefreshContent
import refresh.RefreshIndicator
import restart.ActionRowContent
import restart.RestartLambda
import miniapp.core.MiniAppRoute as RouteTarget
import miniapp.core.ScanFactory as TargetProvider
import sectionlist.SectionListRecompose
import sections.Section
import spans.UrlClickSpan
import suggest.CellItemRecompose
import suggest.SuggestListContent
import suggest.SuggestListEarlyRecompose
import suggest.SuggestListRecompose
import suggest.SuggestListState
import taglist.TagListContent
import tagrecompose.TagListRecompose
import app.timer.boundedRipple
import tlv.TlvItem
import tlv.TlvTagKey
import tlv.TlvTagRegistry
import tlvtags.TlvTag
import typography.StyleKit as AppTypography
import viewfactory.CellViewFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.lang.reflect.Method
import java.math.BigDecimal
import java.util.Collections
import java.util.Locale
import kotlin.reflect.KClass

/**
 * Volatile makes a write from one thread visible to readers on other threads without further
 * locking.
 */
@Volatile
@JvmField
var cachedInstance: AttributeChangeListener? = null

@JvmField
var traceTagApp: Long = 0

@JvmField
var isTagEnabledMethod: Method? = null

@JvmField
var traceCounterMethod: Method? = null

/**
 * Stays null until something assigns it; getAppComponent throws until then.
 */
@JvmField
var uiComponent: FetchRepository? = null

/**
 * Maps a primitive Java class to its wrapper by comparing the primitive's name, and returns every
 * non-primitive class unchanged. For example, Int::class.java is the primitive "int", so this
 * yields java.lang.Integer, and "void" yields java.lang.Void.
 */
val <T : Any> KClass<T>.toBoxedClass: Class<T>
    get() {
        val c = java
        if (!c.isPrimitive) {
            return c
        }
        // The cast is unchecked because the wrapper class is not statically a Class<T>, though at
        // runtime it stands for the same type.
        @Suppress("UNCHECKED_CAST")
        return when (c.name) {
            "double" -> Double::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "void" -> Void::class.java
            "boolean" -> Boolean::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "short" -> Short::class.javaObjectType
            else -> c
        } as Class<T>
    }

/**
 * The reverse mapping: a wrapper class yields its primitive, for example java.lang.Integer becomes
 * Integer.TYPE (int). A class that is already primitive comes back as is, and any other reference
 * type gives null through the else branch and the safe cast.
 */
val <T : Any> KClass<T>.toPrimitiveClass: Class<T>?
    get() {
        val c = java
        if (c.isPrimitive) {
            return c
        }
        @Suppress("UNCHECKED_CAST")
        return when (c.name) {
            "java.lang.Integer" -> Integer.TYPE
            "java.lang.Float" -> Float::class.javaPrimitiveType
            "java.lang.Short" -> Short::class.javaPrimitiveType
            "java.lang.Character" -> Char::class.javaPrimitiveType
            "java.lang.Boolean" -> Boolean::class.javaPrimitiveType
            "java.lang.Byte" -> Byte::class.javaPrimitiveType
            "java.lang.Long" -> Long::class.javaPrimitiveType
            "java.lang.Void" -> Void.TYPE
            "java.lang.Double" -> Double::class.javaPrimitiveType
            else -> null
        } as? Class<T>?
    }

fun <T : Any> Class<T>.toKotlinClass(): KClass<T> = kotlin

fun <T : Any> KClass<T>.toJavaClass(): Class<T> = java

/**
 * Read a single TLV object
 */
fun readTlv(stream: ByteArrayInputStream): TlvItem {
    // A TLV needs at least one tag byte and one length byte, so fewer than two remaining bytes is
    // an error before anything is consumed.
    if (stream.available() < 2) {
        throw TlvException("Error parsing data. Available bytes < 2 . Length=" + stream.available())
    }
    // Skip 0x00 / 0xFF padding before the tag
    stream.mark(0)
    // The mark is moved before each read, so when the loop stops, reset returns the stream to the
    // first byte that is neither 0x00 nor 0xFF. At end of stream it returns to the end.
    var tagByte = stream.read()
    while (tagByte != -1 && (tagByte.toByte() == (-1).toByte() || tagByte.toByte() == 0.toByte())) {
        stream.mark(0)
        tagByte = stream.read()
    }
    stream.reset()

    // Checked again because the padding skip may have used up the bytes that passed the first
    // check.
    if (stream.available() < 2) {
        throw TlvException("Error parsing data. Available bytes < 2 . Length=" + stream.available())
    }
    // Read tag
    val tagBytes = readTagBytes(stream)

    // The length field is read once only to measure its size: the drop in available() before and
    // after readTlvLength gives its byte count, and reset rewinds so the raw bytes can be read
    // again.
    stream.mark(0)
    val numBytes = stream.available()
    var len = readTlvLength(stream)
    val afterLength = stream.available()
    stream.reset()

    // For example, a single length byte 0x05 gives 1, and 0x82 0x01 0x04 gives 3.
    val lengthBytesLen = numBytes - afterLength
    val lenBytes = ByteArray(lengthBytesLen)
    // One to four bytes means a first byte plus at most three following bytes, so the decoded
    // length fits in 24 bits and never overflows an Int.
    if (lengthBytesLen < 1 || lengthBytesLen > 4) {
        throw TlvException("Number of length bytes must be from 1 to 4. Found $lengthBytesLen")
    }
    stream.read(lenBytes, 0, lengthBytesLen)
    val rawLength = CommonHelpers.bytesToInt(lenBytes)
    // Tags missing from the registry get a kind-1 placeholder, so findTlvValue and collectTlvs
    // never descend into them.
    val tag = TlvTagRegistry.tagMap[TlvTagKey(tagBytes)] as TlvTag? ?: TlvTag(1, "[UNKNOWN TAG]", tagBytes)
    val tagVal: ByteArray
    // 0x80 as the length field is the indefinite-length form; readTlvLength then returns 128, so
    // len is recomputed below from the data itself.
    if (rawLength == 0x80) {
        // Indefinite length: the value ends with 0x0000
        stream.mark(0)
        var numBytesRead = 0
        // Starting lastByte at 1 keeps a leading zero from being taken as the first half of the
        // 0x0000 terminator.
        var lastByte = 1
        while (true) {
            val byte = stream.read()
            if (byte < 0) {
                throw TlvException("Error parsing data. TLV length byte indicated " +
                        "indefinite length, but EOS was reached before " +
                        "0x0000 was found" + stream.available())
            }
            // numBytesRead counts every byte before the second terminator zero, including the
            // first one.
            if (lastByte == 0 && byte == 0) break
            numBytesRead++
            lastByte = byte
        }
        // Subtracting one drops that first terminator zero. Example: 5A 01 00 00 reads 5A, 01 and
        // 00 (count 3), breaks on the next 00, and gives len 2 and the value 5A 01.
        len = numBytesRead - 1
        tagVal = ByteArray(len)
        // Rewinding to the value start and reading len bytes leaves both terminator zeros in the
        // stream; the trailing padding skip below then consumes them as 0x00 padding.
        stream.reset()
        stream.read(tagVal, 0, len)
    } else {
        // Definite lengths are not truncated: a value longer than the rest of the buffer is
        // rejected and nothing of it is read.
        if (stream.available() < len) {
            throw TlvException("Length byte(s) indicated " + len +
                    " value bytes, but only " + stream.available() + " " +
                    (if (stream.available() > 1) "are" else "is") + " available")
        }
        tagVal = ByteArray(len)
        stream.read(tagVal, 0, len)
    }
    // Skip 0x00 / 0xFF padding after the value
    stream.mark(0)
    var tByte = stream.read()
    while (tByte != -1 && (tByte.toByte() == (-1).toByte() || tByte.toByte() == 0.toByte())) {
        stream.mark(0)
        tByte = stream.read()
    }
    stream.reset()
    val item = TlvItem()
    // In the definite branch ByteArrayInputStream.read can return fewer bytes, but the earlier
    // available() check prevents that, so the sizes match.
    if (len != tagVal.size) {
        throw IllegalArgumentException("length != bytes.length")
    }
    item.tag = tag
    item.value = tagVal
    return item
}

/**
 * Scrolls scrollView just enough to show the anchor between the scroll view's top and the
 * display's bottom, and returns the popup's vertical centre with the top and bottom borders. All
 * three values are measured from the visible window frame's top rather than the screen's top.
 */
fun computePopupPosition(
    anchor: View, scrollView: View, activity: BaseActivity?
): PopupPosition {
    val scrollLocation = IntArray(2)
    scrollView.getLocationOnScreen(scrollLocation)
    val top = scrollLocation[1]

    val displayMetrics = DisplayMetrics()
    // With a null activity the metrics keep their zero defaults, so bottom is 0; statusBarHeight
    // is likewise 0 because the rect stays empty.
    activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
    val bottom = displayMetrics.heightPixels

    val anchorLocation = IntArray(2)
    anchor.getLocationOnScreen(anchorLocation)
    val y = anchorLocation[1]

    val rectangle = Rect()
    activity?.window?.decorView?.getWindowVisibleDisplayFrame(rectangle)
    val statusBarHeight = rectangle.top

    val height = anchor.height

    val targetY: Int
    // The anchor starts above the scroll view, so it is scrolled down by the negative difference
    // and the popup is centred half a row below top. Example: top 200, y 150, height 100 gives
    // scrollBy(0, -50) and targetY 250.
    if (top > y) {
        scrollView.scrollBy(0, y - top)
        targetY = height / 2 + top
    } else if (y + height > bottom) {
        scrollView.scrollBy(0, y + height - bottom)
        targetY = bottom - height / 2
    } else {
        targetY = height / 2 + y
    }

    Loggers.of(anchor).debug(
        "top-border=$top, bottom-border=$bottom, popup=$targetY, view-y=$y, view-height=$height" +
                " , StatusBar Height=$statusBarHeight"
    )

    // Every coordinate is shifted by the visible frame's top to turn screen coordinates into
    // window coordinates.
    return PopupPosition(targetY - statusBarHeight, top - statusBarHeight, bottom - statusBarHeight)
}

/**
 * Gives the shortest plain decimal text of the number with the given separator. Example: 1200.00
 * strips to 1.2E+3, prints as "1200"; 12.50 with ',' becomes "12,5".
 */
fun BigDecimal.formatDecimal(decimalSeparator: Char): String {
    // Zero is replaced by BigDecimal.ZERO so that any zero, whatever its scale, prints as "0".
    val stripped = if (signum() == 0) BigDecimal.ZERO else stripTrailingZeros()
    // toPlainString avoids the exponent form that stripTrailingZeros can produce for whole
    // numbers.
    val plain = stripped.toPlainString()
    // Always use the dot-separated value first, then replace with display separator
    return plain.replace('.', decimalSeparator)
}

/**
 * Reads a BER-style tag. A first byte whose low five bits are all set (0x1F) continues into the
 * next bytes, for example 0x9F; 0x5A has low bits 0x1A and forms a one-byte tag.
 */
fun readTagBytes(stream: ByteArrayInputStream): ByteArray {
    val baos = ByteArrayOutputStream()
    var b = stream.read().toByte()
    baos.write(b.toInt())
    if ((b.toInt() and 0x1F) == 0x1F) {  // Multibyte tag
        var nextByte: Int
        // Stops after the first following byte for which isBitSet(b, 7) is false, or for which it
        // is true and the low seven bits are zero; the byte that ends the tag is still kept. At
        // end of stream it returns the bytes read so far.
        while ((stream.read().also { nextByte = it }) >= 0) {
            b = nextByte.toByte()
            baos.write(b.toInt())
            if (!CommonHelpers.isBitSet(b, 7) ||
                (CommonHelpers.isBitSet(b, 7) && (b.toInt() and 0x7F) == 0)
            ) break
        }
    }
    return baos.toByteArray()
}

/**
 * Decodes a length field: a first byte of 0..127, or exactly 0x80, is returned as is. Any other
 * byte above 127 gives in its low seven bits the number of big-endian bytes that follow. Example:
 * 0x82 0x01 0x04 gives 2 bytes, then (0x01 shl 8) + 0x04 = 260.
 */
fun readTlvLength(stream: ByteArrayInputStream): Int {
    val check = stream.read()
    var len = 0
    // read returns -1 at end of stream; nothing else here is negative.
    if (check < 0) {
        throw TlvException("Negative length: $check")
    }
    // 0x80 is left to the else branch, so readTlv can see the indefinite-length marker as length
    // 128.
    if (check > 127 && check != 0x80) {  // Multi-byte
        val lenBytes = check and 0x7F
        for (i in 0 until lenBytes) {
            val bi = stream.read()
            if (bi < 0) {
                throw TlvException("EOS when reading length bytes")
            }
            len = len shl 8  // Shift the accumulated length, and add the next byte
            len += bi
        }
    } else {
        len = check
    }
    return len
}

/**
 * Depth-first search that returns the value of the first item whose tag equals one of tags. The
 * items of a kind-2 tag are searched before its later siblings. A null input gives null, and
 * TlvException from malformed data propagates.
 */
fun findTlvValue(bytesIn: ByteArray?, vararg tags: TlvTag): ByteArray? {
    if (bytesIn == null) {
        return null
    }
    val bis = ByteArrayInputStream(bytesIn)
    while (bis.available() > 0) {
        val item = readTlv(bis)
        val tag = item.tag
        val tagValue = item.value
        // A matching tag is returned even if it is a container, so its children are never
        // searched.
        if (tags.toList().contains(tag)) {
            return tagValue
        } else if (tag.kind == 2 /* container */) {
            val value = findTlvValue(tagValue, *tags)
            if (value != null) {
                return value
            }
        }
    }
    return null
}

/**
 * Like findTlvValue but collects every match in stream order; a matched container is added whole
 * and its children are not collected separately.
 */
fun collectTlvs(bytes: ByteArray, vararg tags: TlvTag): ArrayList<TlvItem> {
    val list = ArrayList<TlvItem>()
    val bis = ByteArrayInputStream(bytes)
    while (bis.available() > 0) {
        val item = readTlv(bis)
        val tag = item.tag
        if (tags.toList().contains(tag)) {
            list.add(item)
        } else if (tag.kind == 2 /* container */) {
            list.addAll(collectTlvs(item.value, *tags))
        }
    }
    return list
}

/**
 * Replaces every URLSpan in the text with a UrlClickSpan over the same range, so link taps reach
 * onClick instead of the span's own URL handling.
 */
fun TextView.replaceUrlSpans(onClick: (URLSpan) -> Unit) {
    val spannableString = SpannableStringBuilder.valueOf(this.text)
    val urlSpans =
        spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
    urlSpans.forEach { urlSpan ->
        spannableString.setSpan(
            UrlClickSpan(onClick, urlSpan),
            spannableString.getSpanStart(urlSpan),
            spannableString.getSpanEnd(urlSpan),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The original span is removed after the new one is added, so only the UrlClickSpan stays
        // on the range.
        spannableString.removeSpan(urlSpan)
    }
    this.text = spannableString
    // Without LinkMovementMethod the TextView does not deliver link taps to the spans.
    this.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Returns a Result: any exception from startActivity, such as a missing settings screen, is
 * captured instead of thrown.
 */
fun requestFullScreenIntentPermission(activity: FragmentActivity) =
    runCatching { // Use runCatching to handle exceptions gracefully
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Check for API level 34+
            // The package: URI asks for this app's own entry in the full-screen intent settings.
            val intent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT).apply {
                data = Uri.parse("package:${activity.packageName}")
            }
            activity.startActivity(intent)
        }
        // Do nothing on devices with API level below 34
    }

fun requestRecordAudioPermission(activity: FragmentActivity) {
    // When the platform says a rationale is due, only a dialog is shown and no request is made in
    // this call.
    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
        MessageDialog(null, null, 2131952445, null, null, 32).show(activity)
    } else {
        // A null from resetActivityState skips both configuration and the request, so nothing is
        // asked.
        val resultLauncher = resetActivityState(activity)?.apply {
            RationaleSetup.configure(
                this, null, null,
                null, null, 2131952448, null, false, 495
            )
        }
        resultLauncher?.requestPermissions(listOf(Manifest.permission.RECORD_AUDIO), null)
    }
}

/**
 * Opens the mini-app route for the alert button's deep link, returning silently when the button
 * has no action or the action has no URL.
 */
fun openDeepLink(
    action: ActionData,
    revealCallback: TargetProvider,
    activity: Activity,
    mAppHelper: AppHelper?,
    mAnalyticData: AnalyticData,
) {
    val deepLink = action.action ?: return // the alert button's action (ReceiptResultHandler passes the AlertButton)
    val url = deepLink.url ?: return
    // Only UntrustedUrlException is caught; other exceptions from parsing, createScanner or
    // RouteTarget.open reach the caller.
    try {
        TrustedUrlChecker.checkUrl(url)
        val uri = Uri.parse(url)
        val linkAction = LinkAction(uri)
        val target = revealCallback.createScanner(linkAction)
        // A null target means no route matches the link, and nothing is opened.
        if (target != null) {
            RouteTarget.open(16, mAppHelper, activity, mAnalyticData, target, false)
        }
    } catch (e: UntrustedUrlException) {
        // Report untrusted URL to Crashlytics
        try {
            // The inner try keeps a failure while reporting from escaping; the untrusted link is
            // then simply dropped.
            CrashReporter()
            val crashlytics = CrashReporter.crashlytics()
            val attributes = Collections.emptyMap<Any, Any>()
            // Crashlytics' recordException inlined: the core logs e with the empty attribute map on its worker.
            crashlytics.recordException(e)
        } catch (inner: Exception) {
            // Crashlytics itself failed - nothing more we can do.
        }
    }
}

/**
 * Wraps a classic View for a CellDefault in Compose, building it through CellViewFactory kind 7.
 */
@Suppress("UNCHECKED_CAST")
fun RenderTypeAItem(
    item: CellDefault, primaryAction: () -> Unit, secondaryAction: () -> Unit,
    composer: Composer, changed: Int
) {
    // The modifier is always the Modifier companion; no modifier parameter exists.
    val modifier = Modifier
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(64545604)
    // changed holds three bits per parameter after the low force bit: item 0xe, modifier 0x70,
    // primaryAction 0x380, secondaryAction 0x1c00. A slot the caller left at zero is checked here,
    // with 4 for changed and 2 for unchanged in the item slot, and 32/16, 256/128, 2048/1024 in
    // the others.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(item)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(primaryAction)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(secondaryAction)) 2048 else 1024)
    }
    // 0x493 picks the force bit plus each slot's "unchanged" bit, so 1170 (2+16+128+1024) means
    // all four parameters are unchanged and no recomposition is forced; only then, and only when
    // the composer allows skipping, is the body skipped.
    if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.startReplaceGroup(-907924959)
        // The factory is rebuilt when item or either action was marked changed, or on first
        // composition when the slot holds Composer.Empty; otherwise the remembered factory is
        // reused.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048)
        var factory = composerImpl.rememberedValue()
        if (invalid || factory == Composer.Empty) {
            factory = CellViewFactory(7, item, primaryAction, secondaryAction)
            composerImpl.updateRememberedValue(factory)
        }
        composerImpl.endReplaceGroup()
        // Only the modifier slot (dirty and 0x70) is passed on, since the modifier is the only
        // parameter androidView receives here.
        ComposeCalls.androidView(
            factory as (Context) -> View, modifier, null, composerImpl, dirty and 0x70, 4
        )
    }
    // endRestartGroup returns a scope only when the body read observable state; the lambda given
    // to it recomposes this call again with the same arguments.
    composerImpl.endRestartGroup()?.updateScope(CellItemRecompose(item, primaryAction, secondaryAction, changed))
}

/**
 * Same pattern as RenderTypeAItem for a CellIcon, with CellViewFactory kind 6.
 */
@Suppress("UNCHECKED_CAST")
fun RenderTypeBItem(
    item: CellIcon, primaryAction: () -> Unit, secondaryAction: () -> Unit,
    composer: Composer, changed: Int
) {
    val modifier = Modifier
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-235632552)
    var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(item)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(primaryAction)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(secondaryAction)) 2048 else 1024)
    }
    if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.startReplaceGroup(1244680800)
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048)
        var factory = composerImpl.rememberedValue()
        if (invalid || factory == Composer.Empty) {
            factory = CellViewFactory(6, item, primaryAction, secondaryAction)
            composerImpl.updateRememberedValue(factory)
        }
        composerImpl.endReplaceGroup()
        ComposeCalls.androidView(
            factory as (Context) -> View, modifier, null, composerImpl, dirty and 0x70, 4
        )
    }
    composerImpl.endRestartGroup()?.updateScope(CellItemRecompose(item, primaryAction, secondaryAction, changed))
}

/**
 * Same pattern as RenderTypeAItem for a CellImage, with CellViewFactory kind 5.
 */
@Suppress("UNCHECKED_CAST")
fun RenderTypeCItem(
    item: CellImage, primaryAction: () -> Unit, secondaryAction: () -> Unit,
    composer: Composer, changed: Int
) {
    val modifier = Modifier
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(1372353424)
    var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(item)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(primaryAction)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(secondaryAction)) 2048 else 1024)
    }
    if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.startReplaceGroup(336437445)
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048)
        var factory = composerImpl.rememberedValue()
        if (invalid || factory == Composer.Empty) {
            factory = CellViewFactory(5, item, primaryAction, secondaryAction)
            composerImpl.updateRememberedValue(factory)
        }
        composerImpl.endReplaceGroup()
        ComposeCalls.androidView(
            factory as (Context) -> View, modifier, null, composerImpl, dirty and 0x70, 4
        )
    }
    composerImpl.endRestartGroup()?.updateScope(CellItemRecompose(item, primaryAction, secondaryAction, changed))
}

@Suppress("UNCHECKED_CAST")
internal fun ContextMenuItemData.DeleteActionButton(
    modifier: Modifier, onAction: (ContextMenuItemData) -> Unit, composer: Composer, changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(657558326)
    // The receiver and onAction are always checked regardless of their incoming slots, while the
    // modifier slot comes only from changed.
    val dirty = changed or (if (composerImpl.changed(this)) 4 else 2) or (if (composerImpl.changedInstance(onAction)) 256 else 128)
    // 0x93 picks the force bit and the unchanged bits of the receiver (2), modifier (16) and
    // onAction (128); 146 means all three are unchanged.
    if ((dirty and 0x93) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val empty = Composer.Empty
        // DELETE items use one colour resource for both title and icon; other types pass null and
        // rely on the DefaultValue arguments.
        val isDelete = type == ContextMenuItemType.DELETE
        val deleteColorRes: Int = 2131099648
        val titleColorRes = (NullSafe.orElse(
            if (isDelete) deleteColorRes else null, DefaultValue(2131099749, 5)
        ) as Number).toInt()
        val iconColorRes = (NullSafe.orElse(
            if (isDelete) deleteColorRes else null, DefaultValue(2131099729, 5)
        ) as Number).toInt()
        // An item without text draws only the icon and gets no click handling.
        if (text == null) {
            composerImpl.startReplaceGroup(-228388875)
            ActionIcon.draw(null, IconStyle.DEFAULT_ICON, composerImpl, 48, 1)
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(-228304648)
            val verticalPadding = SpacerComposable.dimension(composerImpl, 2131165278)
            val paddedModifier = modifier.padding(
                SpacerComposable.dimension(composerImpl, 2131165279).dp, verticalPadding.dp
            )
            composerImpl.startReplaceGroup(131187760)
            // The click lambda is rebuilt only when the receiver or onAction was marked changed,
            // so a stable item keeps one instance across recompositions.
            val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256)
            var onClick = composerImpl.rememberedValue()
            if (invalid || onClick == empty) {
                onClick = ClickLambda(27, onAction, this)
                composerImpl.updateRememberedValue(onClick)
            }
            composerImpl.endReplaceGroup()
            val clickableModifier = paddedModifier.clickable(
                onClick = onClick as () -> Unit
            )
            // o0.k_2.f: chosen SpaceEvenly, Arrangement's sixth field (a/c/e are Start/Top/Center in that order).
            val measurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.SpaceEvenly, Alignment.CenterVertically, composerImpl, 54)
            ComposeCalls.layout(clickableModifier, measurePolicy, { _: Composer, _: Int ->
            val rowScope = ComposeCalls.rowScope
            val textStyle = AppTypography.bodyStyle(composerImpl) // chosen by name: typography.AppTypography stands nowhere; its body(composer) is read as the package's body style getter
            val textColor = ColorResources.color(composerImpl, titleColorRes)
            val companion = Modifier
            // weight(1f, true) lets the text fill the free width, which keeps the icon at the
            // row's end.
            val weightedModifier = with(rowScope) { companion.weight(1f, true) }
            ComposeCalls.text(
                text, weightedModifier, textColor, 0L, null, null, 0L, null, null, 0L, 0, false,
                0, 0, textStyle, composerImpl, 0, 0, 65528
            )
            val icon = ComposeCalls.painterResource(type.iconRes, composerImpl, 0)
            val iconTint = ColorResources.color(composerImpl, iconColorRes)
            ComposeCalls.icon(
                icon, null,
                companion.padding(
                    start = SpacerComposable.dimension(composerImpl, 2131165279).dp
                ),
                iconTint, composerImpl, 48, 0
            )
            }, composerImpl, 0)
            composerImpl.endReplaceGroup()
        }
    }
    composerImpl.endRestartGroup()?.updateScope(RestartLambda(this, modifier, onAction, changed, 13))
}

/**
 * Parameter slots here are modifier (4/2), items (32/16) and onItemClick (256/128); each is
 * compared through the composer without looking at the incoming slot, and 0x93 == 146 means all
 * three are unchanged.
 */
fun ChipRow(changed: Int, composer: Composer, modifier: Modifier, items: List<*>, onItemClick: (Any?) -> Unit) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(1983711365)
    if ((((if (composerImpl.changed(modifier)) 4 else 2) or changed or (if (composerImpl.changedInstance(items)) 32 else 16) or
                (if (composerImpl.changedInstance(onItemClick)) 256 else 128)) and 0x93) == 146 && composerImpl.skipping
    ) {
        composerImpl.skipToGroupEnd()
    } else {
        // The three locals turn off the ripple configuration, set boundedRipple as the indication
        // and replace the density for all content below; composableLambda keeps one lambda
        // instance under its key so that new arguments update it in place.
        ComposeCalls.provideLocals(
            arrayOf<ProvidedValue<*>>(
                LocalRippleConfiguration provides null,
                LocalIndication provides boundedRipple,
                LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, composerImpl, 0, 1)
            ),
            composableLambda(composerImpl, 822852933, true, ChipRowContent(2, modifier, items, onItemClick)), composerImpl,
            56
        )
    }
    composerImpl.endRestartGroup()?.updateScope(ChipRowRecompose(modifier, items, onItemClick, changed))
}

@Suppress("UNCHECKED_CAST")
fun DecimalInputField(
    value: BigDecimal,
    model: DecimalInputModel,
    modifier: Modifier,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    onValueChange: (Any?) -> Unit,
    onAction: (Any?) -> Unit,
    onDone: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(45797323)
    // Eight parameters fill slots up to 0x1c00000; 0x492493 picks the force bit and each unchanged
    // bit, so 4793490 (0x492492) means none of them changed.
    if (((changed or (if (composerImpl.changedInstance(value)) 4 else 2) or (if (composerImpl.changed(model)) 32 else 16) or
                (if (composerImpl.changed(modifier)) 256 else 128) or (if (composerImpl.changed(keyboardOptions)) 2048 else 1024) or
                (if (composerImpl.changed(keyboardActions)) 16384 else 8192) or
                (if (composerImpl.changedInstance(onValueChange)) 131072 else 65536) or
                (if (composerImpl.changedInstance(onAction)) 1048576 else 524288) or
                (if (composerImpl.changedInstance(onDone)) 8388608 else 4194304)) and 0x492493) == 4793490 &&
        composerImpl.skipping
    ) {
        composerImpl.skipToGroupEnd()
    } else {
        // With no inputs the saved text is never reset by a key change; it is only rewritten by
        // the sync step below.
        val inputs = arrayOfNulls<Any>(0)
        composerImpl.startReplaceGroup(407506568)
        var init = composerImpl.rememberedValue()
        // The initializer is remembered once so rememberSaveable receives the same instance on
        // every composition.
        if (init == Composer.Empty) {
            init = StateInit(13)
            composerImpl.updateRememberedValue(init)
        }
        composerImpl.endReplaceGroup()
        // rememberSaveable keeps the typed text across configuration changes and saved-state
        // restore, not only across recompositions.
        val text = ComposeCalls.rememberSaveable(
            inputs, null, init as () -> Any?, composerImpl, 3072, 6
        ) as MutableState<Any?>

        // Text and value are compared numerically with compareTo, so a differing scale alone, such
        // as 12.30 against 12.3, leaves the user's text untouched.
        val textAsBigDecimal = DecimalParser.parse(text.value as String)
        // If the value changed from outside, reformat the text from it
        if (textAsBigDecimal == null || textAsBigDecimal.compareTo(value) != 0) {
            text.value = value.formatDecimal(model.filter.decimalSeparator)
        }
        ComposeCalls.provide(
            LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, composerImpl, 0, 1),
            composableLambda(
                composerImpl, -1260055797, true,
                DecimalInputContent(
                    modifier, model, keyboardOptions, keyboardActions, text, value, onValueChange, onAction, onDone
                )
            ), composerImpl, 56
        )
    }
    composerImpl.endRestartGroup()?.updateScope(DecimalInputRecompose(
        value, model, modifier, keyboardOptions, keyboardActions, onValueChange, onAction, onDone, changed
    ))
}

/**
 * Shows a PromoBanner through the shared BannerContent, under the same three locals as ChipRow.
 */
fun PromoBanner(
    data: PromoBannerData, modifier: Modifier, primaryAction: () -> Unit, secondaryAction: () -> Unit,
    composer: Composer, changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-2060807569)
    // Slots: data 0xe, modifier 0x70, primaryAction 0x380 and secondaryAction 0x1c00, each checked
    // only when the caller left it at zero.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(data)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(primaryAction)) 256 else 128)
    }
    // The secondaryAction slot is folded into the skip test inline; 1170 again means all four
    // unchanged and not forced.
    if (((if ((changed and 0xc00) == 0) dirty or (if (composerImpl.changedInstance(secondaryAction)) 2048 else 1024) else dirty)
                and 0x493) == 1170 && composerImpl.skipping
    ) {
        composerImpl.skipToGroupEnd()
    } else {
        ComposeCalls.provideLocals(
            arrayOf<ProvidedValue<*>>(
                LocalRippleConfiguration provides null,
                LocalIndication provides boundedRipple,
                LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, composerImpl, 0, 1)
            ),
            composableLambda(composerImpl, 657577391, true, BannerContent(modifier, data, primaryAction, secondaryAction, 11)),
            composerImpl, 56
        )
    }
    composerImpl.endRestartGroup()?.updateScope(BannerRecompose(data, modifier, primaryAction, secondaryAction, changed, 15))
}

/**
 * Same as PromoBanner with InfoBannerData; only the BannerContent and BannerRecompose variant
 * numbers differ.
 */
fun InfoBanner(
    data: InfoBannerData, modifier: Modifier, primaryAction: () -> Unit, secondaryAction: () -> Unit,
    composer: Composer, changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-1715901148)
    var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(data)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(primaryAction)) 256 else 128)
    }
    if (((if ((changed and 0xc00) == 0) dirty or (if (composerImpl.changedInstance(secondaryAction)) 2048 else 1024) else dirty)
                and 0x493) == 1170 && composerImpl.skipping
    ) {
        composerImpl.skipToGroupEnd()
    } else {
        ComposeCalls.provideLocals(
            arrayOf<ProvidedValue<*>>(
                LocalRippleConfiguration provides null,
                LocalIndication provides boundedRipple,
                LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, composerImpl, 0, 1)
            ),
            composableLambda(composerImpl, -402218524, true, BannerContent(modifier, data, primaryAction, secondaryAction, 2)),
            composerImpl, 56
        )
    }
    composerImpl.endRestartGroup()?.updateScope(BannerRecompose(data, modifier, primaryAction, secondaryAction, changed, 7))
}

/**
 * The modifier argument never reaches the content, which receives only the two actions; after a
 * full run the restart scope is given the Modifier companion instead of the passed modifier.
 */
fun ActionButtonRow(
    modifier: Modifier, onClick: () -> Unit, secondaryAction: () -> Unit, composer: Composer, changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-86425744)
    var resultModifier = modifier
    // changed or 6 sets the modifier slot's unchanged bit, so only onClick (32/16) and
    // secondaryAction (256/128) can stop skipping.
    if (((changed or 6 or (if (composerImpl.changedInstance(onClick)) 32 else 16) or
                (if (composerImpl.changedInstance(secondaryAction)) 256 else 128)) and 0x93) == 146 && composerImpl.skipping
    ) {
        composerImpl.skipToGroupEnd()
    } else {
        resultModifier = Modifier
        ComposeCalls.provideLocals(
            arrayOf<ProvidedValue<*>>(
                LocalRippleConfiguration provides null,
                LocalIndication provides boundedRipple,
                LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, composerImpl, 0, 1)
            ),
            composableLambda(composerImpl, -591375312, true, ActionRowContent(secondaryAction, onClick)), composerImpl,
            56
        )
    }
    composerImpl.endRestartGroup()?.updateScope(RestartLambda(resultModifier, onClick, secondaryAction, changed, 15))
}

/**
 * Wraps the material3 PullToRefreshBox with a remembered pull state, a custom indicator that reads
 * isRefreshing and the caller's content.
 */
fun PullToRefreshBox(
    isRefreshing: Boolean,
    modifier: Modifier,
    onRefresh: () -> Unit,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(340457111)
    // Only isRefreshing and onRefresh are compared here; the modifier and content slots come only
    // from changed.
    val dirty = changed or (if (composerImpl.changed(isRefreshing)) 4 else 2) or (if (composerImpl.changedInstance(onRefresh)) 256 else 128)
    // 1170 means isRefreshing (2), modifier (16), onRefresh (128) and content (1024) are all
    // unchanged and no recomposition is forced.
    if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // The state is remembered at this position, so the pull offset survives recompositions
        // with new arguments.
        val state = ComposeCalls.compute(composerImpl) { androidx.compose.material3.pulltorefresh.rememberPullToRefreshState() }
        ComposeCalls.compose(composerImpl) { androidx.compose.material3.pulltorefresh.PullToRefreshBox(
            isRefreshing, onRefresh, modifier, state,
            indicator = composableLambda(composerImpl, -1533117776, true, RefreshIndicator(state, isRefreshing)) as @Composable BoxScope.() -> Unit,
            content = composableLambda(composerImpl, 1065826161, true, RefreshContent(content, 0)) as @Composable BoxScope.() -> Unit
        ) }
    }
    composerImpl.endRestartGroup()?.updateScope(PullToRefreshRecompose(isRefreshing, modifier, onRefresh, content, changed))
}

/**
 * Draws a filled shape whose height and width come from the same dimension resource, so it is
 * square, with rounded corners and a colour resource as background.
 */
fun DividerLine(modifier: Modifier, composer: Composer, changed: Int) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(968443842)
    // Only the modifier slot exists: 2 in the low two bits means modifier unchanged and no forced
    // recomposition.
    if ((changed and 3) == 2 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        ComposeCalls.box(
            android.support.v4.media.session.b_2.F(
                modifier.height(SpacerComposable.dimension(composerImpl, 2131165208).dp).width(
                        SpacerComposable.dimension(composerImpl, 2131165208).dp
                    ).background(
                    ColorResources.color(composerImpl, 2131099705),
                    RoundedCornerShape(SpacerComposable.dimension(composerImpl, 2131165185).dp)
                )
            ), composerImpl, 0
        )
    }
    composerImpl.endRestartGroup()?.updateScope(DividerRecompose(modifier, changed, 5))
}

/**
 * Renders the suggestions of [model] that match [value], or calls [onEmpty] when none match.
 */
fun SearchableList(
    value: String,
    isVisible: Boolean,
    model: SuggestUiModel,
    modifier: Modifier,
    itemContent: Function2<*, *, *>,
    footerContent: Function2<*, *, *>,
    onEmpty: (() -> Unit)?,
    composer: Composer,
    changed: Int,
) {
    // Slots: value 0xe, isVisible 0x70, model 0x380, modifier 0x1c00, itemContent 0xe000,
    // footerContent 0x70000 and onEmpty 0x380000.
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(2107200)
    var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(value)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(isVisible)) 32 else 16)
    }
    // or 0xc00 sets the modifier slot's unchanged bit, so the modifier never stops skipping.
    var dirty2 = (if ((changed and 0x180) == 0) dirty or (if (composerImpl.changedInstance(model)) 256 else 128) else dirty) or 0xc00
    if ((changed and 0x6000) == 0) {
        dirty2 = dirty2 or (if (composerImpl.changedInstance(itemContent)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty2 = dirty2 or (if (composerImpl.changedInstance(footerContent)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty2 = dirty2 or (if (composerImpl.changedInstance(onEmpty)) 1048576 else 524288)
    }
    val resultModifier: Modifier
    // 0x92493 picks the force bit and the unchanged bit of all seven slots; 599186 (0x92492) means
    // nothing changed.
    if ((0x92493 and dirty2) == 599186 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        resultModifier = modifier
    } else {
        val companion = Modifier
        // A hidden list renders nothing; the restart group must still be closed before returning,
        // and variant 0 of the early scope restarts the call later.
        if (!isVisible) {
            composerImpl.endRestartGroup()?.updateScope(
                SuggestListEarlyRecompose(value, isVisible, model, itemContent, footerContent, onEmpty, changed, 0))
            return
        }
        composerImpl.startReplaceGroup(1638438059)
        // The filtered list is recomputed when value was marked changed or model compares unequal,
        // otherwise the remembered list is reused.
        val invalid = ((dirty2 and 0xe) == 4) or composerImpl.changed(model)
        var filtered = composerImpl.rememberedValue()
        val empty = Composer.Empty
        if (invalid || filtered == empty) {
            filtered = model.items
            // With filtering off, every item of model.items is kept. With it on, an empty query
            // matches every cell because contains("") is true. Example: query "Pay" and text
            // "Payment" give "pay" inside "payment", so the cell is kept.
            if (model.enableFilter) {
                val matches = ArrayList<Any?>()
                for (element in filtered as Iterable<*>) {
                    val cell = element as Cell
                    // Keep cells whose text, caption or description contains the query
                    val query = value.lowercase(Locale.ROOT)
                    if (cell.text.lowercase(Locale.ROOT).contains(query) ||
                        cell.caption.lowercase(Locale.ROOT).contains(query) ||
                        cell.description()?.lowercase(Locale.ROOT)?.contains(query) == true
                    ) {
                        matches.add(element)
                    }
                }
                filtered = matches
            }
            composerImpl.updateRememberedValue(filtered)
        }
        val items = filtered as List<*>
        composerImpl.endReplaceGroup()
        // onEmpty runs during composition, on every pass that reaches an empty result, not only
        // once; the group is then closed with early-scope variant 1.
        if (items.isEmpty()) {
            onEmpty?.invoke()
            composerImpl.endRestartGroup()?.updateScope(
                SuggestListEarlyRecompose(value, isVisible, model, itemContent, footerContent, onEmpty, changed, 1))
            return
        }
        composerImpl.startReplaceGroup(1638445418)
        var state = composerImpl.rememberedValue()
        // SuggestListState is created once per call position and kept for later compositions.
        if (state == empty) {
            state = SuggestListState()
            composerImpl.updateRememberedValue(state)
        }
        val listState = state as SuggestListState
        composerImpl.endReplaceGroup()
        val providers = arrayOfNulls<ProvidedValue<*>>(3) as Array<ProvidedValue<*>>
        val localDensity = LocalDensity
        // The height in pixels is converted with the outer density, read before the overriding
        // density is provided below.
        val maxHeight = with(composerImpl.consume(localDensity) as Density) { listState.heightState.intValue.toDp() }
        providers[0] = LocalRippleConfiguration provides null
        providers[1] = LocalIndication provides boundedRipple
        providers[2] = localDensity provides ComposeCalls.maxFontScaleDensity(0.0f, composerImpl, 0, 1)
        ComposeCalls.provideLocals(
            providers,
            composableLambda(
                composerImpl, 389159552, true,
                SuggestListContent(listState, onEmpty, maxHeight, items, itemContent, model, footerContent)
            ), composerImpl, 56
        )
        // The modifier argument is not passed to the content; the restart scope receives the
        // Modifier companion.
        resultModifier = companion
    }
    composerImpl.endRestartGroup()?.updateScope(
        SuggestListRecompose(value, isVisible, model, resultModifier, itemContent, footerContent, onEmpty, changed))
}

/**
 * Draws the tags of data as a full-width lazy column, or nothing when there are no tags.
 */
@Suppress("UNCHECKED_CAST")
fun TagChipList(modifier: Modifier, data: TagListData, composer: Composer, changed: Int) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-1662367048)
    val resultModifier: Modifier
    // The modifier slot (6) and the third slot (0x180) are forced, so only a new data instance
    // (32/16) prevents skipping.
    if (((changed or 6 or (if (composerImpl.changedInstance(data)) 32 else 16) or 0x180) and 0x93) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        resultModifier = modifier
    } else {
        // The result modifier is always the Modifier companion, so the modifier argument has no
        // effect on the layout.
        resultModifier = Modifier
        composerImpl.startReplaceGroup(-1314750545)
        if (!(data.tags as Collection<*>).isEmpty()) {
            composerImpl.startReplaceGroup(-1673720193)
            val layoutMode = data.layout.mode
            composerImpl.startReplaceGroup(891532691)
            // Compact mode needs both a font scale above 1.6 and layout mode 2. Example: scale 1.8
            // with mode 2 gives true; scale 1.3 gives false for any mode.
            val compact = if ((composerImpl.consume(LocalConfiguration) as Configuration).fontScale > 1.6) {
                layoutMode == 2
            } else {
                false
            }
            composerImpl.endReplaceGroup()
            composerImpl.endReplaceGroup()
            val listModifier = androidx.compose.foundation.layout.c_2.q(
                        resultModifier.fillMaxWidth(), 3
                    ).background(
                    ColorResources.color(composerImpl, 2131099676), RectangleShape
                ).padding(
                horizontal = SpacerComposable.dimension(composerImpl, 2131165198).dp
            )
            val arrangement = Arrangement.Top
            composerImpl.startReplaceGroup(-1673708708)
            // The row content is rebuilt when data is a different instance or compact flips, and
            // otherwise reused.
            val invalid = composerImpl.changedInstance(data) or composerImpl.changed(compact)
            var content = composerImpl.rememberedValue()
            if (invalid || content == Composer.Empty) {
                content = TagListContent(data, compact, 1)
                composerImpl.updateRememberedValue(content)
            }
            composerImpl.endReplaceGroup()
            ComposeCalls.lazyColumn(
                listModifier, null, null, false, arrangement, null, null, false,
                content as Function1<Any?, Unit>, composerImpl, 24576, 238
            )
        }
        composerImpl.endReplaceGroup()
    }
    composerImpl.endRestartGroup()?.updateScope(TagListRecompose(resultModifier, data, changed, 6))
}

fun ListItemRenderer(
    item: Cell, modifier: Modifier, primaryAction: () -> Unit, secondaryAction: () -> Unit,
    composer: Composer, changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(1000216029)
    // item, primaryAction and secondaryAction are always compared, and modifier is forced to
    // unchanged with 0x30.
    val dirty = (if (composerImpl.changed(item)) 4 else 2) or changed or 0x30 or
            (if (composerImpl.changedInstance(primaryAction)) 256 else 128) or (if (composerImpl.changedInstance(secondaryAction)) 2048 else 1024)
    var resultModifier = modifier
    if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        resultModifier = Modifier
        // Dispatches on the runtime subtype of Cell; each branch sits in its own replace group so
        // that switching subtype at this position replaces the old content instead of reusing its
        // slots.
        when (item) {
            is CellDefault -> {
                composerImpl.startReplaceGroup(-393035503)
                // dirty and 0x1ff0 passes the modifier, primaryAction and secondaryAction slots at
                // the same positions the callee reads them; the item slot and force bit are
                // cleared, so the callee compares item itself.
                RenderTypeAItem(item, primaryAction, secondaryAction, composerImpl, dirty and 0x1ff0)
                composerImpl.endReplaceGroup()
            }

            is CellIcon -> {
                composerImpl.startReplaceGroup(-392862988)
                RenderTypeBItem(item, primaryAction, secondaryAction, composerImpl, dirty and 0x1ff0)
                composerImpl.endReplaceGroup()
            }

            is CellImage -> {
                composerImpl.startReplaceGroup(-392692333)
                RenderTypeCItem(item, primaryAction, secondaryAction, composerImpl, dirty and 0x1ff0)
                composerImpl.endReplaceGroup()
            }

            else -> {
                composerImpl.startReplaceGroup(1788435550)
                composerImpl.endReplaceGroup()
                // Any Cell subtype other than these three throws NoWhenBranchMatchedException.
                throw NoWhenBranchMatchedException()
            }
        }
    }
    composerImpl.endRestartGroup()?.updateScope(CellRecompose(item, resultModifier, primaryAction, secondaryAction, changed, 2))
}


//<editor-fold desc="Section Rendering">
@Suppress("UNCHECKED_CAST")
fun RenderSections(
    sections: List<*>, modifier: Modifier?, onClick: Function1<*, *>?, composer: Composer, changed: Int, defaults: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(1533772767)
    var dirty = if ((changed and 6) == 0) (if (composerImpl.changedInstance(sections)) 4 else 2) or changed else changed
    // Bit 0 of defaults means no modifier was passed and Modifier is used. Bit 1 means onClick
    // defaults to null. A defaulted slot is forced on.
    val modifierDefault = defaults and 1
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
    }
    val onClickDefault = defaults and 2
    if (onClickDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onClick)) 256 else 128)
    }
    val resultModifier: Modifier?
    val resultOnClick: Function1<*, *>?
    if ((dirty and 0x93) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        resultModifier = modifier
        resultOnClick = onClick
    } else {
        // Default bits are resolved only here; when skipping, the raw arguments are passed to the
        // restart scope together with defaults, so the next run resolves them again.
        resultModifier = if (modifierDefault != 0) Modifier else modifier
        resultOnClick = if (onClickDefault != 0) null else onClick
        for (section in sections as List<Section>) {
            // Shifting right by 3 moves the modifier slot into bits 1-3 and onClick into bits 4-6,
            // and 0x7e drops the force bit. Example: dirty 146 shifts to 18, which is 2 + 16, both
            // unchanged.
            section.render(resultModifier, resultOnClick, composerImpl, (dirty shr 3) and 0x7e)
        }
    }
    composerImpl.endRestartGroup()?.updateScope(SectionListRecompose(sections, resultModifier, resultOnClick, changed, defaults, 3))
}
//</editor-fold>

fun Modifier.applyAlpha(f1: Float): Modifier =
    if (f1 != 1.0f) alpha(f1) else this

/**
 * Returns null when no CardBrand has a code equal to brand.code; otherwise the first brand with
 * that code is used.
 */
fun CardDetails.buildBankCardInfo(): BankCardInfo? {
    val value = brand.code
    val brandType = CardBrand.values().firstOrNull { it.code == value } ?: return null
    return BankCardInfo(
        brandType,
        bankName,
        banking,
        currency,
        tokens,
        visual,
        maskedNumber,
        extras as Map<*, *>,
    )
}

/**
 * annotationType() is used because the runtime class of an annotation instance is a proxy class,
 * not the annotation interface.
 */
fun Annotation.getAnnotationKClass(): KClass<out Annotation> =
    (this as java.lang.annotation.Annotation).annotationType().toKotlinClass()

/**
 * Throws UninitializedPropertyAccessException until uiComponent (this file's component field) is set. The two
 * getters below behave the same for their holders.
 */
fun getAppComponent(): FetchRepository =
    uiComponent
        ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")

/**
 * Unwraps ContextWrapper layers through baseContext until a BaseActivity appears. Any other
 * Activity is itself a ContextWrapper, so the search continues below it. A non-wrapper or a null
 * baseContext ends it with null.
 */
fun Context.findActivity(): BaseActivity? {
    var context: Context? = this
    while (context !is BaseActivity) {
        if (context !is ContextWrapper) {
            return null
        }
        context = context.baseContext
    }
    return context
}

/**
 * ComponentHolder is read on every call, so the getter works as soon as the field is assigned.
 */
fun getAnalyticsComponent(): AnalyticsComponent =
    ComponentHolder.analyticsComponent
        ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")

fun getCoreComponent(): CoreComponent =
    ComponentHolder.coreComponent
        ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")

/**
 * Returns the column count for the current font scale from string-array entries of the form
 * "key|count", falling back to 2.
 */
fun resolveColumnCount(resources: Resources): Int {
    val array = resources.getStringArray(2130903047)
    val fontScale = resources.configuration.fontScale
    var columns = 2
    try {
        // A count that is not an integer becomes 2; an entry without '|' throws, which the catch
        // below turns into the default 2. A duplicate key keeps its last entry.
        val scaleMap = array.associate { entry ->
            val parts = entry.split("|")
            parts[0] to (parts[1].toIntOrNull() ?: 2)
        }

        val fontScaleRanges = ArrayList<Pair<FontScaleRange, Int>>()
        for ((key, count) in scaleMap) {
            // Only the keys AX1, AX2 and default are used; any other key is ignored.
            when (key) {
                "AX1" -> fontScaleRanges.add(Pair(FontScaleRange(1.6f, 1.89f), count))
                "AX2" -> fontScaleRanges.add(Pair(FontScaleRange(1.9f, Float.POSITIVE_INFINITY), count))
                "default" -> fontScaleRanges.add(Pair(FontScaleRange(1.0f, 1.59f), count))
            }
        }

        // Widest range already reached by the font scale, else the nearest one above it
        val reached = fontScaleRanges.filter { fontScale >= it.first.start }.maxByOrNull { it.first.end }
        // Example: scale 1.7 reaches default (ends at 1.59) and AX1 (ends at 1.89), so AX1 wins.
        // Scale 0.85 reaches none, so the smallest start above it, default's 1.0, is chosen.
        val upcoming = fontScaleRanges.filter { fontScale < it.first.start }.minByOrNull { it.first.start }
        // When no known key is present, both picks are null and the early return yields 2.
        columns = (reached ?: upcoming ?: return columns).second
    } catch (e: Exception) {
        // Any parsing exception is swallowed, and columns keeps 2 because it is assigned only on
        // the last line of the try.
        e.message
    }
    return columns
}
