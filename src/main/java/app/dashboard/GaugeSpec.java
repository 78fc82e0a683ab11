/*
 * Holds one gauge's index, type, float x and y position and integer size; the constructor takes
 * width before height.
 */
package app.dashboard;

public class GaugeSpec {
    public int index, type, height, width;
    public float x, y;
    public GaugeSpec(int index, int type, float x, float y, int width, int height) {
        this.index = index;
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
