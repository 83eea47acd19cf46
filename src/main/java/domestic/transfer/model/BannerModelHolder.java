/*
 * Supplies serializer(), returning the ThankYouPageButtonModel companion's serializer for
 * kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class BannerModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return ThankYouPageButtonModel.Companion.serializer();
    }

}
