/*
 * Gathers stand-alone UI and utility helpers in one companion object. The composables either set
 * ripple and indication locals before drawing other screens, or pick a cell renderer by subtype,
 * either Compose content or a classic view hosted through AndroidView. They also draw an action
 * button and a numbered label whose accessibility text is merged onto the parent. The plain
 * functions step a counter held in a MutableIntState, build and send a transfer-launch POST, read
 * a typed Parcelable on every API level, set window brightness, and swap one geo part inside a
 * message. No state is shared between them, and only the functions marked @Composable need a
 * composition to run.
 */
package app.bundle

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Window
import androidx.core.os.BundleCompat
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.Alignment
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import app.timer.lightModeConfiguration
import app.timer.rememberMaxFontScale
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
import receipt.model.CellData as PaymentType
import app.credentials.Credentials
import app.sheet.IconContent as ActionSheetContent
import androidx.compose.ui.res.colorResource as colorResourceCompat
import androidx.compose.ui.res.dimensionResource as dimensionResourceCompat
import androidx.compose.ui.res.painterResource as painterResourceCompat
import app.di.Injector
import app.json.JSObject
import app.list.ActionState
import app.list.ListItemKind
import app.messenger.item.ListItem
import app.messenger.models.message.MessageExt
import app.model.PartData
import app.model.PartGeo
import androidx.compose.foundation.background
import app.transfers.environment.TransfersEnvironmentImpl as EnvironmentConfig
import app.http.NetworkClient
import app.holder2.PayloadHolder
import app.deferred2.MappedResult
import app.analytics19.ResponseMapper
import app.async.mapResult
import app.deferred2.AsyncOperation
import app.typography.AppTextStyles
import app.timer.boundedRipple
import app.timer.withEmptySemantics
import app.ui.cell3.CellImageUiModel
import app.milenia.CellViewBinder
import app.milenia.CellViewFactory
import android.view.View

/**
 * The class has no instance members, so callers reach every helper as AppHelpers.name through the
 * companion.
 */
abstract class AppHelpers {

