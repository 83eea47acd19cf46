/*
 * Provides MainPageRepository's dependencies on demand: kind 0 creates a MainPageApiClient from
 * the repository's network config, and any other kind creates an Address from EntityConverters
 * over the repository's context plus a fresh DelegateHolder. Each call builds a new object.
 */
package app.mainpage2;

import app.paging2.DelegateHolder;
import app.paths.Address;
import groups.EntityConverters;

import kotlin.jvm.functions.Function0;

public final class ProviderLambda implements Function0 {

    public final int kind;
    public final MainPageRepository owner;

    public ProviderLambda(MainPageRepository mainPageRepository, int i) {
        this.kind = i;
        this.owner = mainPageRepository;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new MainPageApiClient(owner.networkConfig);
            default:
                return new Address(new EntityConverters(owner.context), new DelegateHolder());
        }
    }
}
