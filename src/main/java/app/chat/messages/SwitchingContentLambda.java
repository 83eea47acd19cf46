/*
 * Replays one captured composable call when invoked with a Composer and an Integer. One of three
 * constructors fills owner, argument, extra and changed, each placing its parameters differently.
 * invoke then casts those fields to the types that the branch for kind expects, so each kind must
 * be paired with the constructor and values its branch reads. Kinds 0 to 15 call a
 * ChatItemRenderer method on owner, 16 to 21 a MessageAttachmentsView method, 22 to 28 static
 * helpers, and the default branch a group actions panel. Each branch builds flags with
 * updateChangedFlags, passes the Composer along, and returns Unit.INSTANCE.
 */
package app.chat.messages;

import app.model.PartBanner;
import app.model.PartComment;
import app.model.PartCommentReply;
import app.model.PartDate;
import app.model.PartGeo;
import app.model.PartLinkDefault;
import app.model.PartItems;
import app.model.PartProducts;
import app.model.PartLabel;
import app.model.PartGroup;
import app.model.PartStars;
import app.model.PartStatusHeader;
import app.model.TableBlock;
import app.model.PartTicket;
import app.model.PartVoiceCall;
import app.model.Separator2;
import app.model.Block;

import reader.ReaderUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import app.model2.Icon2;
import app.model2.IconAndBadge;
import app.model2.IconAndLogo;
import app.model2.IconTinted;
import app.model2.ParcelableItem;
import app.model2.AppBarStyle;

import handlers.ItemAction;

import app.group.Group;
import app.lambda2.BadgeConverter;

import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.message3.Attachment;
import app.message3.AudioMessage;
import app.message3.FileMessage;
import app.message3.GeoMessage;
import app.message3.VideoAttachment;

import ui.cellmessage.CellMessageUiModel;
import ui.compose.ResultCardContent;

import app.ui.dialog.UiHelpers;

/**
 * Re-invokes one of several composables with the captured arguments; {@link #kind} selects which one.
 */
public final class SwitchingContentLambda implements Function2 {
    /**
     * Fixed at construction, so one instance replays the same call every time it is invoked.
     */
    public final int kind;
    /**
     * The receiver for kinds 0 to 21, the first call argument for 22 to 28, and the Group in the
     * default branch; its runtime type must match that branch's cast or invoke throws
     * ClassCastException.
     */
    public final Object owner;
    /**
     * A Modifier for most renderer kinds, but a Block for kind 4, a Modifier.Companion for kinds
     * 16 to 18, 20 and 21, a Function0 for kinds 24 to 28 and a Function1 in the default branch.
     */
    public final Object extra;
    /**
     * The content model being drawn for most kinds; for kind 22 it is a Function1, for 23 a
     * Function0, for 24 to 28 an AppBarStyle and in the default branch a Function1.
     */
    public final Object argument;
    /**
     * For most kinds this is the caller's changed mask, whose low bit invoke sets before calling
     * updateChangedFlags; kinds 26 to 28 instead pass it on as a position and build their flags
     * from 1 alone.
     */
    public final int changed;

    /**
     * Matches the layout that kinds 26 to 28 read: item becomes owner, style becomes argument,
     * onClick becomes extra, and position is kept in changed for those branches to pass through.
     */
    public SwitchingContentLambda(Parcelable item, AppBarStyle style, int position, Function0 onClick, int flags, int kind) {
        this.kind = kind;
        this.owner = item;
        this.argument = style;
        this.changed = position;
        this.extra = onClick;
    }

    /**
     * Puts the modifier in extra and the action in argument. The action-first order of the general
     * constructor would swap them, so the cases that read extra as a Modifier depend on this
     * placement.
     */
    public SwitchingContentLambda(Object obj, Modifier modifier, ItemAction action, int i, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.extra = modifier;
        this.argument = action;
        this.changed = i;
    }

    /**
     * General layout with the second value in argument and the third in extra, so a renderer kind
     * built here must receive its model second and its Modifier third; i is the changed mask and
     * i2 the kind.
     */
    public SwitchingContentLambda(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.argument = obj2;
        this.extra = obj3;
        this.changed = i;
    }

