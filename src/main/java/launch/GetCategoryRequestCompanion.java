package launch;

import org.jetbrains.annotations.NotNull;

import serialization.ModelSerializer;

public final class GetCategoryRequestCompanion {
    @NotNull
    public final ModelSerializer serializer() {
        return GetCategoryRequestSerializer.instance;
    }
}
