/*
 * List adapter over a list of b.a entries, drawn with the row holder b. Position 0 is a summary
 * row that shows the total of every entry's d list size and the first entry's cover. Each later
 * position shows the entry at index position minus one. Field b holds the selected position, whose
 * row shows the indicator. Field a is the cover size in pixels, used for both width and height.
 */
package me.nereo.multi_image_selector.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.R;

public class a extends BaseAdapter {
    
    Context c;

    private LayoutInflater d;
    /**
     * Entry list; a(List) can replace it with the caller's own list, which is kept by reference.
     */
    private List e = new ArrayList();

    /**
     * Selected position; it starts at 0, the summary row.
     */
    int b = 0;
    int a;

    public a(Context context) {
        this.c = context;
        this.d = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        a = this.c.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    /**
     * Sums d.size() over all entries; for example, entries with sizes 3 and 5 give 8, and an empty
     * list gives 0.
     */
    private int b() {
        int i = 0;
        if (e != null && e.size() > 0) {
            Iterator iterator = e.iterator();
            int sum = 0;
            while (true) {
                i = sum;
                if (!iterator.hasNext()) {
                    break;
                }
                sum = ((me.nereo.multi_image_selector.b.a) iterator.next()).d.size() + sum;
            }
        }
        return i;
    }

    public int a() {
        return b;
    }

    // position 0 is the "all images" entry, so folders start at position 1
    public me.nereo.multi_image_selector.b.a a(int i) {
        return i == 0 ? null : (me.nereo.multi_image_selector.b.a) this.e.get(i - 1);
    }

    /**
     * A non-empty list is adopted by reference. A null or empty list clears the current list
     * instead, and that list may be one handed in earlier.
     */
    public void a(List list) {
        if (list != null && list.size() > 0) {
            this.e = list;
        } else {
            this.e.clear();
        }
        notifyDataSetChanged();
    }

    public void b(int i) {
        // Redraws only when the selection actually changes.
        if (b != i) {
            b = i;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // One extra row for the summary, so the count is at least 1 even with no entries; for
        // example, 2 entries give 3 rows.
        return this.e.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return a(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        b holder;
        // A new row gets its holder from b's constructor, which stores the holder as the view's
        // tag; a recycled row reads it back from there.
        if (view == null) {
            view = this.d.inflate(R.layout.list_item_folder, viewGroup, false);
            holder = new b(this, view);
        } else {
            holder = (b) view.getTag();
        }
        if (holder != null) {
            if (i == 0) {
                holder.b.setText("所有图片");
                holder.c.setText(b() + "张");
                // With no entries, the summary row's cover is not loaded.
                if (this.e.size() > 0) {
                    Picasso.with(this.c).load(new File(((me.nereo.multi_image_selector.b.a) this.e.get(0))
                            .c.a)).error(R.drawable.default_error).resize(this.a, this.a).centerCrop().into(holder.a);
                }
            } else {
                holder.a(a(i));
            }
            // The indicator uses INVISIBLE rather than GONE, so it keeps its space and rows keep
            // the same layout whether selected or not.
            if (this.b == i) {
                holder.d.setVisibility(View.VISIBLE);
            } else {
                holder.d.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

}
