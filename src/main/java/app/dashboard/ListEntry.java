/*
 * Holds a list row's label, pid and kind. The two-argument constructor leaves kind at its default
 * of 0.
 */
package app.dashboard;

public class ListEntry {

    public CharSequence label = "";
    public int pid = 0;
    public int kind = 0;

    public ListEntry(CharSequence label, int pid) {
        this.label = label;
        this.pid = pid;
    }

    public ListEntry(CharSequence label, int pid, int kind) {
        this.label = label;
        this.pid = pid;
        this.kind = kind;
    }
}
