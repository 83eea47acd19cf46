/*
 * SessionProvider whose behaviour is fixed by the kind passed at construction. Kind 0 returns an
 * empty label and a NoOpRegionSource holder without touching the payments SDK. Every other kind
 * reads the payments SDK component's region store, using its title as the label and the store
 * itself as the holder.
 */
package app.navigation3;

import app.session.SessionItem;
import app.session.SessionProvider;
import payment2.PaymentRegionStore;
import payments.PaymentsSdk;

public final class EndpointProvider implements SessionProvider {

    public final int kind;

    @Override
    public final String getLabel() {
        int kind = this.kind;
        switch (kind) {
            // Only kind 0 avoids the SDK. For example, new EndpointProvider(0).getLabel() returns
            // "", while kinds 1, 2 and 7 all return the region store's title.
            case 0:
                return "";

            case 1:
                return ((PaymentRegionStore) PaymentsSdk.getComponent().regionStore).getTitle();
            case 2:
                return ((PaymentRegionStore) PaymentsSdk.getComponent().regionStore).getTitle();


            default:
        }
        return ((PaymentRegionStore) PaymentsSdk.getComponent().regionStore).getTitle();
    }

    @Override
    public final SessionItem getHolder() {
        int id = this.kind;
        switch (id) {
            case 0:
        return new NoOpRegionSource();
            case 1:

        return (PaymentRegionStore) PaymentsSdk.getComponent().regionStore;
            case 2:
        return (PaymentRegionStore) PaymentsSdk.getComponent().regionStore;


            default:
        }

        return (PaymentRegionStore) PaymentsSdk.getComponent().regionStore;

    }

    /**
     * Any int is accepted; values other than 0 all behave the same way.
     */
    public EndpointProvider(int o) {
        this.kind = o;
    }
}
