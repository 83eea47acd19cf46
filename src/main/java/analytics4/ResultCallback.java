/*
 * Callback interface that receives one NamedWithParameters result through onResult.
 */
package analytics4;

import analytics9.NamedWithParameters;

public interface ResultCallback {
   void onResult(NamedWithParameters result);
}
