package app.payment.accountinfo;

import org.jetbrains.annotations.NotNull;

import app.confirm.ResponseSerializer;
import serialization.Serializable2;

/**
 * Serialized through the ResponseSerializer named in the annotation, not a generated serializer.
 */
@Serializable2(with = ResponseSerializer.class)
public abstract class LinkCellData {
    @NotNull
    public static final LinkCellDataCompanion Companion = new LinkCellDataCompanion();
}
