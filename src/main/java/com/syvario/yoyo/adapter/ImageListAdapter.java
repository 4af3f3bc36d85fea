/*
 * Shows a list of image URLs in a RecyclerView. onCreateViewHolder inflates a row and wraps it in
 * an ImageViewHolder. onBindViewHolder loads the URL at that position and attaches a click handler
 * that reports taps to an optional listener. The holder reads the adapter's context and imageWidth
 * when it sizes and loads each image.
 */
package com.syvario.yoyo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvario.yoyo.R;

import java.util.List;

/**
 * 图片列表的适配器
 *
 */
public class ImageListAdapter extends RecyclerView.Adapter
{

    /**
     * Raw list: each element is cast to String when bound, so an element of any other type throws
     * ClassCastException.
     */
    private List items;

    Context context;

    int imageWidth;

    public ImageListAdapter(Context context, List items, int imageWidth)
    {
        this.context = context;
        this.items = items;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getItemCount()
    {
        // A null list shows as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType)
    {
        // 这里初始早View容器
        View imageContainer = View.inflate(context, R.layout.item_recycler_image, null);
        return new ImageViewHolder(this, imageContainer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int pos)
    {
        ImageViewHolder holder = (ImageViewHolder) itemHolder;
        // 绑定数据
        bindImageItem(holder, pos);
    }


    OnImageItemClickListener listener;

    public void setOnItemClickListener(OnImageItemClickListener listener)
    {
        this.listener = listener;
    }


    /**
     * A new click handler is set on every bind because holders are recycled across positions.
     */
    public void bindImageItem(ImageViewHolder itemholder, int position)
    {
        // 加载网络图片
        itemholder.loadImage((String) items.get(position));
        // 设置点击事件，点击时若设置了回调则通知
        itemholder.image.setOnClickListener(new ImageItemClickListener(this,itemholder));



    }

    // 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return createImageHolder(viewGroup, viewType);
    }

}
