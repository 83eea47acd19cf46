/*
 * WebView ValueCallback that completes a coroutine deferred with Unit when a Boolean result
 * arrives; the Boolean itself is not used.
 */
package cookies;

import android.webkit.ValueCallback;

import kotlinx.coroutines.CompletableDeferred;

import kotlin.Unit;

public final class BooleanResultCallback implements ValueCallback<Boolean> {
    public final int variant;
    public final CompletableDeferred deferred;

    public BooleanResultCallback(CompletableDeferred completableDeferred, int i) {
        this.variant = i;
        this.deferred = completableDeferred;
    }

    @Override
    public final void onReceiveValue(Boolean obj) {
        int i = this.variant;
        Boolean bool = (Boolean) obj;
        // Both branches do the same thing, so any variant completes the deferred; a later call
        // leaves an already completed deferred unchanged.
        switch (i) {
            case 0:
                Unit unit = Unit.INSTANCE;
                this.deferred.complete(unit);
                return;
            default:
                Unit unit2 = Unit.INSTANCE;
                this.deferred.complete(unit2);
                return;
        }
    }
}
