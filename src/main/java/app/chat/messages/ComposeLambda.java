/*
 * Packs the arguments of one composable call into four Object slots and an int, so that the call
 * can be made later through Function2.invoke with a Composer and an Integer. Each constructor sets
 * caseId and fills target, state, callback and onDismiss in the layout that one or more cases
 * read. invoke switches on caseId, casts the slots back to the types that case expects, and calls
 * the matching renderer or view function. The slot names do not describe their contents: state
 * holds a Modifier in most cases but a Function0 or Function1 in others. A slot holding an object
 * of another type fails the cast in invoke.
 */
package app.chat.messages;

import app.model.Block;
import app.model.PartAmount;
import app.model.PartButton;
import app.model.PartButtonInfo;
import app.model.PartOriginMessage;
import app.model.PartReply;
import app.model.PartSteps;
import app.model.TextPart;

import reader.ReaderUtils;

import app.model2.TwoIcons;
import app.model2.AppBarStyle;

import surveyui.SurveyItems;

import app.call.status.UiHelpers;

import app.ui.dialog.ViewUtils;

import accessibility.AccessibilityCompat;
import app.flow.action.ActionBase;
import attachments.AttachmentPartUiModel;
import parcel.models.PlainAudioUiModel;
import app.partbanner.PartBannerUiModel;
import buttons.ButtonInfoUiModel;
import ui.partcall.PartCallUiModel;
import cancellation.Cancellable;
import app.comment.reply.PartCommentReplyUiModel;
import app.ui.models.InformerIcon;
import app.ui.models.InformerUiModel;
import labels.LabelViews;
import androidx.compose.ui.Modifier;
import origin.OriginMessageUiModel;
import parts.ActionViews;
import parts.PartViews;
import plain.PlainItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.model.search.InputSearchUiModel;
import app.survey.SurveyItemData;
import tasks.Callable;
import app.video.PartVideoUiModel;
import widgets.ContextUtils;

import android.os.Parcelable;

import androidx.compose.ui.platform.P0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import text.TextStyle;

// caseId selects which composable this lambda forwards its captured arguments to.
public final class ComposeLambda implements Function2 {
    /**
     * Chooses the branch in invoke. Six constructors fix it (13, 11, 22, 19, 10 and 9) and three
     * take it from their id argument. Any value with no case label, 22 included, reaches the
     * default search-input branch.
     */
    public final int caseId;
    /**
     * First slot. It usually holds the model or renderer the branch works on, but a String in case
     * 12 and a Modifier.Companion in case 21.
     */
    public final Object target;
    /**
     * Cast to Modifier in most branches, to Function0 in cases 8, 9 and 11, and to Function1 in
     * case 21.
     */
    public final Object state;
    /**
     * Holds the part for cases 0 to 6, an AppBarStyle in case 8, a Modifier.Companion in case 11,
     * an InformerIcon in case 12, a TextStyle in case 19, a String in case 21, a Function1 in case
     * 9 and the default, and a Function0 elsewhere.
     */
    public final Object callback;
    /**
     * Holds the Block for cases 0 to 6, a Function1 in case 10, a Cancellable in case 19, a P0_2
     * in case 21 and a Function0 everywhere else.
     */
    public final Object onDismiss;
    /**
     * Either the base changed mask, which is ORed with 1 before updateChangedFlags, or a plain
     * argument to the callee. It is a plain argument in cases 8, 10, 11, 13, 21 and the default,
     * where the changed mask comes from a constant instead.
     */
    public final int flags;

