/*
 * Groups Compose UI helpers, Bundle builders, a transfer request sender, a localized string lookup
 * and an ImageOptions filler in one stateless object. Composable helpers mostly take already
 * resolved data, add theme resources or CompositionLocals, and pass everything on to other
 * composables such as PartScroller, faceCheckItems and FaceCheckPopupContent. All the Bundle entry
 * points end in bundleOf, which picks a typed put call from each value's runtime type. The
 * permission dialog helpers only forward their arguments to app.dialogs.BundleUtils.configure. No
 * state is shared between calls, apart from what each composable remembers for its own call site.
 */
package app.image3

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.message3.Attachment
import table.ButtonConfig
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.request.ImageRequest
import app.di4.ComponentHolder
import facecheck.FaceCheckData
import facecheck.FaceCheckInfo
import facecheck.FaceCheckPopupContent
import facecheck.FaceCheckVisibilityStyle
import facecheck.faceCheckItems
import app.net.headers.HttpClient2 as HttpClient
import image.ImageModel
import app.json.JSObject
import app.analytics.product.LocaleCode
import app.holder2.PayloadHolder
import options.ImageOptions
import app.payments2.PaymentHelpers
import app.deferred2.ResultWrapper
import scroller.PartScroller
import app.order.PartScrollerUiModel
import app.toolbar.ToolbarItemData
import transfer.TransferRequest
import app.timer.resolveColorOrUnspecified
import app.timer.resolveColorRes
import app.timer.resolveDimenOrZero
import androidx.compose.ui.Alignment
import app.timer.boundedRipple
import app.timer.rememberMaxFontScale
import java.io.Serializable
import java.util.Locale

/**
 * Вспомогательные функции для генерации UI и работы с данными.
 */
object BundleUtils {

    /**
     * The permission rationale setter under the names the camera screens call it by (positional,
     * with the defaults mask last, or named): see app.dialogs.BundleUtils.configure.
     */
    fun setRationaleDialog(
        requester: app.mapping8.PermissionRequester,
        title: String? = null,
        message: String? = null,
        buttonText: String? = null,
        titleRes: Int? = null,
        messageRes: Int? = null,
        rationaleAction: (() -> Any)? = null,
        showCustomDialog: Boolean = false,
        defaultsMask: Int = 0,
    ) = app.dialogs.BundleUtils.configure(
        requester, title, message, buttonText, titleRes, messageRes, rationaleAction, showCustomDialog, defaultsMask
    )

    /**
     * A shorter form of setRationaleDialog. It passes titleRes and messageRes by name, so
     * buttonText, rationaleAction, showCustomDialog and defaultsMask all take configure's own
     * defaults.
     */
    fun configureDialog(
        requester: app.mapping8.PermissionRequester,
        title: String? = null,
        message: String? = null,
        titleRes: Int? = null,
        messageRes: Int? = null,
    ) = app.dialogs.BundleUtils.configure(requester, title, message, titleRes = titleRes, messageRes = messageRes)

    /**
     * Рендерит контент для состояния загрузки изображения (Coil).
     */
    @Composable
    fun renderAsyncImageState(
        painter: AsyncImagePainter,
        onSuccess: (@Composable (AsyncImagePainter.State.Success) -> Unit)?,
        onError: (@Composable (AsyncImagePainter.State.Error) -> Unit)?,
        onLoading: (@Composable () -> Unit)?) {
        // Collecting the painter's state flow makes this composable recompose on each state
        // change. A null callback for the current state draws nothing.
        val state = painter.state.collectAsState()
        // Only Success and Error are matched, so every other painter state, such as an empty or
        // loading one, goes to onLoading.
        when (state.value) {
            is AsyncImagePainter.State.Success -> onSuccess?.invoke(state.value as AsyncImagePainter.State.Success)
            is AsyncImagePainter.State.Error -> onError?.invoke(state.value as AsyncImagePainter.State.Error)
            else -> onLoading?.invoke()
        }
    }

