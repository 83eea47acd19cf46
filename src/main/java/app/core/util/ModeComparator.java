package app.core.util;

import java.util.Comparator;

import kotlin.Pair;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders either by Cancellable value or by the String in a Pair, picked by mode.
 */
public final class ModeComparator implements Comparator {
  public final int mode;
  
  public ModeComparator(int mode) {
    this.mode = mode;
  }
  
  @Override
  public final int compare(Object first, Object second) {
    // Mode 0 sorts descending by swapping the operands; any other mode sorts ascending by the Pair's first (String) value.
    switch (this.mode) {
      case 0:
        // values in reversed order
        return ComparisonsKt.compareValues(((Cancellable)second).value, ((Cancellable)first).value);
      default:
        return ComparisonsKt.compareValues((String)((Pair)first).getFirst(), (String)((Pair)second).getFirst());
    }
  }
}
