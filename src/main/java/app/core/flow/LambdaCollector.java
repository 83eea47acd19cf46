package app.core.flow;

import kotlin.coroutines.Continuation;
import app.input.FlowCollector;
import app.scenario5.ScenarioBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards each emitted value to the action; kind only changes the cast.
 */
public final class LambdaCollector implements FlowCollector {
  public final int kind;
  
  public final Function1 action;
  
  public LambdaCollector (int kind, Function1 action) {
    this.kind = kind;
    this.action = action;
  }
  
  @Override
  public final Object emit(Object value, Continuation continuation) {
    switch (this.kind) {
      case 0:
        this.action.invoke(value);
        return Unit.INSTANCE;
      default:
        // Any kind other than 0 casts to ScenarioBase, so a value of another type throws
        // ClassCastException.
        this.action.invoke((ScenarioBase)value);
        return Unit.INSTANCE;
    } 
  }
}
