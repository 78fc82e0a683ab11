package app.dashboard;

public class GaugeSpec {
    public int index, type, height, width;
    public float x, y;
    public GaugeSpec(int l, int t, float s, float a, int del, int c) {
        index = l;
        type = t;
        x = s;
        y = a;
        width = del;
        height = c;
    }
}
