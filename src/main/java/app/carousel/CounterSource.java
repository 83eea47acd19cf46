package app.carousel;

import java.util.List;

/**
 * Supplies counter ids and receives count updates for each id.
 */
public interface CounterSource {
    List getCounterIds();

    void updateCounter(int count, String counterId);
}
