/*
 * Immutable width and height pair; ZERO is a shared ItemMapper built with argument 5, not a
 * Dimensions instance.
 */
package app.layout4;

import app.cards.ItemMapper;

public final class Dimensions {

    public static final ItemMapper ZERO = new ItemMapper(5);

    public final int width;

    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
