/*
 * Iterates a string's characters in order, keeping the next position in index, which starts at 0.
 */
package kotlin.text;

import kotlin.collections.CharIterator;

public final class TextCharIterator extends CharIterator {
	public final String text;
	public int index;

	public TextCharIterator(String text) {
		this.text = text;
	}

	@Override
	public char nextChar() {
		// Post-increment reads the current position, then advances; calling this past the end
		// makes charAt throw.
		var current = this.index++;
		return this.text.charAt(current);
	}

	public boolean hasNext() {
		return this.index < this.text.length();
	}
}
