/*
 * Value type over four color ints. equals compares them field by field, and hashCode and toString
 * also fold in the two fixed resource values, so the text lists all six colors.
 */
package app.ui.dropdown;

/**
 * Colors used by the dropdown. The background color (2131099705) and the
 * icon color (2131099728) are fixed color resources.
 */
public final class DropdownColors {

    public final int textColor;

    public final int labelColor;

    public final int borderColor;

    public final int helperColor;

    public DropdownColors(int textColor, int labelColor, int borderColor, int helperColor) {
        this.textColor = textColor;
        this.labelColor = labelColor;
        this.borderColor = borderColor;
        this.helperColor = helperColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DropdownColors)) return false;
        DropdownColors that = (DropdownColors) other;
        if (this.textColor != that.textColor) return false;
        if (this.labelColor != that.labelColor) return false;
        if (this.borderColor != that.borderColor) return false;
        return this.helperColor == that.helperColor;
    }

    @Override
    public int hashCode() {
        // Starting and ending with constants keeps hashCode consistent with equals, which ignores
        // them. Each step is 31 * result + field in wrapping int arithmetic: from a start h with
        // fields 1, 2, 3, 4 the running value is 31h+1, then 31(31h+1)+2, and so on, before the
        // final constant is folded in.
        int result = Integer.hashCode(2131099705);
        result = 31 * result + textColor;
        result = 31 * result + labelColor;
        result = 31 * result + borderColor;
        result = 31 * result + helperColor;
        result = 31 * result + Integer.hashCode(2131099728);
        return result;
    }

    @Override
    public String toString() {
        return "DropdownColors(" +
                "backgroundColor=2131099705, " +
                "textColor=" + textColor + ", " +
                "labelColor=" + labelColor + ", " +
                "borderColor=" + borderColor + ", " +
                "helperColor=" + helperColor + ", " +
                "iconColor=2131099728)";
    }
}
