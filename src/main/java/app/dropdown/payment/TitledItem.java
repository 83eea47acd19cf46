package app.dropdown.payment;

/**
 * Payment dropdown item that exposes a title.
 */
public abstract class TitledItem extends ParcelableItemBase {
    public abstract String getTitle();
}
