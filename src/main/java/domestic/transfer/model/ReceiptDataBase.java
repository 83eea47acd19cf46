/*
 * Abstract root of the receipt data types, serialized polymorphically through
 * PolymorphicTypeSerializer.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable(with = PolymorphicTypeSerializer.class)
public abstract class ReceiptDataBase {

    @NotNull
    public static final WidgetModelCompanion Companion = new WidgetModelCompanion();

}
