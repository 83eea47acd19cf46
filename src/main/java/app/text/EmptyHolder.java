/*
 * Class with no state; the int constructor ignores its argument and delegates.
 */
package app.text;

public class EmptyHolder {
    public EmptyHolder() {
    }

    public EmptyHolder(int i) {
        this();
    }
}
