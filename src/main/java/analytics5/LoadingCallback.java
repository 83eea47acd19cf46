/*
 * Extends CounterActions with one callback that switches a loading flag on or off.
 */
package analytics5;

import app.carousel.CounterActions;

public interface LoadingCallback extends CounterActions {
    
    void setLoading(boolean isLoading);
}
