/*
 * Sends a PermissionsResultIntent to onEvent when invoked with no arguments. The intent wraps the
 * BaseItem currently held in stateHolder, inside a GivePermissionBanner for variant 0 or a
 * ClosePermissionBanner for any other variant.
 */
package app.groups.ui;

import androidx.compose.runtime.MutableState;

import groups.viewmodel.PermissionsResultIntent;

import permission.banner.BaseItem;
import permission.banner.ClosePermissionBanner;
import permission.banner.GivePermissionBanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OpenScreenAction implements Function0 {
    public final int variant;
    public final Function1 onEvent;
    public final MutableState stateHolder;

    public OpenScreenAction(int variant, MutableState stateHolder, Function1 onEvent) {
        this.variant = variant;
        this.onEvent = onEvent;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The state is read when invoked, not at construction, so the intent carries the
                // current item. The value is cast to BaseItem, so a stored value of another type
                // throws ClassCastException.
                this.onEvent.invoke(new PermissionsResultIntent(new GivePermissionBanner((BaseItem) this.stateHolder.getValue())));
                break;
            default:
                this.onEvent.invoke(new PermissionsResultIntent(new ClosePermissionBanner((BaseItem) this.stateHolder.getValue())));
                break;
        }
        return Unit.INSTANCE;
    }
}
