/*
 * A view bound to one counter id that displays a count.
 */
package app.carousel;

public interface CounterView {
    String getCounterId();

    void setCount(int count);
}
