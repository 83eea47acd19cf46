/*
 * Abstract base for the paging load states; it carries no data.
 */
package app.paging.state;

public abstract class LoadState {
    public LoadState() {

    }
}
