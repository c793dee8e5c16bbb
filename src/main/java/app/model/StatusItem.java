/*
 * Holds one status entry as two public, mutable fields: its location string and its display name.
 */
package app.model;

/** One status in a list: its file path (API <= 29) or document Uri string (API > 29), and its name. */
public class StatusItem {
    public String path;
    public String name;

    public StatusItem(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
