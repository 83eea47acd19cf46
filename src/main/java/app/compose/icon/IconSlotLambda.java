/*
 * Composable body for two icon slots, chosen by slotId. Each slot draws one icon using a painter
 * resource and a colour resource from the current Composer. Both slots use the same colour id and
 * differ only in the painter id. The two shared static instances are the ones IconSlotPresets
 * wraps. When the flags argument shows nothing changed and the composer is skipping, the group is
 * skipped and no icon is drawn.
 */
package app.compose.icon;

import app.sheet.ActionHandler;
import app.sheet.ColorTheme;

import icons.Icon2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class IconSlotLambda implements Function2 {
    /**
     * Shared instances, so every use of a slot goes through the same lambda object.
     */
    public static final IconSlotLambda primaryContent = new IconSlotLambda(0);
    public static final IconSlotLambda secondaryContent = new IconSlotLambda(1);
    public final int slotId;

    public IconSlotLambda(int slotId) {
        this.slotId = slotId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.slotId) {
            case 0: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                // Nothing changed and the group can be skipped
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    Icon2.icon(ActionHandler.painterResource(composer, 2131231597), null, null, ColorTheme.colorResource(composer, 2131099728), composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                // Same skip test as slot 0. Example: flags 6 give 6 & 3 = 2, so the group is
                // skipped if the composer is skipping. Flags 3 give 3, so the icon is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    Icon2.icon(ActionHandler.painterResource(composer, 2131231289), null, null, ColorTheme.colorResource(composer, 2131099728), composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
