/*
 * Read-write holder of one Region item, plus a read-only title.
 */
package app.session;

import app.platform2.Region;

public interface SessionItem {
    public abstract Region getItem();

    public abstract String getTitle();

    public abstract void setItem(Region arg);

}
