/*
 * Shared stateless ErrorMessage whose text, joined from string literals, always reads expected an
 * Int value.
 */
package app.core.util;

public final class ExpectedIntError implements ErrorMessage{
   //singleton
  public static final ExpectedIntError INSTANCE = new ExpectedIntError ();
  
  @Override
  public final String text(){
    return "expected an" + " " + "Int" + " " + "value";
  }
}
