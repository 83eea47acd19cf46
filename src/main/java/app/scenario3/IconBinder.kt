/*
 * Binds images into IconView through Glide from byte arrays, URLs or drawable names, using
 * placeholders, letter-avatar fallbacks, corner rounding and progress spinners, and also maps
 * alert models, camera frames and scenario lists. Most URL loaders first pass the URL through
 * resolveDensityPlaceholders, which swaps one density token for a value that matches the screen.
 * When the view's circlePlaceholder flag is set, letter avatars from LetterAvatars are made round
 * by createCircularDrawable. Loaders that call clear first cancel any pending request on the view
 * before starting a new one. resetActivityState clears the prompt state held by the activity's
 * PermissionRequester.
 */
package app.scenario3

import app.transfer.model2.ActionModel
import alertdomain.AlertModel
import app.transfer.alert.MileVelUiModel
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import app.auth.session.SwitchLambda
import com.bumptech.glide.Glide
import com.otaliastudios.cameraview.frame.Frame
import contracts.ViewMarker
import app.chunk.ChunkData
import androidx.core.graphics.drawable.RoundedBitmapDrawable as CircularBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.content.ContextCompat
import app.image.CallbackRequestListener
import kz.garroro.mobile.R.drawable as IconResources
import app.image.LetterAvatars
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.core.SingleActivity
import app.actions.ActionMappers
import app.mapping8.PermissionRequester
import androidx.swiperefreshlayout.widget.CircularProgressDrawable as DrawableBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.GlideException
import actions.ActionHandler
import app.message2.BlackScreenView
import app.message2.ErrorScenarioParser
import transform.AccountState
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as TransformOption
import app.util3.AppHelpers

internal fun IconView.loadIconBytes(bytes: ByteArray?) {
    // A null array and an empty array both fall back to the view's placeholder, so Glide is not
    // asked to decode zero bytes.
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
    // The URL is rewritten only when it is non-null. A null URL is passed to Glide unchanged.
    val processedUrl = url?.resolveDensityPlaceholders()

    val requestManager = Glide.with(context).load(processedUrl)
        .apply(RequestOptions.placeholderOf(placeholder))

    // The same placeholder serves both while loading and on failure, so the view shows it in
    // either case.
    requestManager.apply(RequestOptions().error(placeholder))
        .into(this)
}

internal fun IconView.loadIconUrlOrResource(url: String?, resId: Int) {
    // The URL is loaded exactly as given, with no density tokens resolved. resId is used only as
    // the loading placeholder and not on error.
    Glide.with(context)
        .load(url)
        .placeholder(resId)
        .into(this)
}

