/*
 * Returns the shared AppReviewSerializer singleton from domestic.transfer.model as a kotlinx
 * KSerializer.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class BannerWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return domestic.transfer.model.AppReviewSerializer.INSTANCE;
    }
}
