/*
 * Runs a stored zero-argument action and returns a result whose form depends on kind. Kind 9 calls
 * the action to get a SheetContent and returns it wrapped in a SheetContentWrapper. Every other
 * kind runs the action only for its side effect and returns Unit. Kinds differ in whether a null
 * action is allowed.
 */
package action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.sheet.SheetContent;

import sheets.SheetContentWrapper;

public final class ActionWrapper implements Function0 {

    /**
     * Selects the branch in invoke. Values 0 to 11 have their own case; any other value falls to
     * the default.
     */
    public final int kind;
    /**
     * Kind 9 expects this to return a SheetContent. Every other kind ignores what it returns.
     */
    public final Function0 action;

    public ActionWrapper(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kinds 0, 3 and 8 call the action with no null check, so a null action throws
            // NullPointerException. The remaining side-effect kinds do nothing when it is null.
            case 0:
                Function0 function0 = (Function0) this.action;
                function0.invoke();
                return Unit.INSTANCE;
            case 1:
                Function0 function02 = (Function0) this.action;
                if (function02 != null) {
                    function02.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                Function0 function03 = (Function0) this.action;
                if (function03 != null) {
                    function03.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                Function0 function04 = (Function0) this.action;
                function04.invoke();
                return Unit.INSTANCE;
            case 4:
                Function0 function05 = (Function0) this.action;
                if (function05 != null) {
                    function05.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                Function0 function06 = (Function0) this.action;
                if (function06 != null) {
                    function06.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                Function0 function07 = (Function0) this.action;
                if (function07 != null) {
                    function07.invoke();
                }
                return Unit.INSTANCE;
            case 7:
                Function0 function08 = (Function0) this.action;
                if (function08 != null) {
                    function08.invoke();
                }
                return Unit.INSTANCE;
            case 8:
                Function0 function09 = (Function0) this.action;
                function09.invoke();
                return Unit.INSTANCE;
            case 9:
                // Throws ClassCastException if the action returns something other than a
                // SheetContent. A null result passes the cast and gets wrapped.
                SheetContent sheetContent = (SheetContent) ((Function0) this.action).invoke();
                return new SheetContentWrapper(sheetContent);
            case 10:
                Function0 function010 = (Function0) this.action;
                if (function010 != null) {
                    function010.invoke();
                }
                return Unit.INSTANCE;
            case 11:
                Function0 function011 = (Function0) this.action;
                if (function011 != null) {
                    function011.invoke();
                }
                return Unit.INSTANCE;
            // Any kind outside 0 to 11, including negative values, acts like the null-tolerant
            // side-effect kinds.
            default:
                Function0 function012 = (Function0) this.action;
                if (function012 != null) {
                    function012.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
