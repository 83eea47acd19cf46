/*
 * Abstract counter over a value; increment reads getCount, then calls setCount with one more.
 */
package app.internal.dispatch;

public abstract class Counter {

    public abstract Object getValue();

    public abstract int getCount();

    public abstract void setCount(int i);

    public static void increment(Counter p) {
        p.setCount(p.getCount() + 1);
    }
}
