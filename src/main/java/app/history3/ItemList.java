/*
 * Wraps a raw ArrayList and keeps the passed list itself, so later changes show through. Also
 * exposes a shared ServiceFactory2 built with 24.
 */
package app.history3;

import app.factories.ServiceFactory2;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items;

    public ItemList(ArrayList arrayList) {
        this.items = arrayList;
    }

    public static final ServiceFactory2 DEFAULT_SIZE = new ServiceFactory2(24);
}
