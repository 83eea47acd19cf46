/*
 * Final ErrorDestination subclass that adds nothing and passes its AccountState and
 * ChangePasswordBinding straight to the parent constructor.
 */
package serialization;

import app.common.ChangePasswordBinding;

public final class ObjectSerializer extends ErrorDestination {
    public ObjectSerializer(AccountState elementDescriptor, ChangePasswordBinding contextAware) {
        super(elementDescriptor, contextAware);
    }
}
