package kz.garroro.mobile.view.widgets;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.utils.CharUtils;

/*
 * Holds the text typed into a mask and keeps every char in a fitting mask position.
 * Mask chars: '9' digit, 'a' letter, '*' digit or letter, 'o' optional letter, '0' optional digit;
 * any other char is a fixed placeholder.
 */
public class MaskedString {
    private static final char EMPTY_CHAR = '\0';

    private final Symbol[] symbols;
    private final String mask;
    private final List<Integer> optionalPositions;

    /**
     * Builds one Symbol per mask char and records the optional positions in ascending order.
     */
    public MaskedString(String mask) {
        this.symbols = new Symbol[mask.length()];
        this.mask = mask;
        optionalPositions = new ArrayList<>(mask.length());

        for (int i = 0; i < symbols.length; i++) {
            char curChar = mask.charAt(i);
            if (curChar == '9') {
                symbols[i] = new Symbol(SymbolType.DIGIT);
            } else if (curChar == 'a') {
                symbols[i] = new Symbol(SymbolType.LETTER);
            } else if (curChar == '*') {
                symbols[i] = new Symbol(SymbolType.DIGIT_LETTER);
            } else if (curChar == 'o') {
                symbols[i] = new Symbol(SymbolType.LETTER, true);
                optionalPositions.add(i);
            } else if (curChar == '0') {
                symbols[i] = new Symbol(SymbolType.DIGIT, true);
                optionalPositions.add(i);
            } else {
                symbols[i] = new Symbol(SymbolType.PLACEHOLDER, curChar);
            }
        }
    }

    /**
     * Returns the new cursor position. count == 1 with after == 0 is a single-char deletion.
     * Requires start + count and start + after to stay within the mask and input lengths.
     */
    public int apply(CharSequence input, int start, int count, int after) {
        if (count == 1 && after == 0) {
            // Placeholders cannot be cleared, so this steps left to an input position. It stops at
            // index 0 even if that is a placeholder.
            while (start > 0 && symbols[start].isPlaceholder()) {
                // keep the cursor to the left of the first placeholder deleted
                start--;
            }
            symbols[start].clear();
            // do something special for optional symbols - do it only if the cursor is to the right of them
            int optionalFilledPosition = getOptionalNoneEmptyPosition();
            // Since 0 also means "none filled", an optional position at index 0 never takes this
            // branch.
            if (optionalFilledPosition > 0 && start > optionalFilledPosition && !symbols[optionalFilledPosition].isEmpty()) {
                // cursor it to the right of the filled optional field - that means, that the user most likely will delete the shadow
                // char to the left
                reverseCompress();
                // The cursor moves right by the number of optional positions, not by the number of
                // chars actually moved.
                start += optionalPositions.size();
            } else {
                compress(start);
            }
            return start;
        }
        for (int i = start; i < start + count; i++) {
            symbols[i].clear();
        }
        compress(start);
        int candidateTarget = start;
        if (!optionalPositions.isEmpty() && optionalPositions.contains(start)) {
            candidateTarget = findNextEmpty(start);
        }
        // Skips placeholders and every optional position except one in the last slot.
        while (candidateTarget < symbols.length) {
            if (symbols[candidateTarget].isPlaceholder() || ((candidateTarget < symbols.length - 1) && symbols[candidateTarget].isOptional)) {
                // locate the first hole
                candidateTarget++;
            } else {
                break;
            }
        }
        final CharSequence newString = CharUtils.substituteChars(input.subSequence(start, start + after)
                .toString());
        int pos = 0;
        int newCursorPosition = candidateTarget;
        for (int i = 0; i < symbols.length; i++) {
            if (pos >= newString.length()) {
                break;
            }

            Symbol symbol = symbols[i];
            if (symbol.isPlaceholder() || (!symbol.isEmpty() && i < start)
                    || (symbol.isOptional && i < symbols.length - 1)) {
                // edit only holes or positions right of the position we're editing,
                // skipping optional fields except the last one
                continue;
            }
            // A char the current symbol rejects is dropped, not carried to the next position.
            while (pos < newString.length()) {
                char c = newString.charAt(pos++);

                if (!symbol.accepts(c)) {
                    continue;
                }
                // The insert shifts the existing values right, so chars typed after start push
                // later ones along.
                insert(i, c);
                newCursorPosition = i + 1;
                break;
            }
        }

        // Stays at candidateTarget when no char was accepted.
        return newCursorPosition;
    }


