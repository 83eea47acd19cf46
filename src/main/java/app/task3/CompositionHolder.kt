/*
 * Keeps a sequence list in the untyped payload field, next to a label, a callback and two flags,
 * and offers two copies. setSequences checks and stores an immutable list, which getSequence reads
 * back by casting. The two copy methods differ only in whether the new holder shares that list
 * reference or receives it through ImmutableList.copyOf.
 */
package app.task3

import android.content.Context
import androidx.media3.common.util.Assertions as EglUtils
import com.google.common.collect.ImmutableList as AppConfigHolder
import labels.LabelInfo
import app.storage.DatabaseCallback

/** Loosely typed holder of a sequence list, a label, a callback and two flags. */
class CompositionHolder {
  var payload: Any? = null
  var label: Any? = null
  var callback: Any? = null
  var primaryFlag = false
  var secondaryFlag = false

    public constructor(
        context: Context,
        label: String?,
        callback: DatabaseCallback,
        primaryFlag: Boolean,
        secondaryFlag: Boolean
  ) {
        this.payload = context
        this.label = label
        this.callback = callback
        this.primaryFlag = primaryFlag
        this.secondaryFlag = secondaryFlag
  }

    public constructor()
    {
        // Leaves every field at its default value
      }

  /**
   * Unlike copy(), payload goes through ImmutableList.copyOf instead of being assigned directly.
   * Label and callback references are shared.
   */
  fun copyWithDeepSequences(): CompositionHolder {
    val unmodifiedSequenceList = getSequence();
    val copyWithDeepSequence = CompositionHolder()
    // With payload null, Guava's copyOf throws NullPointerException, while copy() carries the null
    // over.
    copyWithDeepSequence.payload = AppConfigHolder.copyOf(unmodifiedSequenceList);
    copyWithDeepSequence.primaryFlag = primaryFlag;
    copyWithDeepSequence.secondaryFlag = secondaryFlag;
    copyWithDeepSequence.label = label as LabelInfo?;
    copyWithDeepSequence.callback = callback as CompositionCallback?;
    return copyWithDeepSequence;
  }

  fun copy(): CompositionHolder {
    val newCopy = CompositionHolder()
    // The new holder gets the same list reference as this one.
    newCopy.payload = getSequence();
    newCopy.primaryFlag = primaryFlag;
    newCopy.secondaryFlag = secondaryFlag;
    newCopy.label = label as LabelInfo?;
    newCopy.callback = callback as CompositionCallback?;
    return newCopy;
  }

  fun setSequences(sequences: List<Any>) {
    // An empty list fails here with IllegalArgumentException carrying this message, and payload
    // stays unchanged.
    EglUtils.checkArgument(
      !sequences.isEmpty(),
        "The composition must contain at least one EditedMediaItemSequence.")
    // Copying means later changes to the caller's list do not reach payload; Guava rejects null
    // elements with NullPointerException.
    this.payload = AppConfigHolder.copyOf(sequences);
  }

  private fun getSequence(): AppConfigHolder<*>?
  {
    // A null payload yields null; any non-null value that is not an ImmutableList throws
    // ClassCastException.
    return payload as AppConfigHolder<*>?
  }
}
