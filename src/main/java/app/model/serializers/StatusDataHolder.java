/*
 * Gives access to TermsExtResponseWrapper's kotlinx serializer by delegating to its Companion
 * object.
 */
package app.model.serializers;

import org.jetbrains.annotations.NotNull;

public final class StatusDataHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TermsExtResponseWrapper.Companion.serializer();
    }
}
