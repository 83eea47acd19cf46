package app.holder3;

// A list entry bound by ItemViewHolder.bind().
public interface Item {
    /**
     * Text shown for the entry when bound.
     */
    String getLabel();

    int getCount();

    /**
     * Used to compare this entry with another item.
     */
    boolean matches(Item other);
}
