package app.carousel;

/**
 * A products widget as its item cards see it: a card's click hands the item's launch link to it.
 */
public interface ProductsWidgetRef {
    void onSubmit(String launch);
}
