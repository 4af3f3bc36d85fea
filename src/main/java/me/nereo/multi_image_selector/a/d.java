/*
 * View holder for image cells of adapter c. The constructor finds the image, checkmark and mask
 * views and tags the cell with itself. a(...) then binds one b.b item using c's selectable flag,
 * selection list and cell size.
 */
package me.nereo.multi_image_selector.a;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import me.nereo.multi_image_selector.R;

 class d {
    ImageView a;
    View c;
    ImageView b;

    final c d;

    d(c adapter, View view) {
        this.d = adapter;
        this.a = (ImageView) view.findViewById(R.id.image);
        this.b = (ImageView) view.findViewById(R.id.checkmark);
        this.c = view.findViewById(R.id.mask);
        view.setTag(this);
    }

    void a(me.nereo.multi_image_selector.b.b image) {
        // A null item leaves the cell as it was.
        if (image != null) {
            // When selection is enabled, a chosen item shows the selected checkmark and the mask;
            // when selection is disabled, the checkmark is removed from the layout.
            if (this.d.d) {
                this.b.setVisibility(View.VISIBLE);
                if (this.d.f.contains(image)) {
                    this.b.setImageResource(R.drawable.btn_selected);
                    this.c.setVisibility(View.VISIBLE);
                } else {
                    this.b.setImageResource(R.drawable.btn_unselected);
                    this.c.setVisibility(View.GONE);
                }
            } else {
                this.b.setVisibility(View.GONE);
            }
            File file = new File(image.a);
            // The file named by the item's a field is loaded only once the cell size g is known,
            // then cropped to a g by g square.
            if (this.d.g > 0) {
                Picasso.with(
                        this.d.a)
                        .load(file)
                        .placeholder(R.drawable.default_error)
                        .resize(this.d.g, this.d.g).centerCrop().into(this.a);
            }
        }
    }
}
