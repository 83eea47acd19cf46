package ui.click2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.ds_settings.flow.ElveRaFlow;
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow;

/**
 * Defers building a cookie description until it is invoked. Kind 0 returns the list itself, and
 * kind 2 returns a prefixed string. Kind 1 and any other value call one of two static
 * describeCookies helpers.
 */
public final class CookiesProvider implements Function0 {
    public final int kind;
    public final ArrayList contents;

    public CookiesProvider(int i, ArrayList arrayList) {
        this.kind = i;
        this.contents = arrayList;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.contents;
            case 1:
                return ElveRaFlow.describeCookies(this.contents);
            case 2:
                // Concatenation uses the list's toString, so two cookies a and b give "Extra
                // cookies: [a, b]".
                return "Extra cookies: " + this.contents;
            default:
                return ChangeCredentialsFlow.describeCookies(this.contents);
        }
    }
}