internal fun IconView.loadIconWithFallback(url: String?, fallback: String?) {
    // With no URL, the avatar is set straight on the view and Glide is not involved.
    if (url != null) {
        val requestManager = Glide.with(context)
            .load(url.resolveDensityPlaceholders())

        // Here the letter avatar is only the error drawable, shown when the URL load fails.
        val placeholderDrawable = if (circlePlaceholder) {
            val bitmapDrawable = LetterAvatars.createLetterAvatar(context, fallback, null, null, null)
            createCircularDrawable(bitmapDrawable, context)
        } else {
            LetterAvatars.createLetterAvatar(context, fallback, null, null, null)
        }

        val requestOptions = RequestOptions().error(placeholderDrawable)
        requestManager.apply(requestOptions)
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
    // Apart from the callback listener, this follows the same placeholder and error setup as
    // loadIconUrl.
    val processedUrl = url?.resolveDensityPlaceholders()

    val requestManager = Glide.with(context)
        .load(processedUrl)
        .listener(CallbackRequestListener(0, resource as (GlideException?) -> Unit))
        .apply(RequestOptions.placeholderOf(placeholder))

    requestManager.apply(RequestOptions().error(placeholder))
        .into(this)
}

internal fun IconView.loadIconWithProgress(url: String?) {
    // The spinner is built in code. Its stroke is 3 dp in pixels, for example 6 px at density 2.0,
    // and its radius is 5% of the screen width, for example 54 px on a 1080 px wide screen.
    val circularProgressDrawable =
        DrawableBuilder(context).apply {
            strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                3f,
                this@loadIconWithProgress.resources.displayMetrics
            )
            centerRadius =
                (this@loadIconWithProgress.context.resources.displayMetrics.widthPixels * 0.05).toFloat()
            setColorSchemeColors(
                *intArrayOf(
                    ContextCompat.getColor(
                        this@loadIconWithProgress.context,
                        2131099992
                    )
                )
            )
            // The spinner is started before it is used, so it animates while it acts as the
            // placeholder.
            start()
        }

    Glide.with(context)
        .load(
            url
                ?.let {
                    // A URI with a scheme is loaded as a URL. A bare name is looked up by
                    // reflection as a drawable resource field, and if that lookup throws, the name
                    // string itself is loaded instead.
                    if (Uri.parse(it).isAbsolute) {
                        it.resolveDensityPlaceholders()
                    } else {
                        // A relative name is looked up as a drawable resource field
                        try {
                            val field = IconResources::class.java.getDeclaredField(it)
                            field.getInt(field)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        } ?: it
                    }
                }
        )
        .apply(RequestOptions.bitmapTransform(TransformOption(24)))
        .apply(RequestOptions.placeholderOf(circularProgressDrawable))
        .apply(RequestOptions.errorOf(2131231549))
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
            centerRadius =
                (this@loadIconWithCircleProgress.context.resources.displayMetrics.widthPixels * 0.05).toFloat()
            setColorSchemeColors(
                *intArrayOf(
                    ContextCompat.getColor(
                        this@loadIconWithCircleProgress.context,
                        2131099992
                    )
                )
            )
            start()
        }

    // The same transform chain, AccountState followed by 24 px corner rounding, is applied to both
    // the main request and the nested resource request.
    val requestOptions =
        RequestOptions().transform(
            AccountState(),
            TransformOption(24)
        )

    // Clearing first cancels any earlier request on this view before the new load is queued.
    Glide.with(context)
        .clear(this)
    Glide.with(context)
        .load(url?.resolveDensityPlaceholders())
        .apply(RequestOptions.placeholderOf(circularProgressDrawable))
        .apply(requestOptions)
        .N(
            Glide.with(context)
                .load(2131231549)
                .apply(requestOptions)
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
    // Size, text scale and color are passed through to the avatar in both branches. With a URL the
    // avatar appears only on error; without one it is shown at once.
    if (url != null) {
        val requestManager = Glide.with(context)
            .load(url.resolveDensityPlaceholders())

        val placeholderDrawable = if (circlePlaceholder) {
            val bitmapDrawable = LetterAvatars.createLetterAvatar(context, fallback, imageSize, textScale, color)
            createCircularDrawable(bitmapDrawable, context)
        } else {
            LetterAvatars.createLetterAvatar(context, fallback, imageSize, textScale, color)
        }

        val requestOptions = RequestOptions().error(placeholderDrawable)
        requestManager.apply(requestOptions)
        requestManager.d()
        requestManager.into(this)
    } else {
        // Unlike loadIconWithFallback, this no-URL branch also respects circlePlaceholder.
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
    val requestOptions = RequestOptions()

    // The placeholder resource is set only when one is given. Otherwise the options carry no
    // placeholder.
    placeholderResId?.let {
        requestOptions.placeholder(it).i(it)
    }

    // cornerRadius must be non-null here, because a null value throws before any loading starts.
    requestOptions.transform(
        TransformOption(
            cornerRadius!!
        )
    )

    Glide.with(context)
        .clear(this)
    Glide.with(context)
        .load(url?.resolveDensityPlaceholders()).listener(CallbackRequestListener(1, callback as ((GlideException?) -> Unit)?))
        .apply(requestOptions)
        .into(this)
}

internal fun resetActivityState(activity: Activity?): PermissionRequester? {
    // The result is null when the activity is null or is not a ViewMarker. Otherwise every prompt
    // field and flag is reset, so the next permission request starts from defaults, and the
    // requester is returned.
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

/**
 * Only the first matching token is replaced, checked in the order {dpi}, {density}, {scale}. For
 * example, "a_{dpi}_{scale}.png" on an xhdpi screen becomes "a_200_{scale}.png".
 */
internal fun String.resolveDensityPlaceholders(): String {
    var url = this

    when {
        url.contains("{dpi}") -> {
            // xxhdpi and any unlisted bucket map to 300.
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

            // Thresholds are checked from highest to lowest, so a density of 2.625 gives "x2". A
            // density below 1.0 gives "x3".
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

// Convert UI model -> domain entity
fun MileVelUiModel.toDomainModel(): AlertModel {
    // Each UI action is copied field by field into an ActionModel, keeping the list order.
    val ent_actions = this.actions.map {
        ActionModel(
            it.label,
            it.url,
            it.actionType
        )
    }

    // Blank strings become null in the domain model. toUiModel maps null back to an empty string,
    // so a round trip turns "  " into "".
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
    // Any RuntimeException raised while reading the frame's data or fields yields null instead of
    // a ChunkData, so callers must handle a missing frame.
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
    // Every parser is wrapped with the same functions list and delegate, in input order. An empty
    // input gives an empty list.
    val list = ArrayList<ScenarioBundle>()
    for (item in this) {
        list.add(ScenarioBundle(functions, delegate, item))
    }
    return list
}

/**
 * A new rounded drawable is built from the source drawable's bitmap, using the context's resources
 * for density.
 */
internal fun createCircularDrawable(
    drawable: BitmapDrawable,
    context: Context
): CircularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, drawable.bitmap).apply {
    // The setter also centres the bitmap and sets the corner radius to half the shorter side,
    // for example 30 for a 100 by 60 bitmap.
    isCircular = true
}
