/*
 * Compose building blocks and mappers for card, link, error and loading screens. CardView bridges
 * Compose state into an Android view: its texts, recipient and card state live in remembered
 * holders that an update lambda pushes into the view, while its other inputs reach only the
 * factory. LinkText chooses between Compose text and an Android view, and in the view case it
 * places ActionIconButton beside the view in a row sized so that the button can fill the height.
 * ErrorScreen turns an exception into an ErrorUiModel for ShowDataContent, and the two extension
 * functions map a session state to display text and a transfer source DTO to its domain model.
 */
package app.core2

import accountmappers.AccountMappers
import actions.ActionLambdas
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import apptheme.AppTheme
import authactions.AuthActionLambdas
import cardactions.CardActionHandler
import app.config2.CardState
import cardstate.CardTitleLambda
import cardstate.CardUpdateLambda
import cardstyles.CardStyle
import cardviews.CardViewFactory
import clicks.ClickLambdas
import di.AppComponents as AppComponent
import app.unavailable.UnavailableButton as ErrorAction
import errormodels.ErrorUiModel
import app.webconfig.ActionExecutorCompose
import di.AppComponents as ComponentHolder
import iconactions.IconClickLambda
import app.json.JSObject
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.messenger.groups.domain.models.GroupsInvalidAuthTicketException
import links.LinkTextModel
import linkviews.LinkSemanticsLambda
import linkviews.LinkViewFactory
import partners.Partner
import placeholders.PlaceholderStyle
import pressstate.PressedColorLambda
import progress.ProgressData
import progresscontent.ProgressContent
import recipientinfo.RecipientInfo
import recipientinfo.RecipientType
import recipients.NoRecipient
import recipients.SelectedRecipient
import retry.RetryLambda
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
import app.chat.model2.AppUtils.shadow
import statusmappers.StatusMappers
import strings.StringUtils
import typography.bodyTextStyle
import transferdto.TransferSourceDto
import transfersource.TransferSource
import transfersource.TransferSourceType
import uiutils.UiLambdas
import kz.garroro.mobile.view.UiUtils
import app.timer.clickableSafely
import app.timer.resolveColorOrDefault

/**
 * The Compose and mapping helpers of the merged app.core2.ViewFinder (lowered Compose code, kept as it was).
 */
