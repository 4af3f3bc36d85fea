package com.syvario.yoyo.adapter;

import android.support.v7.widget.eb;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b.a.al;
import com.syvario.yoyo.activity.R;
import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;

/**
 * Holder for one image cell. Its size comes from the owning adapter's imageWidth.
 */
public class ImageViewHolder extends eb
{
    ImageView image;
    final   ImageListAdapter adapter;
    public ImageViewHolder(ImageListAdapter adapter,View itemView)
    {
        super(itemView);
        this.adapter=adapter;
        image = (ImageView) itemView.findViewById(R.id.iv_recycler);
    }
    // 加载图片
    public void loadImage(String imageUrl)
    {
        // 设置图片宽高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (adapter.imageWidth - 14 + 0.5f), DisplayUtil.dpToPx(86));
        image.setLayoutParams(params);
        // The image is loaded rounded, with the default header as placeholder and error image.
        al.a(adapter.context).a(imageUrl).a().a(R.mipmap.default_user_header).b(R.mipmap.default_user_header).a(new RoundedBitmapTransform()).a(image);
    }
}
