/*
 * Mask slot that accepts only digits. matches tests a character with Character.isDigit, and
 * setValue holds the stored value to the same rule.
 */
package app.ui.widgets;

public final class DigitSymbol extends MaskSymbol {

    public Character value;

    @Override
    public boolean matches(char c) {
        return Character.isDigit(c);
    }

    @Override
    public Character getValue() {
        return value;
    }

    @Override
    public void setValue(Character character) {
        // Null clears the slot; a non-digit such as 'x' throws instead of being stored.
        if (character != null && !Character.isDigit(character)) {
            throw new IllegalArgumentException("Can not set " + character + " to Digit");
        }
        this.value = character;
    }

    public DigitSymbol(char c) {
        super(c);
    }
}
