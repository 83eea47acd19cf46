/*
 * Base for one mask position: symbol holds the mask character, and subclasses decide what input
 * matches and how the value is stored.
 */
package app.ui.widgets;

public abstract class MaskSymbol {

    public final char symbol;

    public abstract boolean matches(char c);

    public abstract Character getValue();

    public abstract void setValue(Character character);

    public MaskSymbol(char c) {
        this.symbol = c;
    }
}
