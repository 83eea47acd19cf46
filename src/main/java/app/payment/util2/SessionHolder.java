/*
 * Immutable holder for one ServiceItem session; the constructor's int argument is not stored.
 */
package app.payment.util2;

import app.barcode.ServiceItem;

public final class SessionHolder {
    public final ServiceItem session;

    public SessionHolder(ServiceItem session, int i) {
        this.session = session;
    }
}
