// A stand-in for the MultiImageSelector library, which can't be had here: its image bean, as the
// image grid adapter (a.c, a.d) reads it. Two entries are the same image when their paths are.
package me.nereo.multi_image_selector.b;

public class b {
    /** file path */
    public String a;
    /** display name */
    public String b;
    /** date added, seconds */
    public long c;

    public b(String path, String name, long time) {
        this.a = path;
        this.b = name;
        this.c = time;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b && a != null && a.equalsIgnoreCase(((b) o).a);
    }

    @Override
    public int hashCode() {
        return a == null ? 0 : a.toLowerCase().hashCode();
    }
}
