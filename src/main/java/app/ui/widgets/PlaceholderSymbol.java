/*
 * Fixed mask position whose value is '.'. matches accepts only that character, and setValue always
 * throws, so the value can never change.
 */
package app.ui.widgets;

public final class PlaceholderSymbol extends MaskSymbol {
    public final Character placeholder;

    public PlaceholderSymbol() {
        super('.');
        this.placeholder = '.';
    }

    @Override
    public boolean matches(char c) {
        Character placeHolder = this.placeholder;
        return placeHolder != null && c == placeHolder;
    }

    @Override
    public Character getValue() {
        return placeholder;
    }

    @Override
    public void setValue(Character character) {
        throw new IllegalArgumentException("Can not set Placeholder value");
    }
}