    /**
     * Fixes case 13. The changed argument is not stored, so only flags reaches actionButton, where
     * it follows the changed mask.
     */
    public ComposeLambda(ActionBase target, Modifier state, Function0 callback, Function0 onDismiss, int changed, int flags) {
        this.caseId = 13;
        this.target = target;
        this.state = state;
        this.callback = callback;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    /**
     * Takes its case from id and stores flags as given. Its slot layout (model in target, Modifier
     * in state, two Function0 callbacks) matches branches such as 7, 14 to 18 and 20.
     */
    public ComposeLambda(Parcelable target, Modifier state, Function0 callback, Function0 onDismiss, int flags, int id) {
        this.caseId = id;
        this.target = target;
        this.state = state;
        this.callback = callback;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    /**
     * The second argument goes to callback and the Modifier to state. This is the layout cases 0
     * to 6 read: renderer in target, part in callback, Block in onDismiss.
     */
    public ComposeLambda(Object target, Parcelable callback, Object onDismiss, Modifier state, int flags, int id) {
        this.caseId = id;
        this.target = target;
        this.callback = callback;
        this.onDismiss = onDismiss;
        this.state = state;
        this.flags = flags;
    }

    /**
     * Always case 11; note that state holds a Function0 here, not a Modifier, and the informer
     * branch casts it that way.
     */
    public ComposeLambda(InformerUiModel target, Modifier.Companion callback, Function0 onDismiss, Function0 state, int changed, int flags) {
        // changed is not kept; flags is handed to informer after the fixed changed mask.
        this.caseId = 11;
        this.target = target;
        this.callback = callback;
        this.onDismiss = onDismiss;
        this.state = state;
        this.flags = flags;
    }

    /**
     * Keeps flags as an ordinary value next to four object slots and discards changed; id alone
     * selects the branch.
     */
    public ComposeLambda(Object target, Object callback, int flags, Object onDismiss, Callable state, int changed, int id) {
        this.caseId = id;
        this.target = target;
        this.callback = callback;
        this.flags = flags;
        this.onDismiss = onDismiss;
        this.state = state;
    }

    public ComposeLambda(Modifier state, InputSearchUiModel target, Function1 callback, Function0 onDismiss, int changed, int flags) {
        // 22 matches no case label, so invoke takes the default branch and calls searchInput with
        // this layout.
        this.caseId = 22;
        this.state = state;
        this.target = target;
        this.callback = callback;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    public ComposeLambda(Modifier state, String target, TextStyle callback, Cancellable onDismiss, int flags) {
        // Case 19 is the only layout with a TextStyle in callback and a Cancellable in onDismiss.
        this.caseId = 19;
        this.state = state;
        this.target = target;
        this.callback = callback;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    public ComposeLambda(SurveyItemData target, int flags, Modifier state, Function0 callback, Function1 onDismiss, int changed) {
        // The int here is a plain argument rather than a mask base, because case 10 passes it
        // straight to surveyItem. The Function1 lands in onDismiss.
        this.caseId = 10;
        this.target = target;
        this.flags = flags;
        this.state = state;
        this.callback = callback;
        this.onDismiss = onDismiss;
    }

    public ComposeLambda(PlainAudioUiModel target, Function1 callback, Function0 onDismiss, Function0 state, int flags) {
        // state receives a Function0, matching the cast in case 9.
        this.caseId = 9;
        this.target = target;
        this.callback = callback;
        this.onDismiss = onDismiss;
        this.state = state;
        this.flags = flags;
    }

    /**
     * changedArg is cast to Integer and dereferenced, so a null or non-Integer value throws. Its
     * number is then discarded in favour of the captured flags. Each branch makes exactly one call
     * and returns Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseId) {
        case 0:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            // Case 0 renders a PartAmount through renderInfoRow. Flags 6 becomes 6 | 1 = 7, and
            // updateChangedFlags turns that into the callee's changed mask. Every branch based on
            // flags repeats this step.
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ((ChatItemRenderer)this.target).renderInfoRow((PartAmount)this.callback, (Block)this.onDismiss, (Modifier)this.state, $composer, $changed);
            return Unit.INSTANCE;
        }
        case 19:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            // onDismiss carries a Cancellable in this branch rather than a callback.
            LabelViews.label((Modifier)this.state, (String)this.target, (TextStyle)this.callback, (Cancellable)this.onDismiss, $composer, $changed);
            return Unit.INSTANCE;
        }
        case 5:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ((ChatItemRenderer)this.target).renderCallPart((PartOriginMessage)this.callback, (Block)this.onDismiss, (Modifier)this.state, $composer, $changed);
            return Unit.INSTANCE;
        }
        case 20:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            // Cases 20, 17, 16, 15, 18, 14 and 7 share one shape: model from target, Modifier from
            // state, then callback and onDismiss as the two Function0 arguments in that order.
            ViewUtils.originMessagePart((OriginMessageUiModel)this.target, (Modifier)this.state, (Function0)this.callback, (Function0)this.onDismiss, $composer, $changed);
            return Unit.INSTANCE;
        }
        case 17:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            AccessibilityCompat.commentReplyPart((PartCommentReplyUiModel)this.target, (Modifier)this.state, (Function0)this.callback, (Function0)this.onDismiss, $composer, $changed);
            return Unit.INSTANCE;
        }
        case 16:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ReaderUtils.callPart((PartCallUiModel)this.target, (Modifier)this.state, (Function0)this.callback, (Function0)this.onDismiss, $composer, $changed);
            return Unit.INSTANCE;
        }
        case 15:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ContextUtils.buttonInfoPart((ButtonInfoUiModel)this.target, (Modifier)this.state, (Function0)this.callback, (Function0)this.onDismiss, $composer, $changed);
            return Unit.INSTANCE;
        }
        case 8:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // Case 8 passes updateChangedFlags(1) instead of deriving the mask from flags. flags
            // travels as the third twoIconsBar argument, and the two Function0 slots go in
            // onDismiss-then-state order.
            int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
            PartViews.twoIconsBar(
                    (TwoIcons)this.target,
                    (AppBarStyle)this.callback,
                    this.flags,
                    (Function0)this.onDismiss,
                    (Function0)this.state,
                    $composer,
                    $changed
            );
            return Unit.INSTANCE;
        }
        case 10:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // Uses the same fixed mask of 1. Here flags is the second surveyItem argument, between
            // the SurveyItemData and the Modifier.
            int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
            SurveyItems.surveyItem(
                    (SurveyItemData)this.target,
                    this.flags,
                    (Modifier)this.state,
                    (Function0)this.callback,
                    (Function1)this.onDismiss,
                    $composer,
                    $changed
            );
            return Unit.INSTANCE;
        }
        case 13:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // Uses the constant 49 as the changed input, then passes flags as a separate trailing
            // int after the changed mask.
            int $changed = RecomposeScopeImplKt.updateChangedFlags(49);
            ActionViews.actionButton((ActionBase)this.target, (Modifier)this.state, (Function0)this.callback, (Function0)this.onDismiss, $composer, $changed, this.flags);
            return Unit.INSTANCE;
        }
        case 12:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            // The argument order differs from the shared shape: String from target first,
            // InformerIcon from callback, Function0 from onDismiss, and the Modifier last.
            AccessibilityCompat.informerIcon(
                    (String)this.target,
                    (InformerIcon)this.callback,
                    (Function0)this.onDismiss,
                    (Modifier)this.state,
                    $composer,
                    $changed
            );
            return Unit.INSTANCE;
        }
        case 18:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            PartViews.attachmentPart(
                    (AttachmentPartUiModel)this.target,
                    (Modifier)this.state,
                    (Function0)this.callback,
                    (Function0)this.onDismiss,
                    $composer,
                    $changed
            );
            return Unit.INSTANCE;
        }
        case 14:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            LabelViews.bannerPart(
                    (PartBannerUiModel)this.target,
                    (Modifier)this.state,
                    (Function0)this.callback,
                    (Function0)this.onDismiss,
                    $composer,
                    $changed
            );
            return Unit.INSTANCE;
        }
        case 11:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // Keeps the fixed mask of 1 and passes flags last; state is cast to Function0,
            // matching how the constructor stored it.
            int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
            AccessibilityCompat.informer(
                    (InformerUiModel)this.target,
                    (Modifier.Companion)this.callback,
                    (Function0)this.onDismiss,
                    (Function0)this.state,
                    $composer,
                    $changed,
                    this.flags
            );
            return Unit.INSTANCE;
        }
        case 7:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ContextUtils.videoPart(
                    (PartVideoUiModel)this.target,
                    (Modifier)this.state,
                    (Function0)this.callback,
                    (Function0)this.onDismiss,
                    $composer,
                    $changed
            );
            return Unit.INSTANCE;
        }
        case 9:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            // plainAudioItem takes no Modifier; its three callbacks come from callback, onDismiss
            // and state in that order.
            PlainItemKt.plainAudioItem(
                    (PlainAudioUiModel)this.target,
                    (Function1)this.callback, (Function0)this.onDismiss, (Function0)this.state, $composer, $changed
            );
            return Unit.INSTANCE;
        }
        case 21:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
            // Case 21 reads a Modifier.Companion from target, a String from callback, a P0_2 from
            // onDismiss and a Function1 from state, with flags as the third argument.
            UiHelpers.textInput(
                    (Modifier.Companion)this.target,
                    (String)this.callback,
                    this.flags,
                    (P0_2)this.onDismiss,
                    (Function1)this.state,
                    $composer,
                    $changed
            );
            return Unit.INSTANCE;
        }
        case 6:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ((ChatItemRenderer)this.target).renderImageCard((TextPart) this.callback,
                                (Block)this.onDismiss,
                                (Modifier)this.state,
                        $composer,
                        $changed
                        );
        return Unit.INSTANCE;}
        // Cases 1 to 4 and 6 follow case 0: the ChatItemRenderer in target draws the part in
        // callback for the Block in onDismiss, with state as the Modifier.
        case 1:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ((ChatItemRenderer)this.target).renderContactPart(
                        (PartReply)this.callback, (Block)this.onDismiss, (Modifier)this.state, $composer, $changed
                        );
        return Unit.INSTANCE;}
        case 4:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ((ChatItemRenderer)this.target).renderGallery((PartSteps)this.callback,
                                (Block)this.onDismiss,
                                (Modifier)this.state,
                        $composer,
                        $changed
                        );
        return Unit.INSTANCE;}
        case 3:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ((ChatItemRenderer)this.target).renderMediaPart((PartButtonInfo)this.callback,
                                (Block)this.onDismiss,
                                (Modifier)this.state,
                        $composer,
                        $changed
                        );
        return Unit.INSTANCE;}
        case 2:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ((ChatItemRenderer)this.target).renderTextButton((PartButton)this.callback,
                                (Block)this.onDismiss,
                                (Modifier)this.state,
                        $composer,
                        $changed
                        );
        return Unit.INSTANCE;}
        default:{
            Composer $composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // Reached by caseId 22 and by any other unmatched id. The slot order shifts so that
            // state, a Modifier, comes first, and flags trails the changed mask.
            int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
            UiHelpers.searchInput(
                (Modifier)this.state,
                (InputSearchUiModel)this.target,
                (Function1)this.callback,
                        (Function0)this.onDismiss,
                $composer,
                $changed,
                this.flags
                        );
        return Unit.INSTANCE;}
    }
    }
}
