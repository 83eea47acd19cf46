/*
 * Final ErrorDestination subclass that only forwards its two constructor arguments to the parent.
 */
package serialization;

import app.common.ChangePasswordBinding;

public final class SealedSerializer extends ErrorDestination {
    public SealedSerializer(AccountState descriptor, ChangePasswordBinding shp) {
        super(descriptor, shp);
    }
}
