/*
 * Runs one of several composables chosen by caseId, casting the captured receiver and argument to
 * the types that composable takes and p1 to the Composer. Cases take one of two shapes: direct
 * calls that pass the Composer and a fixed changed-flags value last, and calls handed to
 * ComposeCalls.compose with the Composer, where the composable runs inside a lambda. A caseId with
 * no branch does nothing. If a caseId is paired with captured values of other types, the cast
 * throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import accountmodel.Account
import app.ui.avatar.AvatarLetterUiModel
import app.model.badge.BadgeModel
import badge2.BadgeAccentUiModel
import badgeview.MessageBadgeView
import cellmessage.CellMessage
import ui.cellmessage.CellMessageUiModel
import chatcontent.AvatarLetter
import chatcontent.renderDataContent
import app.chat.table.ChatTableViewUiModel
import ui.chips.ChipsGroupMessageUiModel
import app.states.Closeables
import components.ReaderUtils
import app.compose.ComposableContent
import chat2.ChatDateHeaderUiModel
import html.HtmlFormatter
import app.ui.compose4.GridCell
import catalog.GridSkeleton
import header.CelestaChatMessageDateHeader
import kz.garroro.core.ui.design_system.core_components.badge.view.BadgeAccent
import layout.ComposeCalls
import helpers.AppHelpers
import iconbadge.RenderBadge
import app.badge.IconBadgeUiModel
import app.ui.models.InformerLiteUiModel
import messages.ChipsGroupMessage
import app.ui.dialog.UiHelpers.InformerLite
import app.messagestatus.MessageStatusUiModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.skeleton.SkeletonScreenUiModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import uihelpers.UiHelpers
import app.core2.ViewFinderComposables
import java.util.ArrayList

/**
 * The composable cases of ActionDispatcher, split out of it: p1 is the Composer, p2 is not read.
 */
class ActionDispatcherCompose(val caseId: Int, val receiver: Any?, val argument: Any?) :
    (Any?, Any?) -> Unit {

    /**
     * Every listed case casts p1 to Composer, so any other first argument throws
     * ClassCastException before a composable runs.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // The when is a statement with no else branch, so a caseId with no match returns without
        // calling anything.
        when (caseId) {
            1 -> MessageBadgeView(
                receiver as Modifier,
                argument as BadgeModel,
                p1 as Composer,
                updateChangedFlags(1)
            )

            // Unlike its neighbours, this call takes the changed flags and Composer first, then
            // the captured values.
            2 -> com.bumptech.glide.e_2.m(
                updateChangedFlags(1),
                p1 as Composer,
                receiver as Int?,
                argument as String
            )

            // This case passes 9 as the changed-flags value, where most direct cases pass 1.
            3 -> renderDataContent(
                receiver as ChatTableViewUiModel,
                argument as Modifier,
                p1 as Composer,
                updateChangedFlags(9)
            )

            // The receiver must be a java.util.ArrayList, not just any List. Case 17 accepts any
            // List.
            4 -> ReaderUtils.ItemList(
                receiver as ArrayList<*>,
                argument as ModifierCompanion,
                p1 as Composer,
                updateChangedFlags(1)
            )

            // ModifierCompanion is an alias for Modifier.Companion, so the argument must be that
            // companion object itself. A chained Modifier fails the cast.
            5 -> ReaderUtils.AccountCard(
                receiver as Account,
                argument as ModifierCompanion,
                p1 as Composer,
                updateChangedFlags(1)
            )

            // The argument is the zero-argument callback passed straight to CellMessage.
            7 -> CellMessage(
                receiver as CellMessageUiModel,
                argument as Function0<Unit>,
                p1 as Composer,
                updateChangedFlags(1)
            )

            // The Modifier is fixed to the companion object here, so only the model and the
            // callback come from the captured values.
            9 -> ChipsGroupMessage(
                receiver as ChipsGroupMessageUiModel,
                ModifierCompanion,
                argument as Function1<Any?, Unit>,
                p1 as Composer,
                updateChangedFlags(9)
            )

            // The casts sit inside the lambda, so they run only when ComposeCalls.compose invokes
            // it, not when this branch is entered.
            10 -> ComposeCalls.compose(p1 as Composer) { ViewFinderComposables.ErrorScreen(
                receiver as Exception,
                argument as Function1<Any?, Unit>
            ) }

            // The argument may be any Modifier here, not only the companion.
            15 -> ComposeCalls.compose(p1 as Composer) { RenderBadge(
                receiver as IconBadgeUiModel,
                argument as Modifier
            ) }

            16 -> ComposeCalls.compose(p1 as Composer) { CelestaChatMessageDateHeader(
                receiver as ChatDateHeaderUiModel,
                argument as ModifierCompanion
            ) }

            // Any List is accepted here, unlike case 4.
            17 -> AppHelpers.ItemsColumn(
                receiver as List<*>,
                argument as ModifierCompanion,
                p1 as Composer,
                updateChangedFlags(1)
            )

            // This case takes a message status model and requires the Modifier companion object.
            18 -> HtmlFormatter.MessageStatus(
                receiver as MessageStatusUiModel,
                argument as ModifierCompanion,
                p1 as Composer,
                updateChangedFlags(1)
            )

            // The argument is a zero-argument callback, as in case 7.
            20 -> Closeables.SkeletonScreen(
                receiver as SkeletonScreenUiModel,
                argument as Function0<Unit>,
                p1 as Composer,
                updateChangedFlags(1)
            )

            // The receiver is the Modifier and the argument is the cell, the reverse of the
            // model-first cases.
            22 -> ComposeCalls.compose(p1 as Composer) { GridSkeleton(
                receiver as Modifier,
                argument as GridCell
            ) }

            // This case passes the ComposableContent slot along unchanged, with 49 as its
            // changed-flags value.
            23 -> UiHelpers.Section(
                receiver as Modifier,
                argument as ComposableContent,
                p1 as Composer,
                updateChangedFlags(49)
            )

            // As in case 9, the companion Modifier is supplied here and only the model and the
            // callback are captured.
            25 -> ComposeCalls.compose(p1 as Composer) { InformerLite(
                receiver as InformerLiteUiModel,
                ModifierCompanion,
                argument as Function1<Any?, Unit>
            ) }

            // The receiver is the Modifier and the argument is the model, the reverse of most
            // cases.
            26 -> AvatarLetter(
                receiver as ModifierCompanion,
                argument as AvatarLetterUiModel,
                p1 as Composer,
                updateChangedFlags(1)
            )

            // ViewFinder.FinderFrame stands nowhere: chosen ActionIconButton, ViewFinder's one (Modifier, () -> Unit) composable.
            27 -> ComposeCalls.compose(p1 as Composer) { ViewFinderComposables.ActionIconButton(
                receiver as ModifierCompanion,
                argument as Function0<Unit>
            ) }

            // This calls the BadgeAccent member of HtmlFormatter with the Modifier first and the
            // accent model second.
            28 -> ComposeCalls.compose(p1 as Composer) { HtmlFormatter.BadgeAccent(
                receiver as Modifier,
                argument as BadgeAccentUiModel
            ) }
        }
    }
}
