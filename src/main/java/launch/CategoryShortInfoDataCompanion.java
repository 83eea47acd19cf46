package launch;

import org.jetbrains.annotations.NotNull;

import serialization.ModelSerializer;

public final class CategoryShortInfoDataCompanion {
    @NotNull
    public final ModelSerializer serializer() {
        return CategoryShortInfoDataSerializer.instance;
    }
}
