/*
 * Marker-style interface that only combines the carousel CounterActions callbacks.
 */
package app.carousel;

public interface CounterScreen extends CounterActions {
}
