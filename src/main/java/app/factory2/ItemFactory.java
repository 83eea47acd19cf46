/*
 * Single-method interface building an InputProcessorResult from two TextFieldValue states, a flag
 * and a position.
 */
package app.factory2;

import androidx.compose.ui.text.input.TextFieldValue;

public interface ItemFactory {
    InputProcessorResult create(TextFieldValue row, TextFieldValue new_row, boolean special, int pos);
}
