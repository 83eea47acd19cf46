/*
 * Supplies the counter ids and accepts new counts for one id.
 */
package app.carousel;

import java.util.List;

public interface CounterSource {
    List<String> getCounterIds();

    void updateCounter(int count, String counterId);
}
