/*
 * Holds one image row and loads a URL into it with Picasso. The image is sized from the adapter's
 * imageWidth, drawn with rounded corners, and shows the default header while loading and on error.
 */
package com.syvario.yoyo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;

public class ImageViewHolder extends RecyclerView.ViewHolder
{
    ImageView image;
    final   ImageListAdapter adapter;
    public ImageViewHolder(ImageListAdapter adapter,View itemView)
    {
        super(itemView);
        this.adapter=adapter;
        // The inflated row must contain an ImageView with id iv_recycler.
        image = (ImageView) itemView.findViewById(R.id.iv_recycler);
    }
    // 加载图片
    public void loadImage(String imageUrl)
    {
        // 设置图片宽高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (adapter.imageWidth - 14 + 0.5f), DisplayUtil.dpToPx(86));
        // The width set just above is imageWidth minus 14; since imageWidth is an int, adding 0.5
        // before the cast changes nothing, so 200 gives 186. The height is 86 dp converted by
        // DisplayUtil.dpToPx.
        image.setLayoutParams(params);
        // fit() scales to the view's measured size, so the layout params set above decide the
        // final bitmap size.
        Picasso.with(adapter.context).load(imageUrl).fit().placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform()).into(image);
    }
}