    /**
     * p0 must be the Composer and p1 a non-null Integer; the Integer is only unboxed or
     * null-checked, and its value plays no part in the call.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        int position;
        Composer composer;
        String text;
        int flags;
        Attachment reply;
        AudioMessage audio;
        GeoMessage geo;
        FileMessage file;
        VideoAttachment video;
        AppBarStyle model;
        Modifier.Companion companion;
        Modifier modifier;
        CellMessageUiModel model2;
        // Any kind above 28 falls to the default branch, which expects a Group owner and two
        // Function1 values. An unknown kind therefore fails with a cast error rather than being
        // ignored.
        switch (this.kind) {
            case 0:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                // Setting bit 0 turns a stored mask of 4 into 5 before updateChangedFlags; a mask
                // that already has bit 0 set, such as 5, goes through unchanged.
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderGroup((PartGroup) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 1:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderVoiceCall((PartVoiceCall) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 2:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderLinkDefault((PartLinkDefault) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 3:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderStatusHeader((PartStatusHeader) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 4:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                // Only this ChatItemRenderer kind passes extra as a Block instead of a Modifier.
                // The constructor used for kind 4 has to store a Block there.
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderDate((PartDate) this.argument, (Block) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 5:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderComment((PartComment) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 6:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderBanner((PartBanner) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 7:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderProducts((PartProducts) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 8:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderGeo((PartGeo) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 9:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderItems((PartItems) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 10:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderStars((PartStars) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 11:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderCommentReply((PartCommentReply) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 12:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderSeparator((Separator2) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 13:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderLabel((PartLabel) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 14:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderTicket((PartTicket) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 15:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ChatItemRenderer) this.owner).renderTable((TableBlock) this.argument, (Modifier) this.extra, composer, flags);
                return Unit.INSTANCE;
            // For kinds 16 to 28, p1 is null-checked with getClass instead of unboxed; a null p1
            // still throws NullPointerException, and the value is not read.
            case 16:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                video = (VideoAttachment) this.argument;
                // For these MessageAttachmentsView kinds extra must be a Modifier.Companion, not an
                // arbitrary Modifier. Kind 19 is the exception.
                companion = (Modifier.Companion) this.extra;
                ((MessageAttachmentsView) this.owner).renderVideo(video, companion, composer, flags);
                return Unit.INSTANCE;
            case 17:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                file = (FileMessage) this.argument;
                companion = (Modifier.Companion) this.extra;
                ((MessageAttachmentsView) this.owner).renderFile(file, companion, composer, flags);
                return Unit.INSTANCE;
            case 18:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                audio = (AudioMessage) this.argument;
                companion = (Modifier.Companion) this.extra;
                ((MessageAttachmentsView) this.owner).renderAudio(audio, companion, composer, flags);
                return Unit.INSTANCE;
            case 19:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Kind 19 reads a String as its model and a general Modifier, and renderText takes
                // its parameters in reverse order, flags first and text last.
                text = (String) this.argument;
                modifier = (Modifier) this.extra;
                ((MessageAttachmentsView) this.owner).renderText(flags, composer, modifier, text);
                return Unit.INSTANCE;
            case 20:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                reply = (Attachment) this.argument;
                companion = (Modifier.Companion) this.extra;
                ((MessageAttachmentsView) this.owner).renderReplyQuote(reply, companion, composer, flags);
                return Unit.INSTANCE;
            case 21:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Kind 21 passes a GeoMessage to renderGeneric, so the model stored in argument
                // must be a GeoMessage.
                geo = (GeoMessage) this.argument;
                companion = (Modifier.Companion) this.extra;
                ((MessageAttachmentsView) this.owner).renderGeneric(geo, companion, composer, flags);
                return Unit.INSTANCE;
            case 22:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Here owner is the ArrayList of items rather than a receiver, and the static
                // helper receives the list, the Modifier from extra and the Function1 from
                // argument, in that order.
                ReaderUtils.renderList((ArrayList) this.owner, (Modifier) this.extra, (Function1) this.argument, composer, flags);
                return Unit.INSTANCE;
            case 23:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                modifier = (Modifier) this.extra;
                // The card model comes from owner and the click Function0 from argument, so when
                // built with the general constructor the model goes first, the Function0 second
                // and the Modifier third.
                model2 = (CellMessageUiModel) this.owner;
                ResultCardContent.ResultCard(model2, modifier, (Function0) this.argument, composer, flags);
                return Unit.INSTANCE;
            case 24:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Kinds 24 and 25 read the click handler from extra and the style from argument,
                // and they keep the changed-mask handling that kinds 26 to 28 drop.
                model = (AppBarStyle) this.argument;
                UiHelpers.showDocumentItem((IconAndLogo) this.owner, model, (Function0) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 25:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                model = (AppBarStyle) this.argument;
                UiHelpers.showCardItem((IconAndBadge) this.owner, model, (Function0) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 26:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                // Here changed is not mixed into the flags: a stored 3, for example, yields flags
                // from updateChangedFlags(1) and reaches showImageItem as position 3.
                flags = RecomposeScopeImplKt.updateChangedFlags(1);
                position = this.changed;
                UiHelpers.showImageItem((IconTinted) this.owner, (AppBarStyle) this.argument, position, (Function0) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 27:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(1);
                position = this.changed;
                UiHelpers.showMessageItem((ParcelableItem) this.owner, (AppBarStyle) this.argument, position, (Function0) this.extra, composer, flags);
                return Unit.INSTANCE;
            case 28:
                composer = (Composer) p0;
                ((Integer) p1).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(1);
                position = this.changed;
                UiHelpers.showAttachmentItem((Icon2) this.owner, (AppBarStyle) this.argument, position, (Function0) this.extra, composer, flags);
                return Unit.INSTANCE;
            // Negative kinds land here too; the branch reads owner as a Group and both argument
            // and extra as Function1 values, passing argument before extra.
            default:
                composer = (Composer) p0;
                ((Integer) p1).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                app.lambda2.BadgeConverterKt.GroupActionsPanel((Group) this.owner, (Function1) this.argument, (Function1) this.extra, composer, flags);
                return Unit.INSTANCE;
        }
    }
}
