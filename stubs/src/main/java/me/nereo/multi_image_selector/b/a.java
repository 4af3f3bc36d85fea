// A stand-in for the MultiImageSelector library, which can't be had here: its folder bean, one
// per directory that holds images, as the folder adapter (a.a, a.b) reads it.
package me.nereo.multi_image_selector.b;

import java.util.ArrayList;
import java.util.List;

public class a {
    /** folder name */
    public String a;
    /** folder path */
    public String b;
    /** cover image: the first image found in the folder */
    public me.nereo.multi_image_selector.b.b c;
    /** images of the folder (b.b) */
    public List d = new ArrayList();

    public a(String name, String path) {
        this.a = name;
        this.b = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof a && b != null && b.equalsIgnoreCase(((a) o).b);
    }

    @Override
    public int hashCode() {
        return b == null ? 0 : b.toLowerCase().hashCode();
    }
}
