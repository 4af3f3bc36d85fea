/*
 * Grid adapter for picking items from list e, with the chosen items kept in list f. Field c
 * controls an optional leading camera cell, and field d is a selectable flag that holder d reads.
 * Field g is the cell size, and its square layout params h are applied to cells in getView.
 * Selection can be set from strings, toggled one item at a time, or reset when a new list arrives.
 */
package me.nereo.multi_image_selector.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.R;

public class c extends BaseAdapter {
    
    

    /**
     * Cell side in pixels; it stays 0 until a(int) sets it.
     */
    int g;

    private boolean c = true;
    boolean d = true;

    private LayoutInflater b;
    private AbsListView.LayoutParams h;

    private List e = new ArrayList();
    List f = new ArrayList();
    
    Context a;

    public c(Context context, boolean showCamera) {
        this.a = context;
        this.b = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.c = showCamera;
        // Until a size is set, cells use match-parent params.
        this.h = new AbsListView.LayoutParams(-1, -1);
    }

    /**
     * Returns the first entry whose a field equals the given string, ignoring case; returns null
     * when nothing matches or the list is empty.
     */
    private me.nereo.multi_image_selector.b.b a(String str) {
        if (this.e != null && this.e.size() > 0) {
            Iterator iterator = this.e.iterator();
            me.nereo.multi_image_selector.b.b image;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                image = (me.nereo.multi_image_selector.b.b) iterator.next();
            } while (!image.a
                    .equalsIgnoreCase(str));
            return image;
        }
        return null;
    }

    /**
     * Rebuilds the square params and redraws only on a real change; for example, a(240) makes
     * every cell 240 by 240.
     */
    public void a(int i) {
        if (g != i) {
            g = i;
            this.h = new AbsListView.LayoutParams(this.g, this.g);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds the entry matching each given string to the selection without clearing it first, and
     * skips strings with no match. It redraws only when the selection ends up non-empty.
     */
    public void a(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            me.nereo.multi_image_selector.b.b image = a((String) it.next());
            if (image != null) {
                this.f.add(image);
            }
        }
        if (this.f.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * A new list always drops the current selection. A null or empty list clears the held list
     * instead of being adopted.
     */
    public void a(List list) {
        this.f.clear();
        if (list == null || list.size() <= 0) {
            this.e.clear();
        } else {
            this.e = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles one item into or out of the selection, then redraws.
     */
    public void a(me.nereo.multi_image_selector.b.b image) {
        if (this.f.contains(image)) {
            this.f.remove(image);
        } else {
            this.f.add(image);
        }
        notifyDataSetChanged();
    }

    /**
     * Changes the flag without redrawing; cells pick it up the next time they are bound.
     */
    public void a(boolean selectable) {
        this.d = selectable;
    }

    public boolean a() {
        return this.c;
    }

    // with the camera item shown, position 0 is the camera and images start at position 1
    public me.nereo.multi_image_selector.b.b b(int i) {
        return this.c ? i == 0 ? null : (me.nereo.multi_image_selector.b.b) this.e.get(i - 1) : (me.nereo.multi_image_selector.b.b) this.e.get(i);
    }

    public void b(boolean showCamera) {
        if (this.c != showCamera) {
            this.c = showCamera;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        // One extra position for the camera cell; for example, 10 items give 11 positions with the
        // camera shown and 10 without.
        return this.c ? this.e.size() + 1 : this.e.size();
    }

    public Object getItem(int i) {
        return b(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public int getItemViewType(int i) {
        // Type 0 is the camera cell and appears only at position 0 while the camera is shown;
        // every other position is type 1.
        return (!this.c || i != 0) ? 1 : 0;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        d holder;
        switch (getItemViewType(i)) {
            case 0:
                // The camera cell is inflated anew each time and tagged null, so it is never
                // mistaken for an image cell.
                view = this.b.inflate(R.layout.list_item_camera, viewGroup, false);
                view.setTag(null);
                break;
            case 1:
                if (view == null) {
                    view = this.b.inflate(R.layout.list_item_image, viewGroup, false);
                    holder = new d(this, view);
                } else {
                    // A recycled camera view has a null tag, so it is replaced by a freshly
                    // inflated image cell.
                    holder = (d) view.getTag();
                    if (holder == null) {
                        view = this.b.inflate(R.layout.list_item_image, viewGroup, false);
                        holder = new d(this, view);
                    }
                }
                if (holder != null) {
                    holder.a(b(i));
                    break;
                }
                break;
        }
        // Reapplies h when the cell's height differs from g. While g is still 0, the match-parent
        // height of -1 differs from it, so h is set again.
        if (((AbsListView.LayoutParams) view.getLayoutParams()).height != this.g) {
            view.setLayoutParams(this.h);
        }
        return view;
    }
}
