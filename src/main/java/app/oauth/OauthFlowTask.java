/*
 * Defers a call to OauthFlow.onFailure with the stored AsyncError and null until invoke runs, then
 * returns Unit. Both variants make the same call, so the variant given to the constructor does not
 * change what happens.
 */
package app.oauth;

import actions.model.AsyncError;

import kotlin.jvm.functions.Function0;

import kz.garroro.oauth.internal.OauthFlow;

public final class OauthFlowTask implements Function0 {
    public final int variant;
    public final AsyncError callback;
    public final OauthFlow flow;

    public OauthFlowTask(OauthFlow oauthFlow, AsyncError asyncError, int i) {
        this.variant = i;
        this.flow = oauthFlow;
        this.callback = asyncError;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.flow.onFailure(this.callback, null); return kotlin.Unit.INSTANCE;
            default:
                this.flow.onFailure(this.callback, null); return kotlin.Unit.INSTANCE;
        }
    }
}
