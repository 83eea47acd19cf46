package app.dropdown.payment;

/**
 * Payment dropdown item base class that has no title.
 */
public abstract class ItemBase extends ParcelableItemBase {
}
