/*
 * Stateless accessor returning the KSerializer held by ValidateInfoData's companion, a type from
 * another package.
 */
package app.serial;

import braleRia.validation.ValidateInfoData;
import org.jetbrains.annotations.NotNull;

public final class SettingsCompanion {

    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return ValidateInfoData.Companion.serializer();
    }

}