object ViewFinderComposables {
        /**
         * A writable holder for a component; requireComponent does not read it and returns
         * ComponentHolder.component instead.
         */
        @JvmField
        var appComponent: AppComponent? = null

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
            // A fresh flag and a fresh factory are made on each composition, but only the factory
            // that creates the view ever sees its flag.
            val factoryState = BooleanRef()
            val savedValue = Ref.ObjectRef<Any?>()
            // The value from rememberSaveable survives recreation through saved instance state,
            // and the ObjectRef lets the factory read it.
            savedValue.element = rememberSaveable(init = remember { ActionLambdas(25) })
            val secondaryTextState = remember(secondaryText) { mutableStateOf(secondaryText) }
            // A null partner gives NoRecipient; otherwise the partner's id, name and logo URL
            // become a recipient of type PARTNER.
            val recipient = if (partner == null) {
                NoRecipient
            } else {
                SelectedRecipient(RecipientInfo(partner.id, partner.name, partner.logoUrl, RecipientType.PARTNER))
            }
            // Because it is keyed on partner, the holder keeps the recipient that was built when
            // that partner first appeared and is replaced only when the partner changes.
            val recipientState = remember(partner) { mutableStateOf(recipient) }
            // A derived state that is rebuilt only when primaryText changes; both the factory and
            // the update lambda read it.
            val primaryTextState = remember(primaryText) { derivedStateOf(CardTitleLambda(primaryText, 12)) }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // AndroidView's factory runs only once. Later changes to the texts, recipient and
                // card state reach the view only through this update lambda.
                val update = remember(secondaryTextState, primaryTextState, recipientState, cardStateHolder) {
                    // The lambda is rebuilt only when one of the four holders is replaced, which
                    // happens when the input it is keyed on changes.
                    CardUpdateLambda(secondaryTextState, primaryTextState, recipientState, cardStateHolder, 7)
                }
                // Label, enabled, actions and onClick reach only the factory, so values they take
                // after the view exists are not applied to it.
                AndroidView(
                    factory = CardViewFactory(label, primaryTextState, enabled, factoryState, savedValue, actions, onClick),
                    modifier = Modifier.fillMaxWidth(),
                    update = update,
                )
            }
        }

        /**
         * An outlined icon button whose icon tint and border color switch with its press state. A
         * null indication leaves it without a ripple.
         */
        @JvmStatic
        @Composable
        fun ActionIconButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
            // Remembered so that the same source reaches both clickable and the press observer
            // across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // First: icon tint, second: border color
            val (tintColorRes, borderColorRes) = if (!interactionSource.collectIsPressedAsState().value) {
                // The unpressed pair; while a press is held the pair below replaces it, and the
                // button recomposes with the new colors.
                2131099653 to 2131099660
            } else {
                2131099656 to 2131099662
            }
            // fillMaxHeight stretches the button to its parent's height; in LinkText the row's
            // IntrinsicSize.Max height makes that match the text view.
            Box(
                modifier = modifier
                    .border(2.dp, colorResource(borderColorRes), RoundedCornerShape(dimensionResource(2131165187)))
                    .fillMaxHeight()
                    .padding(horizontal = dimensionResource(2131165278), vertical = dimensionResource(2131165277))
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(2131231512),
                    contentDescription = null,
                    modifier = UiUtils.iconModifier(modifier),
                    tint = colorResource(tintColorRes),
                )
            }
        }

        /**
         * Wraps content in a box whose fill, border or shadow depend on the style, and which is
         * clickable for every style but OUTLINED. The click handler is remembered with no key, so
         * it stays the same object for the life of this call site.
         */
        @JvmStatic
        @Composable
        fun StyledCard(modifier: Modifier, style: CardStyle, content: @Composable BoxScope.() -> Unit) {
            val shape = RoundedCornerShape(dimensionResource(2131165190))
            // Styling is chosen by enum position, so reordering CardStyle entries changes which
            // look each style gets.
            val styleModifier = when (style.ordinal) {
                0 -> Modifier.background(colorResource(2131099676), shape)
                1 -> Modifier.background(colorResource(2131099677), shape)
                // Only this style draws a shadow, and it comes ahead of the background in the
                // modifier chain.
                2 -> Modifier.shadow(ShadowParams(0f, 0f, 2f, 24f, Y0.L_2.e(0.14f)))
                    .background(colorResource(2131099680), shape)
                // This style has no fill, only a 1 dp border in the same rounded shape.
                3 -> Modifier.background(Color.Transparent, shape).border(1.dp, colorResource(2131099697), shape)
                else -> throw NoWhenBranchMatchedException()
            }
            val onCardClick = remember { ClickLambdas(24) }
            // The horizontal padding comes before the style modifier, so the fill, border and
            // shadow are drawn inside that inset rather than under it.
            Box(
                modifier = modifier
                    .padding(horizontal = dimensionResource(2131165198))
                    .then(styleModifier)
                    .clickable(enabled = style != CardStyle.OUTLINED, onClick = onCardClick),
                contentAlignment = Alignment.TopStart,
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
            // Fills the width and centers the children vertically; the arrangement defaults to
            // Start.
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                children()
            }
        }

        /**
         * Shows a model's text as a link. The default onIconClick is a lambda remembered at the
         * call site, and it is used only in the Android view branch.
         */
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
                // The init lambda is keyed on the press-state object and rememberSaveable on its
                // value, so the color resource is chosen again each time a press starts or ends.
                val colorInit = remember(isPressed) { PressedColorLambda(isPressed, 3) }
                val colorRes = rememberSaveable(isPressed.value, init = colorInit)
                val parsedColor = model.textColor?.let { it.resolveColorOrDefault(colorRes) }
                // A color given in the model takes precedence over the pressed or unpressed
                // resource color.
                val textColor = parsedColor ?: colorResource(colorRes)
                val text = buildAnnotatedString {
                    withStyle(SpanStyle(textDecoration = J1.j_2.c)) {
                        append(model.text)
                    }
                }
                // The semantics lambda is rebuilt only when the context or the model changes.
                val semanticsProperties = remember(context, model) { LinkSemanticsLambda(16, context, model) }
                // The same interaction source drives both the click handling and the pressed color
                // above.
                Text(
                    text = text,
                    modifier = modifier.clickableSafely(interactionSource, onLongClick, onClick)
                        .semantics(mergeDescendants = false, properties = semanticsProperties),
                    color = textColor,
                    style = bodyTextStyle(),
                )
            } else {
                // IntrinsicSize.Max makes the row as tall as its tallest child, so the icon
                // button's fillMaxHeight matches the text view.
                Row(
                    modifier = modifier.height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131165277)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A new factory is made only when the model or either click callback changes.
                    val factory = remember(onLongClick, model, onClick) { LinkViewFactory(10, model, onLongClick, onClick) }
                    // The weight lets the text view take the remaining width while the icon keeps
                    // its own size.
                    AndroidView(factory = factory, modifier = Modifier.weight(1f))
                    // Without this flag the row holds only the text view.
                    if (model.showActionIcon) {
                        val onActionClick = remember(onIconClick) { IconClickLambda(0, onIconClick) }
                        ActionIconButton(onClick = onActionClick)
                    }
                }
            }
        }

        /**
         * Every composable inside the content sees these locals: no Material ripple configuration,
         * a bounded ripple as the indication, and the density returned by rememberMaxFontScale.
         */
        @JvmStatic
        @Composable
        @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
        fun ProgressOverlay(
            data: ProgressData,
            onProgressChanged: (Float) -> Unit,
            onClick: () -> Unit,
            onClose: (() -> Unit)?,
        ) {
            val context = LocalContext.current
            CompositionLocalProvider(
                androidx.compose.material3.LocalRippleConfiguration provides null,
                androidx.compose.foundation.LocalIndication provides app.timer.boundedRipple,
                androidx.compose.ui.platform.LocalDensity provides app.timer.rememberMaxFontScale(),
                content = ProgressContent(onClose, onClick, context, data, onProgressChanged),
            )
        }

        @JvmStatic
        @Composable
        fun LoadingPlaceholder(modifier: Modifier = Modifier) {
            // The background comes before the padding, so it covers the full width, padded edges
            // included.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .background(colorResource(2131099676))
                    .padding(horizontal = dimensionResource(2131165279), vertical = dimensionResource(2131165278)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AppTheme.PlaceholderHeader(style = PlaceholderStyle.HEADER)
                Spacer(Modifier.height(dimensionResource(2131165278)))
                // The two placeholder bars are 16 dp tall at 80% and 50% of the width, below the
                // header.
                com.bumptech.glide.RoundedContainer(Modifier.height(16.dp).fillMaxWidth(0.8f), null)
                Spacer(Modifier.height(dimensionResource(2131165277)))
                com.bumptech.glide.RoundedContainer(Modifier.height(16.dp).fillMaxWidth(0.5f), null)
            }
        }

        @JvmStatic
        @Composable
        fun Separator(modifier: Modifier = Modifier) {
            Spacer(modifier.fillMaxWidth().height(2.dp).background(colorResource(2131099657)))
        }

        /**
         * Builds a title, icon, message and optional action from the exception, then hands them
         * with a retry callback to ShowDataContent, which fills the screen.
         */
        @JvmStatic
        @Composable
        fun ErrorScreen(exception: Exception, onClick: (Exception) -> Unit) {
            val context = LocalContext.current
            // This exception type is handled before any error code is read. The other branches
            // only apply to AsyncException details.
            val uiModel = if (exception is GroupsInvalidAuthTicketException) {
                // Uses the same strings as the INVALID_AUTH_TICKET code below, but with a
                // different action lambda.
                ErrorUiModel(
                    context.getString(2131952475),
                    2131231891,
                    context.getString(2131952479),
                    ErrorAction(context.getString(2131952457), AuthActionLambdas(28)),
                )
            } else {
                // An exception that is not an AsyncException, or one that carries no error, leaves
                // details null and falls to the generic branch.
                val details = (exception as? AsyncException)?.error
                // Titles and messages sent with the error override the local defaults. A missing
                // code or an unknown one gives the generic model with no action button.
                when (details?.code) {
                    "ACTION_UNAVAILABLE" -> ErrorUiModel(
                        details?.title ?: context.getString(2131952943),
                        2131231891,
                        details?.description ?: context.getString(2131952942),
                        ErrorAction(context.getString(2131952432), AuthActionLambdas(29)),
                    )

                    "INVALID_AUTH_TICKET" -> ErrorUiModel(
                        details?.title ?: context.getString(2131952475),
                        2131231891,
                        details?.description ?: context.getString(2131952479),
                        ErrorAction(context.getString(2131952457), ActionLambdas(1)),
                    )

                    "UPDATE_REQUIRED" -> ErrorUiModel(
                        details?.title ?: context.getString(2131952430),
                        2131231495,
                        details?.description ?: context.getString(2131952429),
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
            ActionExecutorCompose.ShowDataContent(
                Modifier.fillMaxSize().background(colorResource(2131099676)),
                uiModel,
                onAction,
                currentComposer, 0, 0,
            )
        }

        /**
         * ComponentHolder and AppComponent both alias di.AppComponents, so this reads that shared
         * component.
         */
        @JvmStatic
        fun requireComponent(): AppComponent = ComponentHolder.component

        /**
         * Several connection states share one string, as do IdleState and RunningState; any state
         * not listed throws.
         */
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
                val totalSeconds = this.delayMillis
                // 3725 seconds give hours 1, minutes 2, seconds 5, shown as "01:02:05". 65 seconds
                // give "01:05", with the hours part left out when it is zero. 36000 gives
                // "10:00:00".
                val hours = totalSeconds / 3600
                // 3600 gives hours 1, minutes 0 and seconds 0, shown as 01:00:00; 600 gives no
                // hours part and shows as 10:00.
                val minutes = totalSeconds % 3600 / 60
                val secs = totalSeconds % 60
                // Ten or more hours are printed without padding, so 360000 seconds give "100:"
                // before the minutes.
                val hoursText = if (1L <= hours && hours < 10L) "0$hours:" else if (hours > 9L) "$hours:" else ""
                // A zero or negative part falls through to "00", so a negative count renders as
                // "00:00".
                val minutesText = if (1L <= minutes && minutes < 10L) "0$minutes:" else if (minutes > 9L) "$minutes:" else "00:"
                val secondsText = if (1L <= secs && secs < 10L) "0$secs" else if (secs > 9L) secs.toString() else "00"
                hoursText + minutesText + secondsText
            }
            // Chosen: SessionState is an open class here; this throws as the first commit's exhaustive sealed when does.
            else -> throw NoWhenBranchMatchedException()
        }

        /**
         * Builds the domain transfer source from the DTO: the type and status are mapped, nested
         * details are mapped only when present, and the remaining fields are copied over.
         */
        @JvmStatic
        fun TransferSourceDto.toDomain(): TransferSource {
            // A null type maps to a null source type. Mapping is by enum position, so the DTO enum
            // order must match these three entries.
            val sourceType = type?.let {
                // Positions 0, 1 and 2 pick the three source types; any other position throws.
                when (it.ordinal) {
                    0 -> TransferSourceType.OWN_PRODUCT
                    1 -> TransferSourceType.INTERNATIONAL_CARD
                    2 -> TransferSourceType.SAVED_INTERNATIONAL_CARD
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // The status goes to StatusMappers whether or not a type was present.
            val sourceStatus = StatusMappers.toDomain(status)
            // Nested card, account and deposit details are mapped only when present. Otherwise
            // they stay null.
            val card = cardDetails?.let { android.support.v4.media.session.b_2.J(it) }
            val account = accountDetails?.let { AccountMappers.toDomain(it) }
            val deposit = depositDetails?.let { com.bumptech.glide.d_2.G(it) }
            // The arguments are positional, so their order must match the parameters of
            // TransferSource's constructor.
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
}
