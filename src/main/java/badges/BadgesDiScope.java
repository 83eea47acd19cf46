/*
 * StateHolder subclass with one shared instance named "BadgesDI", passed straight to the parent
 * constructor.
 */
package badges;

import app.core.StateHolder;

public final class BadgesDiScope extends StateHolder {
    public static final BadgesDiScope BADGES_DI = new BadgesDiScope("BadgesDI");

    public BadgesDiScope(String s) {
        super(s);
    }
}
