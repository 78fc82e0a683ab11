/*
 * Mutable holder for one gauge's label, value text, register flag and short minimum, maximum and
 * warning limits. The constructor fills every field in one step, and the class has no checks or
 * logic.
 */
package app.dashboard;

public class GaugeRow {

    public CharSequence label;
    public CharSequence value;
    public boolean register;
    public short minValue;
    public short maxValue;
    public short warning;

    public GaugeRow(CharSequence label, CharSequence value, boolean register, short minValue, short maxValue, short warning) {
        this.label = label;
        this.value = value;
        this.register = register;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.warning = warning;
    }
}
