package app.ui.widgets;

import util.ListFormatter;
import helpers.Strings;

public final class MaskChar {
    public char value;
    public final boolean fixed;
    public final int symbolType;

    public final int mode;

    public MaskChar(int symbolType, int mode) {
        this.mode = mode;
        this.symbolType = symbolType;
        this.fixed = true;
    }

    public MaskChar(int symbolType, char value, int mode) {
        this.mode = mode;

        switch (mode) {
            case 1 -> {
                if (symbolType == 1 && value == '\u0000') {
                    throw new IllegalArgumentException(
                            "Placeholder must have value");
                }
                this.symbolType = symbolType;
                this.value = value;
                this.fixed = false;

            }
            default -> {
                if (symbolType == 1 && value == '\u0000') {
                    throw new IllegalArgumentException(
                            "Placeholder must have value");
                }
                this.symbolType = symbolType;
                this.value = value;
                this.fixed = false;
            }
        }
    }


    public final boolean accepts(char ch) {
        boolean b = false;

        switch (mode) {
            case 0 -> {
                int t = this.symbolType;
                switch (ListFormatter.ordinal(t)) {
                    case 0 -> {
                    }
                    case 1 -> b = Character.isDigit(ch);
                    case 2 -> b = Character.isLetter(ch);
                    case 3 -> b = Character.isDigit(ch) | Character.isLetter(ch);
                    default -> {
                        throw new IllegalStateException(
                                "Unexpected symbol type: ".concat(Strings.nameOf(t)));
                    }
                }
            }
            default -> {
                int t = this.symbolType;
                switch (ListFormatter.ordinal(t)) {
                    case 0 -> {
                    }
                    case 1 -> b = Character.isDigit(ch);
                    case 2 -> b = Character.isLetter(ch);
                    case 3 -> b = Character.isDigit(ch) | Character.isLetter(ch);
                    default -> {
                        throw new IllegalStateException(
                                "Unexpected symbol type: ".concat(Strings.nameOf(t)));
                    }
                }

            }

        }


        return b;
    }

    public final void clearIfEmpty() {
        switch (mode) {
            case 0 -> {
                if (!isLiteral()) {
                    this.value = '\u0000';
                }
            }
            default -> {
                if (!isLiteral()) {
                    this.value = '\u0000';
                }
            }
        }
    }

    public final boolean isEmpty() {
        switch (mode) {
            case 0 -> {
                return this.value == '\u0000';
            }
            default -> {
                return this.value == '\u0000';
            }
        }
    }

    public final boolean isLiteral() {
        switch (mode) {
            case 0 -> {
                return this.symbolType == 1;
            }
            default -> {
                return this.symbolType == 1;
            }
        }
    }


    @Override
    public final String toString() {
        switch (mode) {
            case 0 -> {
                return Strings.nameOf(this.symbolType) + '(' + this.value + ')';
            }
            default -> {
                return Strings.nameOf(this.symbolType) + '(' + this.value + ')';
            }
        }
    }
}
