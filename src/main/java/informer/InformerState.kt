package informer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the design-system informer (DsInformer) shows: a colour state (success, neutral, error,
 * warning) with its description, optional title and icon flag, and the extra line or control that
 * state allows (its [type]). Saved with the view's state.
 */
sealed class InformerState : Parcelable {
    abstract val type: InformerType
    abstract val description: String
    abstract val title: String?
    abstract val hasIcon: Boolean
}

@Parcelize
data class SuccessState(
    override val type: TextType,
    override val description: String,
    override val title: String?,
    override val hasIcon: Boolean,
) : InformerState()

@Parcelize
data class NeutralState(
    override val type: LinkType,
    override val description: String,
    override val title: String?,
    override val hasIcon: Boolean,
) : InformerState()

@Parcelize
data class ErrorState(
    override val type: ActionType,
    override val description: String,
    override val title: String?,
    override val hasIcon: Boolean,
) : InformerState()

@Parcelize
data class WarningState(
    override val type: ButtonType,
    override val description: String,
    override val title: String?,
    override val hasIcon: Boolean,
) : InformerState()

/** The family of extras an informer state takes: one family per state. */
sealed interface InformerType : Parcelable

/** Extras of the error state: nothing, a secondary text, a button, a link, or the compact style. */
sealed class ActionType : InformerType

@Parcelize
object NoActionType : ActionType()

@Parcelize
data class SecondaryActionType(val text: String) : ActionType()

@Parcelize
data class ButtonActionType(val text: String) : ActionType()

@Parcelize
data class LinkActionType(val text: String) : ActionType()

@Parcelize
object CompactActionType : ActionType()

/** Extras of the success state: nothing, a secondary text, or the compact style. */
sealed class TextType : InformerType

@Parcelize
object NoneTextType : TextType()

@Parcelize
data class SecondaryTextType(val text: String) : TextType()

@Parcelize
object CompactTextType : TextType()

/** Extras of the neutral state: nothing, a link, or the compact style. */
sealed class LinkType : InformerType

@Parcelize
object NoneLinkType : LinkType()

@Parcelize
data class LinkLinkType(val text: String) : LinkType()

@Parcelize
object CompactLinkType : LinkType()

/** Extras of the warning state: nothing, a link, or the compact style. */
sealed class ButtonType : InformerType

@Parcelize
object NoneButtonType : ButtonType()

@Parcelize
data class LinkButtonType(val text: String) : ButtonType()

@Parcelize
object CompactButtonType : ButtonType()