    companion object {
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun renderDataContent(
            modifier: Modifier,
            data: Credentials,
            onClick: (Int) -> Unit
        ) {
            // Setting LocalRippleConfiguration to null turns off Material3's own ripple, so
            // clickables inside fall back to LocalIndication, which is boundedRipple. LocalDensity
            // is replaced by whatever rememberMaxFontScale returns, so every dp and sp inside
            // DataContent is converted with that density instead of the screen's.
            CompositionLocalProvider(
                LocalRippleConfiguration provides null,
                LocalIndication provides boundedRipple,
                LocalDensity provides rememberMaxFontScale()
            ) {
                DataContent(
                    modifier = modifier,
                    data = data,
                    onClick = onClick
                )
            }
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun renderActionPanel(
            modifier: Modifier,
            onAction: (Any?) -> Unit,
            onDismiss: () -> Unit
        ) {
            // This sets the same ripple and indication pair as renderDataContent but leaves
            // LocalDensity alone, so ActionPanel keeps the device's font scale.
            CompositionLocalProvider(
                LocalRippleConfiguration provides null,
                LocalIndication provides boundedRipple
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
            // A null item draws nothing. An ImageCell shows its icon URL when one is set and falls
            // back to iconResId otherwise, and a missing title or description becomes an empty
            // string.
            when (item) {
                is ImageCell -> {
                    // Chosen: app.sheet.IconContent, the image cell over CellImageUiModel (it takes an onClick; this call gives none).
                    ActionSheetContent(
                        Modifier, onClick = {}, cellImage = CellImageUiModel(
                            item.title ?: "",
                            item.description ?: "",
                            AvatarImageUiModel(item.iconUrl ?: item.iconResId, size = AvatarSize.M),
                            true,
                            true
                        )
                    )
                }

                is Badge -> {
                    // The configuration is read during composition. The factory builds the view
                    // once, and update rebinds the item when the host recomposes. Each branch
                    // passes the same integer to both its factory and its binder.
                    val configuration = lightModeConfiguration(LocalConfiguration.current)
                    AndroidView(
                        factory = { context ->
                            CellViewFactory(configuration, item, 0).invoke(context) as View
                        },
                        modifier = modifier.fillMaxWidth(1f),
                        update = { view ->
                            CellViewBinder(item, 0).invoke(view)
                        }
                    )
                }

                is DefaultCell -> {
                    // This is the same hosting path as the Badge branch, differing only in the
                    // integer handed to CellViewFactory and CellViewBinder.
                    val configuration = lightModeConfiguration(LocalConfiguration.current)
                    AndroidView(
                        factory = { context ->
                            CellViewFactory(configuration, item, 1).invoke(context) as View
                        },
                        modifier = modifier.fillMaxWidth(1f),
                        update = { view ->
                            CellViewBinder(item, 1).invoke(view)
                        }
                    )
                }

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
            // The context is captured here because the rememberSaveable block below runs outside a
            // @Composable scope and cannot read LocalContext itself.
            val context = LocalContext.current
            // Example: ACTIVE gives a filterMenuSelected background with a defaultHighlight icon
            // tint, and every other state gives defaultWhite with primaryTextColor.
            val bgColor = remember(state) {
                if (state == ActionState.ACTIVE) R.color.filterMenuSelected else R.color.defaultWhite
            }
            val iconResId = remember(kind) {
                // The when has no else branch, so adding a ListItemKind needs a branch here and in
                // stepCounter.
                when (kind) {
                    ListItemKind.DETAIL -> R.drawable.ic_detail
                    ListItemKind.DOWNLOAD -> R.drawable.ic_share_custom
                    ListItemKind.DELETE -> R.drawable.ic_delete
                }
            }
            val textColor = remember(state) {
                if (state == ActionState.ACTIVE) R.color.defaultHighlight else R.color.primaryTextColor
            }
            // The text is rebuilt only when kind or state changes, and it survives configuration
            // changes. The actions object is not a key, so swapping it keeps the old text.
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
            // The modifier order matters: the background and the click area cover the padded size,
            // and the padding sits inside them. DELETE gets normal_padding while the other kinds
            // get spacing_xl. The icon has a null description, so screen readers announce only
            // this Box's text.
            Box(
                modifier = modifier
                    .semantics { contentDescription = text }
                    // Chosen: the made-up shapedBackground(1, colour, shape) read as foundation's background(colour,
                    // shape) by the colour's name (bgColor); the leading 1 is dropped (border(1.dp, ...) would keep it).
                    .background(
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
                contentAlignment = Alignment.Center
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
            // The description is not a key, so if only the description changes, the old spoken
            // text stays until number or title changes.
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
            // Merging descendants and setting the Row's own description, while each Text clears
            // its semantics, makes a screen reader announce only the text built by
            // labelDescription.
            Row(
                modifier = modifier
                    .padding(
                        horizontal = dimensionResourceCompat(
                            R.dimen.spacing_m
                        )
                    )
                    .semantics(mergeDescendants = true) { contentDescription = text },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // withEmptySemantics is chosen for UiHelpersKt.applyCommonModifier: helpers.UiHelpers
                // clears each text the same way under a parent that merges its own description.
                Text(
                    text = number.toString(),
                    style = AppTextStyles.headline(),
                    color = colorResourceCompat(R.color.primary_gray),
                    modifier = Modifier.alignByBaseline().withEmptySemantics()
                )
                // A null or empty title leaves just the number. When the title is present, both
                // Texts align by baseline so the headline number and the caption share one text
                // line.
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        style = AppTextStyles.caption(),
                        color = colorResourceCompat(
                            R.color.primary_gray_t
                        ),
                        modifier = (
                            Modifier
                                .padding(
                                    start = dimensionResourceCompat(
                                        R.dimen.normal_padding
                                    )
                                )
                                .alignByBaseline()
                        ).withEmptySemantics()
                    )
                }
            }
        }

        /**
         * The kind picks the operation: DETAIL adds one up to max, DOWNLOAD subtracts one down to
         * min, and DELETE resets to min. onChange fires only when the value really changes.
         * Example with min 0, max 3 and value 3: DETAIL does nothing, DOWNLOAD gives 2 and calls
         * onChange(2), and DELETE gives 0 and calls onChange(0). A value already below min is left
         * as it is by DELETE.
         */
        fun stepCounter(
            kind: ListItemKind,
            min: Int,
            max: Int,
            state: MutableIntState,
            onChange: ((Int) -> Unit)?
        ) {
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

        fun launchTransfer(
            url: String,
            startedFrom: String?,
            useNewVersion: Boolean
        ): AsyncOperation<Any?> {
            // The same route is looked up twice. route supplies the headers and header names, and
            // launchRoute supplies the path joined onto serviceUrl. Each cast throws if the
            // injected environment is not a TransfersEnvironmentImpl.
            val route = (Injector.get().environment as EnvironmentConfig).getPathProvider().find("Transfer Launch Path")
            val baseUrl = (Injector.get().environment as EnvironmentConfig).serviceUrl
            val launchRoute = (Injector.get().environment as EnvironmentConfig).getPathProvider().find("Transfer Launch Path")
            val fullPath = baseUrl + launchRoute.url
            val payloadHolder = PayloadHolder()
            // The last path segment alone decides the version. A URL ending in card-to-gold gets
            // "4.8" whatever useNewVersion is. Any other ending gets "4.7" when useNewVersion is
            // true and "4.4" when it is false.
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
            // The holder carries the version as secondary and a JSON body holding url and
            // startedFrom as primary. All three fields, together with the URL, are set before the
            // request is built.
            payloadHolder.secondary = version
            val jsObject = JSObject(null as String?)
            jsObject.putString("url", url)
            jsObject.putString("startedFrom", startedFrom)
            payloadHolder.primary = jsObject
            payloadHolder.setUrl(fullPath)
            val headers = route.headers
            // The headers and header names come from the route, while the URL is the environment's
            // base URL joined with the route path (chosen for build(method, headers): buildRequest
            // takes the route's one Map and its one List, the header names, and always POSTs).
            val request = payloadHolder.buildRequest(headers, route.kspHeaders)
            val networkClient = Injector.get().httpClient as NetworkClient
            // The returned operation yields the result after ResponseMapper has been applied, not
            // the raw response.
            return networkClient.executeAsync<Any?>(request, null).mapResult(
                ResponseMapper(9)
            )
        }

        /**
         * From API 34 on, this uses the class-typed BundleCompat getter. Below that, it reads
         * untyped and keeps the value only when clazz.isInstance passes, so a missing key or a
         * value of another type gives null.
         */
        fun getParcelableCompat(bundle: Bundle, key: String, clazz: Class<*>): Any? {
            return if (Build.VERSION.SDK_INT >= 34) {
                BundleCompat.getParcelable(
                    bundle,
                    key,
                    clazz
                )
            } else {
                val parcelable = bundle.getParcelable<Parcelable>(key)
                if (clazz.isInstance(parcelable)) parcelable else null
            }
        }

        /**
         * Assigning the attributes back to the window is what makes it apply the change; editing
         * the params alone does not notify the window. By the WindowManager.LayoutParams rules,
         * values from 0 to 1 set the brightness and a negative value returns control to the user's
         * setting.
         */
        fun Window.setScreenBrightness(screenBrightness: Float) {
            val attributes = this.attributes
            attributes.screenBrightness = screenBrightness
            this.attributes = attributes
        }

        // Replaces the geo part matching the given one in the first block that contains it.
        fun ListItem.replaceGeoPart(partGeo: PartGeo): ListItem {
            val parentId = partGeo.parentId
            val id = partGeo.id
            // A part matches only when both its id and its parentId equal those of partGeo, and
            // the search stops at the first block holding a match.
            val indexOfFirst = contentBlocks().indexOfFirst { block ->
                block.parts.any { part ->
                    val geo = part.content as? PartGeo
                    geo?.id == id && geo?.parentId == parentId
                }
            }
            // When nothing matches, the same instance is returned, so callers can compare by
            // reference to detect a no-op.
            if (indexOfFirst == -1) {
                return this
            }
            val oldBlock = contentBlocks()[indexOfFirst]
            // Every matching part in that block is replaced, not only the first, and each keeps
            // its old meta.
            val newParts = oldBlock.parts.map { part ->
                val geo = part.content as? PartGeo
                if (geo?.id == id && geo?.parentId == parentId) {
                    PartData(partGeo, part.meta)
                } else {
                    part
                }
            }
            val newBlock = oldBlock.withParts(newParts)
            // The cast throws if the message's ext is not Blocks. The index found in
            // contentBlocks() is applied to blocksExt.blocks, so the code relies on both lists
            // having the same order.
            val blocksExt = message.ext as MessageExt.Blocks
            val newBlocks = blocksExt.blocks.mapIndexed { index, block ->
                if (index == indexOfFirst) newBlock else block
            }
            val replacedExt = blocksExt.copy(blocks = newBlocks)
            // Only copies are built, so the original ListItem and message are left unchanged.
            return copy(message = message.copy(ext = replacedExt))
        }

    }
}