    /**
     * Отображает изображение Coil.
     */
    @Composable
    fun showCoilImage(
        data: ImageModel,
        modifier: Modifier = Modifier,
        isRound: Boolean = true
    ) {
        // The context is read here because remember and the request builder need it outside any
        // composable lambda.
        val context = LocalContext.current
        // Загрузчик с поддержкой анимированных изображений.
        val imageLoader = remember {
            // remember has no keys, so the loader is built once per call site and keeps the
            // context from the first composition.
            ImageLoader.Builder(context)
                .components {
                    // API 28 is the first level with the platform ImageDecoder, which
                    // AnimatedImageDecoder uses. Older devices fall back to Coil's own GIF
                    // decoder.
                    if (Build.VERSION.SDK_INT >= 28) {
                        add(AnimatedImageDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()
        }
        // The request is not remembered and is rebuilt on every recomposition. Size.ORIGINAL loads
        // the image at its full pixel size instead of scaling it to the layout bounds.
        val imageRequest = ImageRequest.Builder(context)
            .data(data.source)
            .size(coil3.size.Size.ORIGINAL)
            .build()
        // The painter starts loading the request with the animated-capable loader, and its state
        // chooses the branch below.
        val painter = rememberAsyncImagePainter(imageRequest, imageLoader)
        // The image is drawn only once the load succeeds. Until then, a placeholder or error view
        // takes its place, sized by the same modifier.
        when (painter.state.collectAsState().value) {
            is AsyncImagePainter.State.Success -> {
                // The given modifier goes to the image, so the caller decides its size and shape
                // in the Success state.
                Image(
                    painter = painter,
                    contentDescription = data.contentDescription,
                    modifier = modifier,
                    contentScale = when (data.scaleType.ordinal) {
                        // o1.i_2.a..g read as ContentScale's seven companion fields in declaration order (chosen: b
                        // is Fit, the lowered Image's default scale in executors.UiHelpers; the rest by order).
                        0 -> ContentScale.Crop
                        1 -> ContentScale.Fit
                        2 -> ContentScale.FillHeight
                        3 -> ContentScale.FillWidth
                        4 -> ContentScale.Inside
                        5 -> ContentScale.None
                        6 -> ContentScale.FillBounds
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
            }
            is AsyncImagePainter.State.Error -> {
                // errorIcon is a drawable resource id. Zero means none, and in that case the Error
                // branch draws nothing, not even an empty box.
                val image = data.errorIcon
                if (image != 0) {
                    // The box takes the caller's modifier and centers the icon in it, so the error
                    // view fills the same area the image would have used.
                    Box(modifier = modifier, contentAlignment = Alignment.Center) {
                        Icon(
                            painter = painterResource(image),
                            contentDescription = data.contentDescription,
                            tint = resolveColorOrUnspecified(data.errorIconTint)
                        )
                    }
                }
            }
            else -> {
                // Заглушка на время загрузки.
                val background = modifier.background(colorResource(2131099705), RectangleShape)
                // The placeholder colour is applied before the optional wrapping. When isRound is
                // true, the coloured modifier is passed through b_2.F before it reaches the Box.
                Box(modifier = if (isRound) android.support.v4.media.session.b_2.F(background) else background)
            }
        }
    }

    /**
     * Оборачивает содержимое в набор CompositionLocal без ряби и индикации и с собственной плотностью.
     */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    fun themedImageContent(
        data: PartScrollerUiModel,
        modifier: Modifier,
        onAction: (Any?) -> Unit
    ) {
        // These locals apply to everything inside PartScroller. The ripple configuration is
        // cleared, indication is replaced by boundedRipple, and dp and sp values are measured with
        // the density that rememberMaxFontScale returns.
        CompositionLocalProvider(
            LocalRippleConfiguration provides null,
            LocalIndication provides boundedRipple,
            LocalDensity provides rememberMaxFontScale()
        ) {
            // The modifier, data and onAction go to PartScroller unchanged. This wrapper only
            // changes the environment it composes in.
            PartScroller(modifier = modifier, data = data, onAction = onAction)
        }
    }

    /**
     * Список, учитывающий масштаб шрифта и ресурсы темы.
     */
    @Composable
    fun showScaledLabel(
        modifier: Modifier = Modifier,
        iFaceCheckData: FaceCheckData,
        iFaceCheckVisibilityStyle: FaceCheckVisibilityStyle,
        iFaceCheckButtonStyle: ButtonConfig,
        overlayText: String? = null,
        overlayAttachment: Attachment? = null,
        overlayVisibilityState: Boolean = false,
        onIFaceStopActionListener: (() -> Unit)? = null) {
        // The font scale and resources are resolved here because the LazyColumn content lambda is
        // a LazyListScope builder, not a composable, so it cannot read CompositionLocals itself.
        val fontScale = LocalConfiguration.current.fontScale
        // The colour is resolved against both the current context and the current configuration,
        // and the result is passed into the list items.
        val color = resolveColorRes(LocalContext.current, LocalConfiguration.current, 2131099678, true)
        // Two dimension resources are read here. The one stored in circle is passed after
        // rectangle in the faceCheckItems call below.
        val circle = resolveDimenOrZero(2131165279)
        val rectangle = resolveDimenOrZero(2131165281)
        // Горизонтальный отступ только без оверлея.
        LazyColumn(
            modifier = if (!overlayVisibilityState) modifier.padding(horizontal = 22.dp) else modifier
        ) {
            // The arguments are positional, and rectangle comes before circle. Any change to
            // faceCheckItems' parameter order must be matched here.
            faceCheckItems(
                iFaceCheckButtonStyle,
                overlayVisibilityState,
                fontScale,
                color,
                rectangle,
                circle,
                iFaceCheckData,
                iFaceCheckVisibilityStyle,
                overlayText,
                overlayAttachment,
                onIFaceStopActionListener
            )
        }
    }

    /**
     * Отображает всплывающее содержимое в полноэкранном ConstraintLayout с фоном.
     */
    @Composable
    fun showPopupContent(
        modifier: Modifier = Modifier,
        info: FaceCheckInfo,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        onTertiary: (Any?) -> Unit
    ) {
        // The layout fills all available space and paints a background colour behind the popup, so
        // nothing under it shows through.
        ConstraintLayout(
            modifier = modifier.fillMaxSize().background(colorResource(2131099678), RectangleShape)
        ) {
            // The three callbacks go to FaceCheckPopupContent unchanged. Only onTertiary receives
            // an argument.
            FaceCheckPopupContent(
                info = info,
                onPrimary = onPrimary,
                onSecondary = onSecondary,
                onTertiary = onTertiary
            )
        }
    }

    /**
     * Возвращает копии элементов списка.
     */
    fun List<ToolbarItemData>.copyItemList(): List<ToolbarItemData> {
        // Builds a new list holding copy() of each item, so changing the returned list does not
        // change the receiver. An empty list gives an empty list.
        return map { it.copy() }
    }

    /** Создаёт пустой объект [Bundle]. */
    @JvmStatic
    fun emptyBundle() = Bundle(0)

    /** A new empty [Bundle] (the name some callers use for [emptyBundle]). */
    @JvmStatic
    fun newBundle(): Bundle = emptyBundle()

    /** [bundleOf] under the names some callers use. */
    @JvmStatic
    fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    /**
     * Same as createBundle: both forward the pairs to bundleOf.
     */
    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    /** The map's entries as a [Bundle], each value stored as [bundleOf] stores it. */
    @JvmStatic
    fun toBundle(map: Map<String, Any?>): Bundle = bundleOf(*map.toList().toTypedArray())

    /** Помогает в преобразовании пар значений в структуру [Bundle]. */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
        // The pair count is passed as the initial capacity. Duplicate keys are allowed, and a
        // later pair overwrites an earlier one.
        val bundle = Bundle(pairs.size)
        // Each value is matched by its runtime type, and the first matching branch wins. A Bundle
        // is caught before the Parcelable branch, and a String before any array or Serializable
        // branch. For example, "count" to 3 goes to putInt.
        for ((key, value) in pairs) {
            // A null value is stored through putString, so the key is present in the Bundle with a
            // null value.
            when (value) {
                null -> bundle.putString(key, null)
                is Boolean -> bundle.putBoolean(key, value)
                is Byte -> bundle.putByte(key, value)
                is Char -> bundle.putChar(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Short -> bundle.putShort(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is BooleanArray -> bundle.putBooleanArray(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is ShortArray -> bundle.putShortArray(key, value)
                is Array<*> -> {
                    // Тип массива определяется по типу его элементов.
                    val componentType = value::class.java.componentType!!
                    // The casts are unchecked, but the isAssignableFrom test just before each one
                    // makes sure the element type fits.
                    @Suppress("UNCHECKED_CAST")
                    when {
                        // Parcelable arrays are checked first, so an array of Parcelable objects
                        // that are also Serializable is stored as a Parcelable array.
                        Parcelable::class.java.isAssignableFrom(componentType) ->
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        // The String check must come before the CharSequence check. For example,
                        // arrayOf("a", "b") has component type String and goes to putStringArray.
                        String::class.java.isAssignableFrom(componentType) ->
                            bundle.putStringArray(key, value as Array<String>)
                        // Other CharSequence arrays, such as a declared Array<CharSequence>, reach
                        // this branch.
                        CharSequence::class.java.isAssignableFrom(componentType) ->
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        // Arrays whose element type is Serializable, such as Array<Int> with boxed
                        // Integer elements, are stored whole as a single Serializable value.
                        Serializable::class.java.isAssignableFrom(componentType) ->
                            bundle.putSerializable(key, value as Serializable)
                        else -> {
                            // Arrays declared as Array<Any> reach this branch even when empty,
                            // because Object's class is neither Parcelable, CharSequence nor
                            // Serializable.
                            val valueType = componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                        }
                    }
                }
                is Serializable -> bundle.putSerializable(key, value)
                is IBinder -> bundle.putBinder(key, value)
                is Size -> bundle.putSize(key, value)
                is SizeF -> bundle.putSizeF(key, value)
                else -> {
                    // Any value type not matched above, such as a List, stops the whole build with
                    // this exception. No partial Bundle is returned.
                    val valueType = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
        // The Bundle holds one entry per distinct key, in the types chosen above.
        return bundle
    }

    /**
     * Отправляет запрос передачи на адрес [requestUrl].
     */
    internal fun sendTransferRequest(
        requestUrl: String,
        requestBody: TransferRequest
    ): ResultWrapper<*> {
        // The builder gathers the body and URL, and buildRequest reads them, so both must be set
        // before that call.
        val builder = PayloadHolder()
        // Формирует тело запроса.
        val body = JSObject(null)
        // transferId is always written. retrieverId is added only when it is not null, so the key
        // is left out rather than sent as null.
        body.put("transferId", requestBody.transferId)
        requestBody.retrieverId?.let { body.put("retrieverId", it) }
        // The JSON object becomes the builder's primary payload, which the request is built from.
        builder.primary = body
        builder.setUrl(requestUrl)
        // The request is built from the builder's current state. Changes made to the builder after
        // this line do not reach the request.
        val request = builder.buildRequest()
        // The shared client from ComponentHolder is cast to HttpClient2, and the cast throws if
        // the instance is of another type. The request runs synchronously, and its response is
        // turned into a ResultWrapper by PaymentHelpers.toResult.
        return PaymentHelpers.toResult((ComponentHolder.getInstance().httpClient as HttpClient).execute(request, null))
    }

    /**
     * Возвращает локализованную строку ресурса для указанного кода локализации.
     *
     * @param resourceId ID строкового ресурса.
     * @param locale Код локализации.
     * @return Локализованная строка.
     */
    fun Context.getLocalizedString(resourceId: Int, locale: LocaleCode): String {
        // Создаем Locale в соответствии с переданным LocaleCode.
        val targetLocale = when (locale.ordinal) {
            // Первый код - язык ru.
            0 -> Locale("ru")
            // Второй код - язык kk.
            1 -> Locale("kk")
            // По умолчанию используем системную локаль.
            else -> Locale.getDefault()
        }

        // Получаем текущую конфигурацию.
        val configuration: Configuration = resources.configuration

        // Создаем новую конфигурацию на основе текущей.
        val config = Configuration(configuration)
        // The copied configuration gets the new locale, so the receiver's own configuration stays
        // unchanged. For example, ordinal 1 reads the string from kk-qualified resources, and
        // Android falls back to the default resources when there is no kk entry.
        config.setLocale(targetLocale)

        // Создаем новый контекст с новой конфигурацией.
        val localizedContext: Context = createConfigurationContext(config)

        // Возвращаем локализованную строку.
        return localizedContext.resources.getString(resourceId)
    }

    /**
     * Заполняет поля [ImageOptions] переданными значениями и возвращает тот же объект.
     */
    fun ImageOptions.applyImageOptions(
        imgLoading: String? = null,
        affectedFileType: String? = null,
        fileType: String? = null,
        imgError: Int? = null,
        successColor: Int? = null,
        colorFilter: (() -> Unit)? = null,
        crossfadeAnimation: Boolean = false,
        clear: Boolean = false): ImageOptions {
        // Every field is assigned, including those the caller left out. For example,
        // applyImageOptions(imgError = 5) also resets imgLoading to null and clear to false.
        this.imgLoading = imgLoading
        this.affectedFileType = affectedFileType
        this.imgError = imgError
        this.successColor = successColor
        this.colorFilter = colorFilter
        this.crossfadeAnimation = crossfadeAnimation
        this.clear = clear
        this.fileType = fileType
        // The same receiver is returned, so the call can be chained or used as an expression.
        return this
    }
}