    /**
     * Get the first filled optional position, or 0 if there is none
     */
    private int getOptionalNoneEmptyPosition() {
        for (int i = 0; i < optionalPositions.size(); i++) {
            if (!symbols[optionalPositions.get(i)].isEmpty()) {
                return optionalPositions.get(i);
            }
        }
        // 0 doubles as "none", so a filled optional at index 0 is indistinguishable from none.
        return 0;
    }

    /**
     * Find next hole that could be filled
     * Usually means the next white space
     *
     * @param startPosition start position
     * @return next position that could be filled with a character
     */
    private int findNextEmpty(int startPosition) {
        for (int i = startPosition + 1; i < symbols.length; i++) {
            if (symbols[i].isEmpty()) {
                return i;
            }
        }
        // Returns the start itself when no later position is empty.
        return startPosition;
    }

    public boolean isComplete() {
        for (Symbol symbol : symbols) {
            // if there's a hole that isn't optional
            if (symbol.isEmpty() && !symbol.isOptional) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as any input position is empty, optional ones included, not only when all are
     * empty.
     */
    public boolean isEmpty() {
        for (Symbol symbol : symbols) {
            if (symbol.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean isDigitsOnly() {
        for (Symbol symbol : symbols) {
            // Checks the mask types, not the typed chars, so an optional '0' position counts as a
            // digit.
            if (!symbol.isPlaceholder() && !symbol.isDigit()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Find the first empty input position
     * or the end of populated position
     */
    int getLastPosition() {
        int i = 0;
        for (; i < symbols.length; i++) {
            // Filled and optional positions are skipped. Returns the mask length when every
            // required position is filled.
            if (!symbols[i].isEmpty() || symbols[i].isOptional) {
                continue;
            }
            return i;
        }
        return i;
    }

    /**
     * Find the first input position after the mask placeholder
     * if the placeholder exists
     */
    int getFirstPosition() {
        // Returns the mask length when the mask is all placeholders.
        int i = 0;
        for (; i < symbols.length; i++) {
            if (symbols[i].isPlaceholder()) {
                continue;
            }
            return i;
        }
        return i;
    }

    /**
     * Get unmasked text
     */
    public String getText() {
        char[] chars = new char[symbols.length];
        int numChars = 0;
        for (Symbol symbol : symbols) {
            // skip all placeholders
            if (symbol.isPlaceholder() || (symbol.isEmpty() && symbol.isOptional)) {
                continue;
            }
            // break off if character is empty and not optional
            if (symbol.isEmpty() && !symbol.isOptional) {
                // Chars after the first empty required position are left out.
                break;
            }
            chars[numChars++] = symbol.value;
        }
        return new String(chars, 0, numChars);
    }

    /**
     * Get the text with the mask placeholders inserted,
     * up to the first empty required position
     *
     * @return masked string
     */
    public String getMaskedText() {
        char[] chars = new char[symbols.length];
        int numChars = 0;
        for (Symbol symbol : symbols) {
            // Unlike getText, placeholders are kept here. Empty optional positions are simply
            // omitted.
            if (symbol.isEmpty() && symbol.isOptional) {
                continue;
            }
            // break off if character is empty
            if (symbol.isEmpty() && !symbol.isOptional) {
                break;
            }
            chars[numChars++] = symbol.value;
        }
        return new String(chars, 0, numChars);
    }

    /**
     * Get mask passed to the constructor
     */
    public String getMask() {
        return mask;
    }

    /**
     * Count the characters that aren't mask placeholders
     */
    public int getLengthWithoutPlaceholder() {
        int count = 0;
        for (Symbol symbol : symbols) {
            if (!symbol.isPlaceholder()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Set the region to the new text
     */
    public void setText(String text) {
        // Null clears every input position.
        char[] chars = text != null ? text.toCharArray() : new char[0];
        int currentChar = 0; // hole to insert
        for (Symbol symbol : symbols) {
            if (symbol.isPlaceholder()) {
                continue;
            }
            if (currentChar >= chars.length) {
                symbol.clear();
                continue;
            }
            char c = chars[currentChar];
            // A rejected char does not advance currentChar, so it is tried at the next position.
            // Example: mask "99a" with "1x2" gives '1' at 0 and 'x' at 2, and the '2' is never
            // placed.
            if (!symbol.accepts(c)) {
                continue;
            }
            symbol.value = c;
            currentChar++;
        }
    }

    /**
     * Checks if the text is proper: contains only masked text, is corresponding to the binded mask
     *
     * @param data input text
     * @return true, if passed text is a proper string for this mask, false otherwise
     */
    public boolean isProper(String data) {
        // Overwrites the current content as a side effect. data must not be null.
        setText(data);
        int placeholdersCount = 0;
        for (Symbol symbol : symbols) {
            if (!symbol.isPlaceholder()) {
                placeholdersCount++;
            }
        }
        // The length check makes text that includes placeholder chars fail, even when it fills the
        // mask.
        return isComplete() && data.length() == placeholdersCount;
    }

    @Override
    public String toString() {
        char[] chars = new char[symbols.length];
        for (int i = 0; i < chars.length; i++) {
            // An empty required position shows as ' ', an empty optional one as '\0'.
            chars[i] = symbols[i].getTypedValue();
        }
        return new String(chars);
    }

    /**
     * Move every filled char to the left
     * into the holes before it
     */
    private void compress(int startFrom) {
        // lowest walks the holes while shadow only moves right, so each filled char is moved at
        // most once per pass.
        for (int lowest = 0, shadow = 0; lowest < symbols.length && shadow < symbols.length; lowest++) {
            Symbol lowestSymbol = symbols[lowest];
            if (!lowestSymbol.isEmpty()) {
                continue;
            }
            if (shadow == 0) {
                // A leading optional hole, unless it is the last slot, is jumped over so required
                // positions fill first. This is skipped when startFrom equals the mask length.
                if (lowestSymbol.isOptional && lowest < symbols.length - 1 && startFrom != symbols.length) {
                    lowest = findNextEmpty(lowest);
                }
                shadow = lowest + 1;
            }
            // find a char to put there
            while (shadow < symbols.length) {
                Symbol symbol = symbols[shadow++];
                if (symbol.isEmpty() || symbol.isPlaceholder()) {
                    continue;
                }
                if (!lowestSymbol.accepts(symbol.value)) {
                    // A char the hole rejects ends the whole pass, leaving the rest where they
                    // are.
                    return;
                }

                lowestSymbol.value = symbol.value;
                symbol.clear();
                break;
            }

        }
    }

    /**
     * Move non filled optional field
     * to the filled char
     * <p/>
     * Reverse compress is used when user hits
     * backspace from cell after the last not empty optional field
     * in {@link #apply(CharSequence, int, int, int)}
     */
    private void reverseCompress() {
        List<Integer> optionalPositionsCopy = new ArrayList<>();
        optionalPositionsCopy.addAll(optionalPositions);

        // rash is the source index scanning left for chars to move into the empty required
        // candidate.
        int rash = symbols.length - 1;

        // Index 0 is never a candidate.
        for (int candidate = symbols.length - 1; candidate > 0 && rash > 0; candidate--) {
            Symbol candidateSymbol = symbols[candidate];
            int curOptional = optionalPositionsCopy.size() - 1;

            if (candidateSymbol.isEmpty() && !candidateSymbol.isOptional && !optionalPositionsCopy.isEmpty()) {
                // If candidate is higher than the lowest optional field
                // Move each non empty position to candidate
                if (rash == symbols.length - 1) {
                    rash = candidate - 1;
                }
                // Only chars at or right of the last remaining optional position are moved.
                while (!optionalPositionsCopy.isEmpty() && curOptional >= 0 && rash >= optionalPositionsCopy.get(curOptional)) {
                    Symbol rashSymb = symbols[rash--];
                    if (rashSymb.isPlaceholder()) {
                        continue;
                    }
                    if (candidateSymbol.accepts(rashSymb.value)) {
                        candidateSymbol.value = rashSymb.value;
                        rashSymb.clear();
                        if (rashSymb.isOptional) {
                            // A moved optional is dropped from the copy, so later candidates stop
                            // at the previous optional position.
                            optionalPositionsCopy.remove(curOptional);
                        }
                        break;
                    } else {
                        return;
                    }
                }

            }

        }
    }

    /**
     * Swaps the char into each accepting position and carries the old value right. It stops once
     * an empty slot absorbs it. A rejecting position, or the end of the mask, drops the carried
     * char.
     */
    private void insert(int startPosition, char character) {
        for (int i = startPosition; i < symbols.length; i++) {
            if (character == EMPTY_CHAR) {
                break;
            }
            Symbol symbol = symbols[i];
            if (symbol.isPlaceholder()) {
                continue;
            }
            if (symbol.accepts(character)) {
                char prev = symbol.value;
                symbol.value = character;
                character = prev;
            } else {
                return;
            }
        }
    }

    /**
     * Hardcoded mask symbol types
     * <p/>
     * PLACEHOLDER - constant character in mask
     * DIGIT - only numeric values can be typed
     * LETTER - only alphabet values can be typed
     * DIGIT_LETTER - any alphanumeric values can be typed
     */
    private enum SymbolType {
        PLACEHOLDER, DIGIT, LETTER, DIGIT_LETTER
    }

    /**
     * Each character in a mask
     * <p/>
     * value - typed character
     * type - character type in mask
     */
    private static class Symbol {
        private char value;
        private final SymbolType type;
        private final boolean isOptional;

        Symbol(SymbolType type) {
            this(type, EMPTY_CHAR);
        }

        Symbol(SymbolType type, char value) {
            // A placeholder must carry its fixed char, since its value is what gets displayed.
            if (type == SymbolType.PLACEHOLDER && value == EMPTY_CHAR) {
                throw new IllegalArgumentException("Placeholder must have value");
            }
            this.type = type;
            this.value = value;
            this.isOptional = false;
        }

        /**
         * value stays '\0', so the symbol starts empty.
         */
        Symbol(SymbolType type, boolean isOptional) {
            this.type = type;
            this.isOptional = isOptional;
        }

        boolean isPlaceholder() {
            return type == SymbolType.PLACEHOLDER;
        }

        boolean isOptional() {
            return isOptional;
        }

        boolean isDigit() {
            return type == SymbolType.DIGIT;
        }

        boolean isEmpty() {
            return value == EMPTY_CHAR;
        }

        void clear() {
            // Placeholders keep their fixed char.
            if (!isPlaceholder()) {
                value = EMPTY_CHAR;
            }
        }

        char getTypedValue() {
            switch (type) {
                case PLACEHOLDER:
                    return value;
                case DIGIT:
                case LETTER:
                case DIGIT_LETTER:
                    if (!isEmpty()) {
                        return value;
                    }
                    return isOptional ? EMPTY_CHAR : ' ';
                default:
                    throw new IllegalArgumentException("Unhandled MakedChar type: " + type);
            }
        }

        public boolean accepts(char c) {
            switch (type) {
                case PLACEHOLDER:
                    return false;
                case DIGIT:
                    return Character.isDigit(c);
                case LETTER:
                    return Character.isLetter(c);
                case DIGIT_LETTER:
                    return Character.isDigit(c) || Character.isLetter(c);
                default:
                    throw new IllegalStateException("Unexpected symbol type: " + type);
            }
        }

        @Override
        public String toString() {
            return String.format("%s(%s)", type, value);
        }

    }

}
