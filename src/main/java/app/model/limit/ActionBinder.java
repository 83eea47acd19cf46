/*
 * Screen lifecycle callbacks plus a method that binds the screen to a FieldType.
 */
package app.model.limit;

import app.model.spec.FieldType;

public interface ActionBinder extends ScreenLifecycle {
    void bindScreen(FieldType fieldType);
}
