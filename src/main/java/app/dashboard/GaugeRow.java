package app.dashboard;

public class GaugeRow {

    public CharSequence label;
    public CharSequence unit;
    public boolean visible;
    public short minValue;
    public short maxValue;
    public short step;

    public GaugeRow(CharSequence label, CharSequence unit, boolean visible, short minValue, short maxValue, short step) {
        this.label = label;
        this.unit = unit;
        this.visible = visible;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
    }
}
