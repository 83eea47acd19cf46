package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import serialization.Serializable2;

/**
 * Subtypes are serialized through PolymorphicTypeSerializer as declared here.
 */
@Serializable2(with = PolymorphicTypeSerializer.class)
public abstract class ReceiptDataBase {

    @NotNull
    public static final WidgetModelCompanion Companion = new WidgetModelCompanion();

}
