/*
 * Single callback that receives a Region result through onSelected.
 */
package app.session;

import app.platform2.Region;

public interface ResultListener {
    public abstract void onSelected(Region result);

}
