/*
 * Keeps one shared ChatQueries reference in a mutable static field, null until assigned.
 */
package app.messaging;

import app.chat.db.ChatQueries;

public abstract class OwnerHolder {
    public static ChatQueries owner;
}
