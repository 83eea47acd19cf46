/*
 * Four shared Level constants, each built by passing 5 to the UiHelpers constructor; they are
 * separate instances with the same argument.
 */
package app.ui.levels;

import helpers.UiHelpers;

public final class Level extends UiHelpers {
    public static final Level low = new Level(5);
    public static final Level medium = new Level(5);
    public static final Level high = new Level(5);
    public static final Level max = new Level(5);

    public Level(int i) {
        super(i);
    }
}
