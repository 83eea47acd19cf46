package app.bundle

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Range
import android.view.Surface
import android.view.Window
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import app.R
import app.actions.ActionsHolder
import app.avatar.AvatarImageUiModel
import app.banner3.AvatarSize
import receipt.model.Badge
import receipt.model.DefaultCell
import receipt.model.ImageCell
import app.cells.PaymentType
import kz.garroro.mobile.util.Credentials
import app.design.ActionSheetContent
import app.design.colorResourceCompat
import app.design.dimensionResourceCompat
import app.design.painterResourceCompat
import app.di.Injector
import app.list.ActionState
import app.list.ListItemKind
import app.messenger.item.ListItem
import app.messenger.models.message.MessageExt
import app.model.PartData
import app.model.PartGeo
import app.modifier.shapedBackground
import app.network.EnvironmentConfig
import app.network.NetworkClient
import app.holder2.PayloadHolder
import app.deferred2.MappedResult
import app.analytics19.ResponseMapper
import app.result.ResultMapping
import app.tasks.ContinuationListener
import app.typography.AppTextStyles
import app.timer.UiHelpersKt
import app.ui.cell3.CellImageUiModel
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class AppHelpers {

    abstract val itemProvider: A9.b_2

    // Falls back to the default positional key when the interval defines no key.
    open fun getItemKey(index: Int): Any {
        val interval = itemProvider.m(index)
        // The item's position inside its interval is the global index minus the interval's start;
        // for example, index 7 in an interval starting at 5 gives local index 2. The key lambda
        // receives that local index, while the fallback key is built from the global index.
        val itemIndex = index - interval.a
        return interval.c.key?.invoke(itemIndex) ?: q0.f_2(index)
    }

    companion object {
        @Composable
        fun renderDataContent(
            modifier: Modifier,
            data: Credentials,
            onClick: (Int) -> Unit
        ) {
            // The composition locals are overridden only for the content inside this provider, and
            // they are restored for siblings.
            CompositionLocalProvider(
                B0.b0_2.b provides null,
                androidx.compose.foundation.e_2.a provides UiHelpersKt.indication,
                androidx.compose.ui.platform.k0_2.f provides UiHelpersKt.platformLocalValue()
            ) {
                DataContent(
                    modifier = modifier,
                    data = data,
                    onClick = onClick
                )
            }
        }

        @Composable
        fun renderActionPanel(
            modifier: Modifier,
            onAction: (Any?) -> Unit,
            onDismiss: () -> Unit
        ) {
            CompositionLocalProvider(
                B0.b0_2.b provides null,
                androidx.compose.foundation.e_2.a provides UiHelpersKt.indication
            ) {
                ActionPanel(
                    modifier = modifier,
                    onAction = onAction,
                    onDismiss = onDismiss
                )
            }
        }

        @Composable
        fun renderItemByType(modifier: Modifier, item: PaymentType?) {
            when (item) {
                is ImageCell -> {
                    ActionSheetContent(
                        model = CellImageUiModel(
                            item.title ?: "",
                            item.subtitle ?: "",
                            AvatarImageUiModel(item.image ?: item.fallbackImage, size = AvatarSize.M),
                            true,
                            true
                        )
                    )
                }

                is Badge -> {
                    val configuration = UiHelpersKt.rememberConfiguration(LocalConfiguration.current)
                    // The factory runs once per view instance, and the update block rebinds the
                    // item on each recomposition.
                    AndroidView(
                        factory = { context ->
                            createBadgeView(context, configuration, item)
                        },
                        modifier = androidx.compose.foundation.layout.c_2.c(modifier, 1f),
                        update = { view ->
                            updateBadgeView(view, item)
                        }
                    )
                }

                is DefaultCell -> {
                    val configuration = UiHelpersKt.rememberConfiguration(LocalConfiguration.current)
                    AndroidView(
                        factory = { context ->
                            createCellView(context, configuration, item)
                        },
                        modifier = androidx.compose.foundation.layout.c_2.c(modifier, 1f),
                        update = { view ->
                            updateCellView(view, item)
                        }
                    )
                }

                // A null item renders nothing.
                null -> {}
            }
        }

        @Composable
        fun renderActionItem(
            modifier: Modifier,
            kind: ListItemKind,
            state: ActionState,
            actions: ActionsHolder,
            onClick: () -> Unit
        ) {
            val context = LocalContext.current
            // Colour and icon resources are recomputed only when the state or kind they depend on
            // changes.
            val bgColor = remember(state) {
                if (state == ActionState.ACTIVE) R.color.filterMenuSelected else R.color.defaultWhite
            }
            val iconResId = remember(kind) {
                when (kind) {
                    ListItemKind.DETAIL -> R.drawable.ic_detail
                    ListItemKind.DOWNLOAD -> R.drawable.ic_share_custom
                    ListItemKind.DELETE -> R.drawable.ic_delete
                }
            }
            val textColor = remember(state) {
                if (state == ActionState.ACTIVE) R.color.defaultHighlight else R.color.primaryTextColor
            }
            // The accessibility text is rebuilt only when the kind or state changes, and it
            // survives configuration changes through saved state.
            val text = rememberSaveable(
                kind,
                state
            ) {
                actions.describe(
                    context,
                    kind,
                    state
                )
            }
            Box(
                modifier = modifier
                    .semantics { contentDescription = text }
                    .shapedBackground(
                        1,
                        colorResourceCompat(bgColor),
                        RoundedCornerShape(
                            dimensionResourceCompat(R.dimen.dimen_8dp)
                        )
                    )
                    .clickable {
                        onClick.invoke()
                    }
                    .padding(
                        if (kind == ListItemKind.DELETE) dimensionResourceCompat(R.dimen.normal_padding) else dimensionResourceCompat(R.dimen.spacing_xl)
                    ),
                contentAlignment = R0.b_2.p
            ) {
                Icon(
                    painter = painterResourceCompat(iconResId),
                    contentDescription = null,
                    tint = colorResourceCompat(textColor)
                )
            }
        }

        @Composable
        fun renderNumberedLabel(
            number: Int,
            modifier: Modifier,
            title: String?,
            description: String?
        ) {
            val context = LocalContext.current
            // The description is kept across recomposition and recreation, and it is recomputed
            // only when the number or title changes.
            val text = rememberSaveable(
                number,
                title
            ) {
                labelDescription(
                    context,
                    description,
                    title,
                    number
                )
            }
            Row(
                modifier = modifier
                    .padding(
                        horizontal = dimensionResourceCompat(
                            R.dimen.spacing_m
                        )
                    )
                    .semantics(mergeDescendants = true) { contentDescription = text },
                verticalAlignment = R0.b_2.H
            ) {
                Text(
                    text = number.toString(),
                    style = AppTextStyles.headline(),
                    color = colorResourceCompat(R.color.primary_gray),
                    modifier = UiHelpersKt.applyCommonModifier(Modifier.alignByBaseline())
                )
                // The title text is drawn only when it is non-empty. Both texts align by baseline,
                // so the headline-sized number and the caption-sized title share a common
                // baseline.
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        style = AppTextStyles.caption(),
                        color = colorResourceCompat(
                            R.color.primary_gray_t
                        ),
                        modifier = UiHelpersKt.applyCommonModifier(
                            Modifier
                                .padding(
                                    start = dimensionResourceCompat(
                                        R.dimen.normal_padding
                                    )
                                )
                                .alignByBaseline()
                        )
                    )
                }
            }
        }

        fun stepCounter(
            kind: ListItemKind,
            min: Int,
            max: Int,
            state: MutableIntState,
            onChange: ((Int) -> Unit)?
        ) {
            // DETAIL increments and DOWNLOAD decrements within min..max, and DELETE jumps straight
            // to min. The callback fires only when the value actually changed, so a press at a
            // bound is a no-op. For example, with min 0, max 3 and value 3, DETAIL does nothing,
            // while DELETE sets the value to 0 and reports 0.
            when (kind) {
                ListItemKind.DETAIL -> {
                    if (state.intValue < max) {
                        state.intValue = state.intValue + 1
                        onChange?.invoke(state.intValue)
                    }
                }

                ListItemKind.DOWNLOAD -> {
                    if (state.intValue > min) {
                        state.intValue = state.intValue - 1
                        onChange?.invoke(state.intValue)
                    }
                }

                ListItemKind.DELETE -> {
                    if (state.intValue > min) {
                        state.intValue = min
                        onChange?.invoke(state.intValue)
                    }
                }
            }
        }

        fun applyCaptureParameters(builder: CaptureRequest.Builder, config: B.r0_2) {
            val options = sA.b_2.d(config).a()
            // Each option's key is taken from the option itself, and the option's value is looked
            // up from the same options object.
            for (option in options.b() as Set<B.c_2>) {
                val key = option.c as CaptureRequest.Key<Any>
                try {
                    builder.set(key, options.f(option))
                } catch (e: IllegalArgumentException) {
                    // Options the builder does not accept are skipped.
                    Objects.toString(key)
                }
            }
        }

        fun applyCaptureIntent(builder: CaptureRequest.Builder, templateType: Int, parameters: k1.b_2) {
            // A capture intent is set only for the two template and flag combinations below. Every
            // other combination leaves the template's own intent untouched.
            val captureIntentParams = if (templateType == 3 && parameters.a) {
                val hashMap = HashMap<CaptureRequest.Key<*>, Any>()
                hashMap[CaptureRequest.CONTROL_CAPTURE_INTENT] = 1
                Collections.unmodifiableMap(hashMap)
            } else if (templateType != 4) {
                Collections.emptyMap<CaptureRequest.Key<*>, Any>()
            } else if (parameters.b) {
                val hashMap2 = HashMap<CaptureRequest.Key<*>, Any>()
                hashMap2[CaptureRequest.CONTROL_CAPTURE_INTENT] = 2
                Collections.unmodifiableMap(hashMap2)
            } else {
                Collections.emptyMap<CaptureRequest.Key<*>, Any>()
            }
            for (entry in captureIntentParams.entries) {
                builder.set(entry.key as CaptureRequest.Key<Any>, entry.value)
            }
        }

        suspend fun awaitTask(
            task: D7.u_2
        ): Any? {
            // For a task that has already completed, a failure is reported before cancellation and
            // a result is returned only when neither applies. This mirrors what the listener path
            // does asynchronously.
            if (task.q()) {
                val exception = task.m()
                if (exception != null) {
                    throw exception
                }
                if (task.d) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.n()
            } else {
                // The listener runs on the thread that completes the task, so the continuation
                // resumes from there without an extra dispatch.
                return suspendCancellableCoroutine { continuation ->
                    task.d(
                        CallerThreadExecutor.INSTANCE,
                        ContinuationListener(continuation, 20)
                    )
                }
            }
        }

        @Throws(CameraAccessException::class)
        fun buildCaptureRequest(
            captureConfig: B.K_2,
            cameraDevice: CameraDevice?,
            configuredSurfaceMap: HashMap<B.T_2, Surface>?,
            isFrontCamera: Boolean,
            templateParams: k1.b_2
        ): CaptureRequest? {
            if (cameraDevice == null) {
                return null
            }
            val list = Collections.unmodifiableList(captureConfig.a)
            val surfaces = ArrayList<Surface>()
            for (deferrableSurface in list as List<B.T_2>) {
                val surface = configuredSurfaceMap!![deferrableSurface]
                if (surface != null) {
                    surfaces.add(surface)
                } else {
                    throw IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap")
                }
            }
            // If the config lists no surfaces, no request is built and null is returned.
            if (surfaces.isEmpty()) {
                return null
            }
            val templateId = captureConfig.c
            val cameraCaptureResult = captureConfig.h
            // Template 5 reprocesses the earlier capture result when one is available.
            val builder =
                if (templateId == 5 && cameraCaptureResult != null && cameraCaptureResult.k() is TotalCaptureResult) {
                    cameraDevice.createReprocessCaptureRequest(cameraCaptureResult.k() as TotalCaptureResult)
                } else if (templateId == 5) {
                    cameraDevice.createCaptureRequest(
                        if (isFrontCamera) 1 else 2
                    )
                } else {
                    cameraDevice.createCaptureRequest(templateId)
                }
            // The capture intent is applied right after the builder is created, so the options
            // applied later can still override it.
            applyCaptureIntent(builder, templateId, templateParams)
            val config = captureConfig.b
            var fpsRange: Any? = B.j_2.f
            try {
                // A missing key throws IllegalArgumentException. That exception is swallowed so
                // the default value is kept.
                fpsRange = config.f(B.K_2.k)
            } catch (e: IllegalArgumentException) {
            }
            val range = fpsRange as Range<*>?
            Objects.requireNonNull(range)
            // The target FPS range is written only when the configured range differs from the
            // default one. When the key is absent, the read throws, the default stays in place,
            // and the request keeps the template's own FPS range.
            var targetFpsRange: Any? = B.j_2.f
            if (range != targetFpsRange) {
                try {
                    targetFpsRange = config.f(B.K_2.k)
                } catch (e: IllegalArgumentException) {
                }
                val range1 = targetFpsRange as Range<Int>?
                Objects.requireNonNull(range1)
                builder.set(
                    CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                    range1
                )
            }
            // The checks run in order, so the first value that is 1 wins and turns stabilization
            // off, even when the other value asks for a mode. A value of 2 from the first getter
            // takes precedence over a value of 2 from the second.
            if (captureConfig.b() == 1 || captureConfig.c() == 1) {
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 0)
            } else if (captureConfig.b() == 2) {
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 2)
            } else if (captureConfig.c() == 2) {
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 1)
            }
            if (config.c.containsKey(B.K_2.i)) {
                builder.set(
                    CaptureRequest.JPEG_ORIENTATION,
                    config.f(B.K_2.i) as Int?
                )
            }
            if (config.c.containsKey(B.K_2.j)) {
                // The stored quality is an Int, but the JPEG_QUALITY key takes a Byte. Values
                // above 127 wrap when narrowed.
                builder.set(
                    CaptureRequest.JPEG_QUALITY,
                    (config.f(B.K_2.j) as Int).toByte()
                )
            }
            // Generic options are applied after the fixed fields above, so any of the same keys
            // present in the options overwrite the values set earlier.
            applyCaptureParameters(builder, config)
            // Targets are added only after every parameter is set, and in the same order as the
            // config's surface list.
            val iterator = surfaces.iterator()
            while (iterator.hasNext()) {
                builder.addTarget(iterator.next())
            }
            // The tag is carried on the built request so capture callbacks can match a result back
            // to the config that produced it.
            builder.setTag(captureConfig.g)
            return builder.build()
        }

        fun launchTransfer(
            url: String,
            startedFrom: String?,
            useNewVersion: Boolean
        ): MappedResult {
            val route = (Injector.get().environment as EnvironmentConfig).routes().route("Transfer Launch Path")
            val baseUrl = (Injector.get().environment as EnvironmentConfig).baseUrl()
            val launchRoute = (Injector.get().environment as EnvironmentConfig).routes().route("Transfer Launch Path")
            val fullPath = baseUrl + launchRoute.path
            val payloadHolder = PayloadHolder()
            // The protocol version is chosen by the URL's last path segment first. The flag only
            // decides between the two remaining versions when the segment is not one of the listed
            // ones.
            val version = if (Uri.parse(url).lastPathSegment == "card-to-card"
                || Uri.parse(url).lastPathSegment == "card-to-gold"
                || Uri.parse(url).lastPathSegment == "gold-to-card"
                || Uri.parse(url).lastPathSegment == "garroro-client"
                || Uri.parse(url).lastPathSegment == "card-to-international"
            ) {
                "4.8"
            } else if (useNewVersion) {
                "4.7"
            } else {
                "4.4"
            }
            payloadHolder.secondary = version
            val jsObject = Lr.b_2(null as String?)
            jsObject.S("url", url)
            jsObject.S("startedFrom", startedFrom)
            payloadHolder.primary = jsObject
            payloadHolder.setUrl(fullPath)
            val headers = route.headers
            // The method and headers come from the route, while the URL is the environment's base
            // URL joined with the route path.
            val request = payloadHolder.build(route.method, headers)
            val networkClient = Injector.get().httpClient as NetworkClient
            // The raw network response is converted through the mapper before it is returned, so
            // callers only receive the mapped result.
            return ResultMapping.map(
                networkClient.execute(request, null),
                ResponseMapper(9)
            )
        }

        fun zb.g_2.resolveKClass(): KClass<*>? {
            return when (this) {
                is zb.b_2 -> b
                is Bb.g0_2 -> a.resolveKClass()
                else -> null
            }
        }

        fun getParcelableCompat(bundle: Bundle, key: String, clazz: Class<*>): Any? {
            // The typed bundle lookup is used only on API 34 and above. Older versions read the
            // value untyped and return null when it is not an instance of the requested class.
            return if (Build.VERSION.SDK_INT >= 34) {
                C.b_2.b(
                    bundle,
                    key,
                    clazz
                )
            } else {
                val parcelable = bundle.getParcelable<Parcelable>(key)
                if (clazz.isInstance(parcelable)) parcelable else null
            }
        }

        fun Window.setScreenBrightness(screenBrightness: Float) {
            val attributes = this.attributes
            attributes.screenBrightness = screenBrightness
            // Window attributes must be assigned back for the change to reach the window manager.
            // Changing the copy returned by the getter has no effect on its own.
            this.attributes = attributes
        }

        // Replaces the geo part matching the given one in the first block that contains it.
        fun ListItem.replaceGeoPart(partGeo: PartGeo): ListItem {
            val parentId = partGeo.parentId
            val id = partGeo.id
            // A part matches only when both its id and its parentId equal the new part's. Only the
            // first block containing a match is rebuilt.
            val indexOfFirst = contentBlocks().indexOfFirst { block ->
                block.parts.any { part ->
                    val geo = part.content as? PartGeo
                    geo?.id == id && geo?.parentId == parentId
                }
            }
            // When no block matches, the same item is returned unchanged.
            if (indexOfFirst == -1) {
                return this
            }
            val oldBlock = contentBlocks()[indexOfFirst]
            val newParts = oldBlock.parts.map { part ->
                val geo = part.content as? PartGeo
                if (geo?.id == id && geo?.parentId == parentId) {
                    // The part's meta is kept and only its content is swapped. Every matching part
                    // in that block is replaced.
                    PartData(partGeo, part.meta)
                } else {
                    part
                }
            }
            val newBlock = oldBlock.withParts(newParts)
            // The cast assumes the message extension holds blocks. The new block is placed at the
            // same index that was found in the content blocks.
            val blocksExt = message.ext as MessageExt.Blocks
            val newBlocks = blocksExt.blocks.mapIndexed { index, block ->
                if (index == indexOfFirst) newBlock else block
            }
            val replacedExt = blocksExt.copy(blocks = newBlocks)
            return copy(message = message.copy(ext = replacedExt))
        }

    }
}
