/*
 * Holds a label with its string value; neither can change after construction.
 */
package unnamed;

public final class LabeledValue {

    public final String label;

    public final String value;

    public LabeledValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
