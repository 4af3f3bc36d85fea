/*
 * View holder for rows of adapter a. The constructor finds the cover, name, size and indicator
 * views and tags the row with itself, and a(...) fills the row from one b.a entry.
 */
package me.nereo.multi_image_selector.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

import me.nereo.multi_image_selector.R;

class b {
    
    ImageView a;
    ImageView d;
    TextView b;
    TextView c;

    final a e;

    b(a adapter, View view) {
        this.e = adapter;
        this.a = (ImageView) view.findViewById(R.id.cover);
        this.b = (TextView) view.findViewById(R.id.name);
        this.c = (TextView) view.findViewById(R.id.size);
        this.d = (ImageView) view.findViewById(R.id.indicator);
        view.setTag(this);
    }

    void a(me.nereo.multi_image_selector.b.a folder) {
        this.b.setText(folder.a);
        this.c.setText(folder.d.size() + "张");
        // The cover is cropped to a square whose side is adapter a's field a, the same size the
        // summary row uses.
        Picasso.with(this.e
                .c).load(new File(folder.c.a)).placeholder(R.drawable.default_error).resize(this.e.a, this.e.a).centerCrop().into(this.a);
    }
}
