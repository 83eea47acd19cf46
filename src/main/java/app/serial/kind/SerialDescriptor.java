/*
 * Describes a serializable type: its serial name, kind, nullability and inline flag, and for each
 * element, addressed by index, its name, descriptor, annotations and optionality, plus a lookup
 * from element name to index.
 */
package app.serial.kind;

import java.util.List;

import helpers.UiHelpers;

public interface SerialDescriptor {

    /**
     * Methods
     */

    public int getElementsCount();

    public boolean isNullable();

    public String getSerialName();

    public SerialDescriptor getElementDescriptor(int index);

    public List getElementAnnotations(int index);

    public boolean isElementOptional(int index);

    public UiHelpers getKind();

    public boolean isInline();

    public String getElementName(int index);

    public int getElementIndex(String serialName);

    public List getAnnotations();
}
