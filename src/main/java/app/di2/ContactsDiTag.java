/*
 * Single shared StateHolder named "ContactsDI", created once as a static instance.
 */
package app.di2;

import app.core.StateHolder;

public final class ContactsDiTag extends StateHolder {
    public static final ContactsDiTag instance = new ContactsDiTag("ContactsDI");

    public ContactsDiTag(String str) {
        super(str);
    }
}
