/*
 * Callback contract for title, label and subtitle text changes, plus onCancel2.
 */
package app.backdrop3;

public interface ActionListener {
    void onTitleChanged(String title);
    void onCancel2();
    void onLabelChanged(String label);
    void onSubtitleChanged(String subtitle);
}
