/*
 * Adapts the invite screen's contacts into rows showing an avatar, sex icon, name, signature, age,
 * a selection checkbox and an initial-letter header, and indexes the rows into sections for fast
 * scrolling. Rows come from activity.contacts rather than the list given to the constructor, and
 * checkbox state comes from activity.checkedStates; the adapter reads both but never changes them.
 * getSections builds the two position maps that getPositionForSection and getSectionForPosition
 * later read.
 */
package com.syvario.yoyo.activity;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.db.User;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DateFormatType;

import java.util.ArrayList;
import java.util.List;

class ContactAdapter extends ArrayAdapter implements SectionIndexer {

	final InviteFriendsActivity activity;
	private int layoutResId;
	private LayoutInflater inflater;

	public ContactAdapter(InviteFriendsActivity activity, Context context, int resource,
			List objects) {
		super(context, resource, objects);
		this.activity	= activity;
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = resource;
	}

	public User getUser(int position) {
		// With no contacts list getCount returns 0, so the list never asks for a row.
		return activity.contacts != null ? (User) activity.contacts.get(position)
				: null;
	}

	@Override
	public int getCount() {
		return activity.contacts != null ? activity.contacts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	/**
	 * Section index to the first position of that section, filled only by getSections.
	 */
	private SparseIntArray sectionStartPositions;
	/**
	 * Position to section index, filled only by getSections.
	 */
	private SparseIntArray positionToSection;
	List sectionTitles;

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Both maps are null until getSections runs, so it must be called first;
		// SparseIntArray.get returns 0 for an unknown key, which maps to the top.
		return sectionStartPositions.get(sectionIndex);

	}

	@Override
	public int getSectionForPosition(int position) {
		return positionToSection.get(position);

	}

	@Override
	public Object[] getSections() {
		
		// The maps are rebuilt from scratch on every call so they follow the current contacts.
		sectionStartPositions = new SparseIntArray();
		positionToSection = new SparseIntArray();

		// 总条目数
		int itemCount = getCount();
		// 所有分组的标签集合
		sectionTitles = new ArrayList();
		// Position 0 always forms section 0, titled 搜, whatever its own sort letter; grouping by
		// letter starts at position 1.
		sectionTitles.add("搜");
		sectionStartPositions.put(0, 0);
		positionToSection.put(0, 0);

		// Sort letters [x, A, A, B] give titles [搜, A, B], starts {0:0, 1:1, 2:3} and sections
		// {0:0, 1:1, 2:1, 3:2}. Only the last title is compared, so a letter that returns after a
		// different one opens a new section with a repeated title.
		for (int i = 1; i < itemCount; i++) {
			// 当前条目的分组
			String header = getUser(i).getSortLetter();
			System.err.println("contactadapter getsection getHeader:"+header + " name:"+getUser(i).getNickname());
			int lastIndex = sectionTitles.size() - 1;
			// 最后一个标签和当前条目的标签不相同
			if (sectionTitles.get(lastIndex) != null
					&& !((String) sectionTitles.get(lastIndex)).equals(header)) {
				sectionTitles.add(header);
				lastIndex++;
				// key是分组的index ，value是条目的位置
				sectionStartPositions.put(lastIndex, i);
			}
			positionToSection.put(i, lastIndex);
		}
		return sectionTitles.toArray(new String[sectionTitles.size()]);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder viewHolder;
		// A new row is inflated and its views are looked up once, then cached in the tag so
		// recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ContactViewHolder(this);
			convertView = inflater.inflate(layoutResId, null);
			viewHolder.header = (TextView) convertView
					.findViewById(R.id.header);
			viewHolder.userHeader = (ImageView) convertView
					.findViewById(R.id.userHeader);
			viewHolder.age = (TextView) convertView
					.findViewById(R.id.age);

			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			
			viewHolder.femaleIcon = (ImageView) convertView
					.findViewById(R.id.female);
			viewHolder.maleIcon = (ImageView) convertView
					.findViewById(R.id.male);
			viewHolder.postTime = (TextView) convertView
					.findViewById(R.id.post_time);
			viewHolder.signature = (TextView) convertView
					.findViewById(R.id.signature);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_selected);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder) convertView.getTag();
		}
		User user = getUser(position);
		// Any sex other than exactly "female", including null, shows the male icon.
		if (user.getSex() != null && user.getSex().equals("female")) {
			viewHolder.femaleIcon.setVisibility(View.VISIBLE);
			viewHolder.maleIcon.setVisibility(View.GONE);
		} else {
			viewHolder.femaleIcon.setVisibility(View.GONE);
			viewHolder.maleIcon.setVisibility(View.VISIBLE);
		}
		
		String sign = user.getSign();
		if (null != sign) {
			viewHolder.signature.setText(sign);
		}
		
		String name = user.getNickname();

		if (null != name) {
			viewHolder.name.setText(name);
		}
		
		String header = user.getSortLetter();
		// The letter header shows on the first row and wherever the sort letter differs from the
		// row above, giving each run one header. At position 0 the check short-circuits before
		// position-1 is read.
		if (position == 0 || header != null && !header.equals(getUser(position-1).getSortLetter())) {
			viewHolder.header.setVisibility(View.VISIBLE);
			viewHolder.header.setText(header);
		} else {
			viewHolder.header.setVisibility(View.GONE);
		}

		String userHeaderUrl = user.getAvatar();
		// The avatar path is appended to the server's web base URL. The default picture shows
		// while loading and on failure, and the image is rounded before display.
		Picasso.with(getContext())
				.load(ChatServer.getInstance().getWebBaseUrl() + userHeaderUrl)
				.placeholder(R.mipmap.default_user_header) // 设置图片下载期间显示的图片
				.error(R.mipmap.default_user_header) // 设置图片Uri为空或是错误的时候显示的图片
				.transform(new RoundedBitmapTransform())
				.into(viewHolder.userHeader);

		int born = user.getBorn();
		// Age is filled only when the inflated layout has an age view.
		if (viewHolder.age != null) {
			int age = CommonUtils.getAge(
					DateFormatType.YYYYMMDD, born);
			viewHolder.age.setText(Integer.toString(age));
		}

		// The box mirrors checkedStates, which InviteFriendsItemClickListener toggles; positions
		// past its end leave the box as it was.
		if (activity.checkedStates.length > position) {
			if (activity.checkedStates[position]) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}
		}
		return convertView;
	}
}
