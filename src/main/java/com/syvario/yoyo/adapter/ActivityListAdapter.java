/*
 * Backs a list of FileRecord rows looked up by id in ActivityCache: header ids go through
 * getOnActiveOwner and others through getOffActiveOwner. Each row's priority picks its view type
 * and layout: a priority above zero shows a distance computed from the point given to setLocation,
 * and otherwise a count footer is shown. Avatar and background images load with Picasso from the
 * chat server's web base URL plus the record's tag or checksum. The background height depends on
 * whether the first row has priority 0.
 */
package com.syvario.yoyo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.ActivityCache;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;
import com.syvario.log.GeoPoint;
import com.syvario.file.FileRecord;
import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
  Context context;

  private LayoutInflater inflater;

  private List items = new ArrayList<>();

  private GeoPoint location = null;

  private Long[] ids;
  private Long[] extraIds;

  public ActivityListAdapter(Context context, Long[] ids) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.ids = ids;
    load(ids, true);
  }

  /**
   * Only stores the ids; the list stays empty until load or loadBoth is called.
   */
  public ActivityListAdapter(Context context, Long[] headerIds, Long[] ids) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.ids = headerIds;
    this.extraIds = ids;

  }

  /**
   * True when the first row has priority 0; rows then get the 270 dp background instead of 216 dp.
   */
  private boolean hasHeaderItem() {
    if (items != null && items.size() >= 1) {
      FileRecord first = (FileRecord) items.get(0);
      return first != null && first.getPriority() == 0;
    }

    return false;
  }

  public FileRecord getActivity(int position) {
    return items != null && items.size() > position ? (FileRecord) items.get(position) : null;
  }

  public void setLocation(GeoPoint location) {
    this.location = location;
  }

  /**
   * A null array returns without clearing, so the old rows stay. Ids missing from the cache are
   * skipped, so positions need not match array indexes: ids {5, 7, 9} with 7 uncached give two
   * rows.
   */
  public void load(Long[] ids, boolean isHeader) {
    if (ids == null)
      return;

    items.clear();

    for (Long id : ids) {
      FileRecord item = isHeader ? ActivityCache.getInstance().getOnActiveOwner(id) : ActivityCache.getInstance().getOffActiveOwner(id);

      if (item != null)
        items.add(item);
    }
  }

  /**
   * Header rows are added first, so the first header record found is the one hasHeaderItem
   * inspects.
   */
  public void loadBoth(Long[] headerIds, Long[] ids) {
    items.clear();

    if (headerIds != null) {
      for (Long id : headerIds) {
        FileRecord item = ActivityCache.getInstance().getOnActiveOwner(id);
        if (item != null)
          items.add(item);
      }
    }

    if (ids != null) {
      for (Long id : ids) {
        FileRecord item = ActivityCache.getInstance().getOffActiveOwner(id);
        if (item != null)
          items.add(item);
      }
    }
  }

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return getActivity(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they change whenever rows are reloaded.
    return position;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  /**
   * ListView expects a value from 0 to getViewTypeCount() - 1, so records need priority 0 or 1. A
   * missing record gives -1, which equals Adapter.IGNORE_ITEM_VIEW_TYPE and skips recycling.
   */
  @Override
  public int getItemViewType(int position) {
    FileRecord activity = getActivity(position);
    return activity != null ? activity.getPriority() : -1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RowViewHolder holder;

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_activity_list, null);

      holder = new RowViewHolder();

      holder.photo = (ImageView) convertView.findViewById(R.id.iv_host_avatar);
      holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_activity_background);
      holder.badge = (ImageView) convertView.findViewById(R.id.iv_official);
      holder.title = (TextView) convertView.findViewById(R.id.tv_activity_title);

      holder.container = (ViewGroup) convertView.findViewById(R.id.ll_distance);
      holder.subtitle = (TextView) convertView.findViewById(R.id.tv_distance);

      holder.footer = (ViewGroup) convertView.findViewById(R.id.ll_actor_count);
      holder.timeText = (TextView) convertView.findViewById(R.id.tv_actor_count);

      // The size is set once, when the row is inflated, using hasHeaderItem at that moment;
      // recycled rows keep it.
      ViewGroup.LayoutParams thumbnailLayoutParams = holder.thumbnail.getLayoutParams();

      thumbnailLayoutParams.width = DensityUtil.getScreenWidth(this.context);
      thumbnailLayoutParams.height =
          DensityUtil.dpToPx(this.context, hasHeaderItem() ? 270.0f : 216.0f);
      holder.thumbnail.setLayoutParams(thumbnailLayoutParams);

      convertView.setTag(holder);
    } else {
      holder = (RowViewHolder) convertView.getTag();
    }

    FileRecord activity = getActivity(position);

    if (activity != null) {
      // Reset on each bind because a recycled view may still carry another row's position.
      holder.photo.setTag(position);
      holder.photo.setOnClickListener(new ItemTagClickListener(this));
      holder.title.setText(activity.getFilePath());

      if (activity.getPageCount() > 0)
        holder.badge.setVisibility(View.VISIBLE);
      else
        holder.badge.setVisibility(View.GONE);

        if(activity.getPriority() > 0){
          holder.footer.setVisibility(View.GONE);
          holder.container.setVisibility(View.VISIBLE);

          // Without a location, the subtitle is left as it was.
          if(location != null){

            // Fraction and speed are cast to long before the call, dropping any fractional part.
            int distance = (int)AppUtils.distanceMeters(location.getLongitude(),location.getLatitude(),(long)activity.getFraction(),(long)activity.getSpeed());

            // Example: 2500 shows 2.5KM, 1000 shows 1.0KM, and 999 shows 999M.
            if (distance >= 1000)
              holder.subtitle.setText(String.valueOf(distance / 1000.0) + "KM");
            else
              holder.subtitle.setText(String.valueOf(distance) + "M");
          }
      }else{
          holder.container.setVisibility(View.GONE);
          holder.footer.setVisibility(View.VISIBLE);
          holder.timeText.setText("" + activity.getProgress());
        }

      Picasso.with(context)
          .load(ChatServer.getInstance().getWebBaseUrl() + activity.getTag()).resize(314, 314)
          .placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header)
          .transform(new RoundedBitmapTransform()).into(holder.photo);

      int viewheight =
          (DensityUtil.dpToPx(this.context, hasHeaderItem() ? 270.0f : 216.0f));

      // RGB_565 stores two bytes per pixel instead of four; the size matches the screen width and
      // the height set on the view.
      Picasso.with(context).load(ChatServer.getInstance().getWebBaseUrl() + activity.getChecksum())
          .config(Bitmap.Config.RGB_565).resize(DensityUtil.getScreenWidth(context), viewheight)
          .placeholder(R.mipmap.activity_list_item_bg).error(R.mipmap.activity_list_item_bg).into(holder.thumbnail);

    }

    return convertView;
  }
}
