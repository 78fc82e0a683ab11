package app.dashboard;

public class GaugeSpec {
    public int left, top, style, colour;
    public float scale, angle;
    public GaugeSpec(int l, int t, float s, float a, int del, int c) {
        left = l;
        top = t;
        scale = s;
        angle = a;
        colour = del;
        style = c;
    }
}
