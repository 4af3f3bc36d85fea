/*
 * Runs a form screen that creates a new activity or edits an existing one; the id in the launching
 * intent picks the mode, and 0 means create. onCreate binds the views and then initForMode
 * prepares an ActivityInfo.Builder: a fresh one with the Create action, or one taken from the
 * cached activity with the Update action. Listener classes and onActivityResult feed picked times,
 * place, tags and cropped images into the calendars, imageUrls and the builder. validateAndSubmit
 * checks the inputs in a fixed order, writes the accepted values into the builder, builds an
 * ActivityInfo and hands it to createActivity or updateActivity, which show the progress dialog
 * and pass a callback to ChatServer.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.syvario.ActivityCache;
import com.syvario.ServerClock;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityAction;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.log.AppUtils;
import com.syvario.log.DateUtils;
import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.activity.widget.SlideTimer;
import com.syvario.yoyo.draggrid.DraggableGridView;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DataManager;
import com.syvario.yoyo.util.FavoritesRepository;
import com.syvario.yoyo.util.ImageCropper;
import com.syvario.yoyo.util.SharedPrefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity creation and edit Activity.
 */
public class ActivitesCreateActivity extends BaseActivity {
	/** Id of the activity being edited, 0 when creating a new one. */
	long activeId = 0L;
	/** Builder for composing the activity info. */
	ActivityInfo.Builder activityBuilder = null;
	/**
	 * The ActivityInfo shown or last built. In edit mode it comes from ActivityCache and fillForm
	 * reads it; validateAndSubmit and openActivityDetail replace it with freshly built values.
	 */
	ActivityInfo activity = null;
	
	// All customized views
	/** Top bar. */
	private ViewGroup topBar;
	/** Caption text view. */
	private TextView titleText;
	/** Left side action ImageView. */
	private ImageView leftImageView;
	/** Right side action text view. */
	private TextView rightText;
	/** Tags container bar. */
	private ViewGroup tagsBar;
	/** Tag value text view. */
	private TextView tagsValueText;
	/**
	 * Holds the tag chips. It is emptied before each refill so chips never pile up across
	 * selections.
	 */
	private LinearLayout tagsContainer;
	/** Subject row. */
	private ViewGroup subjectRow;
	/** Subject edit text. */
	private EditText subjectEdit;
	/** Time bar container. */
	private ViewGroup timeRow;
	/** Time selector. */
	private TextView startTimeText;
	/**
	 * Separator between the start and end times. It stays hidden until a start time is first
	 * displayed.
	 */
	private TextView middleText;
	private TextView endTimeText;
	/** Place selector. */
	private ViewGroup placeRow;
	private TextView placeText;
	/** Content edit. */
	private EditText contentEdit;
	/** Min participants input. */
	private ViewGroup minPersonRow;
	/**
	 * Package-private, like several fields here, so other classes in this package, such as the
	 * listeners, can reach it.
	 */
	EditText minPersonEdit;
	/** Max participants input. */
	private ViewGroup maxPersonRow;
	EditText maxPersonEdit;
	/** Official activity option. */
	private ViewGroup officialRow;
	private Switch officialSwitch;
	/** Notify-all option. */
	private ViewGroup notifyAllRow;
	private Switch notifyAllSwitch;
	
	// Content pictures
	/** Image grid view. */
	DraggableGridView imageGrid;
	/**
	 * Raw path list returned by the image picker for request code 88.
	 */
	private ArrayList selectedPaths;
	ArrayList<String> pictureList = new ArrayList<String>();
	int imageIndex;
	
	// Progress indicators
	ProgressDialog progressDialog;
	/**
	 * Created in bindViews. sendHandlerMessage posts numeric codes to it, and the handler class
	 * interprets them.
	 */
	Handler handler;
	
	// Stored date/time parts
	Calendar startCalendar = null;
	Calendar endCalendar = null;
	
	// Output uri of the cropped photo
	Uri photoUri;
	
	// Image URLs 
	LinkedList<String> imageUrls = new LinkedList<String>();
	// Content image names of the edited activity
	private String[] contentImages = new String[0];

	// Tag names
	ArrayList<String> tagNames = new ArrayList<String>();
	
	
	/**
	 * Built in bindViews with a listener bound to this screen.
	 */
	SlideTimer choiceDialog;
	/**
	 * Created in initForMode and cleared in createActivity, so createActivity relies on
	 * initForMode having run first.
	 */
	List pendingList;
	boolean pendingFlag = false;
	
	
	/**
	 * Empties pendingList, shows the progress dialog, then sends the activity through ChatServer
	 * with a callback that holds this screen. Nothing here dismisses the dialog.
	 */
	private void createActivity(ActivityInfo activity) {
		pendingList.clear();
		progressDialog.show();
		ChatServer.getInstance().queryMessageList(activity, new ActivityCreateCallback(this));
	}

	/**
	 * Display message.
	 */
	void showToast(String str) {
		// A short toast centered on screen, used for every validation failure below.
		CommonUtils.makeCenteredToast(this, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Generate handler message.
	 */
	void sendHandlerMessage(int what) {
		// Only the what code is set; the handler's own code decides what each code means.
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}
	
	/**
	 * Sends the edited activity to the server.
	 */
	private void updateActivity(ActivityInfo activity){
		// Same pattern as createActivity: progress dialog first, then a ChatServer request whose
		// callback keeps both this screen and the submitted activity.
		progressDialog.show();
		ChatServer.getInstance().queryNotifyList(activity, new ActivityCreateCallback2(this, activity));
	}

	/**
	 * Click listeners for all click actionable controls.
	 */
	private void bindClickListeners() {
		// top bar buttons.
		leftImageView.setOnClickListener(new CreateActivityFinishListener(this));
		// The right-hand text is the submit button; its label is set in initForMode.
		rightText.setOnClickListener(new CreateClickListener(this));
		// select start time.
		startTimeText.setOnClickListener(new StartTimeClickListener(this));
		// select end time.
		endTimeText.setOnClickListener(new EndTimeClickListener(this));
		// select activites place
		placeRow.setOnClickListener(new OpenMapClickListener2(this));
		// select min join people
		minPersonRow.setOnClickListener(new MinParticipantsClickListener(this));
		// select max join people
		maxPersonRow.setOnClickListener(new MaxParticipantsClickListener(this));
		// official activity switch
		officialSwitch.setOnCheckedChangeListener(new CheckedChangeListener2(this));
		// notify-all switch
		notifyAllSwitch.setOnCheckedChangeListener(new CreateActivityCheckListener(this));
		
	}

	/**
	 * Must run after bindViews, because it writes into rightText, titleText, notifyAllSwitch,
	 * placeRow and tagsBar.
	 */
	private void initForMode() {
		tagNames.clear();
		rightText.setVisibility(View.VISIBLE);
		// In edit mode the place row and the notify-all switch are locked, so neither can change
		// on an update.
		if (activeId != 0) {
			rightText.setText(getResources().getString(R.string.save_button_text));
			titleText.setText(getResources().getString(R.string.edit_the_activity_info));
			notifyAllSwitch.setEnabled(false);
			placeRow.setEnabled(false);
			
			// Fill existing data in edit mode
			activity = ActivityCache.getInstance().getActivityInfo(activeId);
			if (activity == null) {
				// On a cache miss the builder stays null until the callback supplies the activity,
				// so submitting before then does nothing.
				ChatServer.getInstance().queryUserFollowers(activeId, new CreateActivityCallback(this));
			} else {
				// Prepare builder to accept field update.
				activityBuilder = activity.toBuilder();
				// The action is stored as the enum ordinal, an int.
				activityBuilder.setAct(ActivityAction.Update.ordinal());
				// Code 512 is posted only once the builder exists from a cache hit.
				sendHandlerMessage(512);
			}
		} else {
			rightText.setText(getResources().getString(R.string.create_button_text));
			titleText.setText(getResources().getString(R.string.create_the_offline_activity));
			// Activity tags can only be selected in creating.
			activityBuilder = ActivityInfo.newBuilder();
			activityBuilder.setAct(ActivityAction.Create.ordinal());
			tagsBar.setOnClickListener(new HobbySelectClickListener2(this));
		}
		// Replaced on every call, which drops any earlier pending entries.
		pendingList = new LinkedList();
	}
	
	
	/**
	 * All customized views to member variables.
	 */
	private void bindViews() {
		// Title bar.
		topBar = (ViewGroup)findViewById(R.id.layout_top_bar);
		// Row layouts reuse the same child ids, such as name_textView and value_textView, so each
		// lookup is scoped to its own row or bar.
		titleText = (TextView)topBar.findViewById(R.id.title_textView);
		rightText = (TextView)topBar.findViewById(R.id.right_textView);
		leftImageView = (ImageView)topBar.findViewById(R.id.left_imageView);
		
		// Activity tags view bar.
		tagsBar = (ViewGroup)findViewById(R.id.rl_tags_bar);
		TextView titleView = (TextView)tagsBar.findViewById(R.id.name_textView);
		titleView.setText(getString(R.string.activity_tags));		
		tagsValueText = (TextView)tagsBar.findViewById(R.id.value_textView);
		tagsValueText.setHint(getString(R.string.select_the_activity_tags));
		tagsContainer = (LinearLayout)tagsBar.findViewById(R.id.ll_activity_tags);
		
		// Activity subject text.
		subjectRow = (ViewGroup)findViewById(R.id.create_activites_subject);
		TextView subject_titleView = (TextView)subjectRow.findViewById(R.id.name_textView);
		subject_titleView.setText(getResources().getString(R.string.offline_activity_title));
		subjectEdit = (EditText)subjectRow.findViewById(R.id.value_editText);
		subjectEdit.setHint(getResources().getString(R.string.offline_activity_title_hint_text));
		// Caps typing at 40 chars; validateAndSubmit applies the same 40 limit again after
		// CommonUtils.passThrough.
		subjectEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(40)});
		
		// Time range text.
		timeRow = (ViewGroup)findViewById(R.id.create_set_activites_time);
		startTimeText = (TextView)timeRow.findViewById(R.id.setting_starttime);
		middleText = (TextView)timeRow.findViewById(R.id.middle_text);
		endTimeText = (TextView)timeRow.findViewById(R.id.setting_overtime);
		
		// Activites place bar.
		placeRow = (ViewGroup)findViewById(R.id.select_activites_place);
		TextView place_titleView = (TextView)placeRow.findViewById(R.id.name_textView);
		place_titleView.setText(getResources().getString(R.string.location_tag));
		
		placeText = (TextView) placeRow.findViewById(R.id.value_textView);
		placeText.setHint(getResources().getString(R.string.select_location));
		
		// Content edit.
		contentEdit = (EditText)findViewById(R.id.write_activites_content);

		// Min person edit.
		minPersonRow = (ViewGroup)findViewById(R.id.setting_activites_minperson);
		TextView minPerson_titleView = (TextView)minPersonRow.findViewById(R.id.name_textView);
		minPerson_titleView.setText(getResources().getString(R.string.offline_activity_min_person_hint_text));
		minPersonEdit = (EditText)minPersonRow.findViewById(R.id.value_editText);
		minPersonEdit.setHint(getResources().getString(R.string.offline_activity_setting_min_person));
		minPersonEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The five-char limit plus digits only, with no sign or decimal point, keeps values
		// between 0 and 99999, so Integer.valueOf in validateAndSubmit can neither overflow nor
		// meet a non-digit.
		minPersonEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5), new DigitsKeyListener(false, false)});
		
		// Max person edit.
		maxPersonRow = (ViewGroup)findViewById(R.id.setting_activites_maxperson);
		TextView maxPerson_titleView = (TextView)maxPersonRow.findViewById(R.id.name_textView);
		maxPerson_titleView.setText(getResources().getString(R.string.offline_activity_max_person_hint_text));
		maxPersonEdit = (EditText)maxPersonRow.findViewById(R.id.value_editText);
		maxPersonEdit.setHint(getResources().getString(R.string.offline_activity_setting_max_person));
		maxPersonEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		maxPersonEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5), new DigitsKeyListener(false, false)});
		
		// Official activity switch.
		officialRow = (ViewGroup)findViewById(R.id.setting_official_activites);
		TextView official_titleView = (TextView)officialRow.findViewById(R.id.name_textView);
		officialSwitch = (Switch)officialRow.findViewById(R.id.toggle_set);
		
		// Official users set the flag directly, others apply for it.
		if (UserSession.getInstance().isAdmin()) {
			// The label depends on whether the session user is an admin, matching the two official
			// values validateAndSubmit stores.
			official_titleView.setText("设置为官方活动");
		} else {
			official_titleView.setText("申请为官方活动");
		}
		officialRow.setVisibility(View.VISIBLE);
		
		// Notify-all switch.
		notifyAllRow = (ViewGroup)findViewById(R.id.created_notification_all);
		// This switch has the same toggle_set id as the official switch, hence the row-scoped
		// lookup.
		notifyAllSwitch = (Switch)notifyAllRow.findViewById(R.id.toggle_set);
		TextView all_titleView = (TextView)notifyAllRow.findViewById(R.id.name_textView);
		all_titleView.setText(getResources().getString(R.string.offline_activity_notify_all));
		
		// Progress dialog shown while requests run.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.waiting_for_process_the_create_request));
		// Indeterminate, because the requests report no progress.
		progressDialog.setIndeterminate(true);
		
		// Both are created here, before initForMode can post to the handler.
		handler = new CreateActivityHandler2(this);
		choiceDialog = new SlideTimer(new CreateActivityListener(this));
	}

	/**
	 * Open date picker.
	 */
	final void showStartDatePicker() {
		// Created lazily with the current time, so the first picker opens on today; later opens
		// start from the stored date.
		if (startCalendar == null) {
			startCalendar = Calendar.getInstance();
		}
		int year = startCalendar.get(Calendar.YEAR);
		int month = startCalendar.get(Calendar.MONTH);
		int dayOfMonth = startCalendar.get(Calendar.DAY_OF_MONTH);

		new ActivityDatePickerDialog(this, this, new DateSetListener(this), year, month, dayOfMonth).show();
	}
	
	final void showEndDatePicker() {
		if (endCalendar == null) {
			endCalendar = Calendar.getInstance();
		}
		int year = endCalendar.get(Calendar.YEAR);
		int month = endCalendar.get(Calendar.MONTH);
		int dayOfMonth = endCalendar.get(Calendar.DAY_OF_MONTH);

		// The end picker uses its own dialog and listener classes, separate from the start
		// picker's.
		new ActivitesCreateDatePickerDialog(this, this, new ActivityDateSetListener(this), year, month, dayOfMonth).show();
	}

	/**
	 * Verify input is complete, data format is validate.
	 */
	final void validateAndSubmit() {
		// In edit mode with a cache miss the builder is still null, so a tap on submit returns
		// with no message.
		if (activityBuilder == null) {
			return;
		}
		// Tags and subject.
		String tags = activityBuilder.getTaglist();
		// taglist comes from the tag picker result (request 10) or from the cached activity via
		// toBuilder.
		if ((tags == null) || tags.isEmpty()) {
			showToast(getString(R.string.the_activity_tags_cant_be_null));
			return;
		}
		String subjectStr = subjectEdit.getText().toString();
		// The minimum of 5 is checked on the raw text; the maximum of 40 is checked on the text
		// returned by passThrough.
		if (subjectStr.toCharArray().length < 5) {
			showToast(getResources().getString(R.string.activity_subject_invalid_tip_text));
            return;
        }
		subjectStr = CommonUtils.passThrough(subjectStr);
		if (subjectStr.toCharArray().length > 40) {
			showToast(getString(R.string.activity_subject_length_too_long_text));
			return;
    	} else if(DataManager.getInstance(getApplicationContext()).containsSensitiveWord(subjectEdit.getText().toString())){
			CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), 
					"输入内容包含敏感词【" + subjectEdit.getText().toString() + "】，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		// Values are written into the builder as each check passes, so a later failure leaves
		// earlier fields set; the next submit overwrites them.
		activityBuilder.setTitle(subjectStr);
		
		// Start and end time.
		if (startCalendar == null) {
			showToast(getResources().getString(R.string.select_the_start_time_please));
			return;
		}
		if (endCalendar == null) {
			showToast(getResources().getString(R.string.select_the_end_time_please));
			return;
		}
		// Equal start and end times pass. Only create mode rejects a start in the past, and it
		// measures "now" with ServerClock, not the device clock.
		if (endCalendar.before(startCalendar)) {
			showToast(getResources().getString(R.string.end_time_cant_before_start_time));
			return;
		} else if (activeId == 0 && (startCalendar.getTimeInMillis() < ServerClock.getInstance().currentTimeMillis())) {
			showToast(getResources().getString(R.string.time_cant_before_now));
			return;
		} 
		
		// Millis from server now to the end time, truncated to whole minutes and then whole days
		// by integer division. An end 30 days 23 hours away gives dateOffset 30 and passes; 31
		// days gives 31 and is rejected. An end in the past gives a negative value and also passes
		// this check.
		long timeOffset = (endCalendar.getTimeInMillis() - ServerClock.getInstance().currentTimeMillis());
		timeOffset = timeOffset/60/1000*60*1000;
		long dateOffset = timeOffset/1000/3600/24;
		if (dateOffset > 30) {
			showToast(getResources().getString(R.string.active_date_offset_30));
			return;
		}
		// Both times go into the builder as DateUtils.toMinuteKey values computed from the
		// calendars' millis.
		activityBuilder.setBegintime(DateUtils.toMinuteKey(startCalendar.getTimeInMillis()));
		activityBuilder.setEndtime(DateUtils.toMinuteKey(endCalendar.getTimeInMillis()));

		// Contents
		String contentStr = contentEdit.getText().toString();
		// At least one raw char is required, and at most 140 after passThrough.
		if (contentStr.toCharArray().length < 1) { 
			showToast(getResources().getString(R.string.activity_content_invalid_tip_text));
			return;
		}
		contentStr = CommonUtils.passThrough(contentStr);
		if (contentStr.toCharArray().length > 140) { 
			showToast(getString(R.string.activity_content_length_too_long_text));
			return;
		}  else if(DataManager.getInstance(getApplicationContext()).containsSensitiveWord(contentEdit.getText().toString())){
			CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), 
					"输入内容包含敏感词【" + contentEdit.getText().toString() + "】，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		activityBuilder.setContent(contentStr);
		
		//min & max join people.
		if (minPersonEdit.length() < 1) {
			showToast(getResources().getString(R.string.offline_activity_setting_min_person));
			return;
		}
		if (maxPersonEdit.length() < 1) {
			showToast(getResources().getString(R.string.offline_activity_setting_max_person));
			return;
		}
		int minPerson = Integer.valueOf(minPersonEdit.getText().toString());
		int maxPerson = Integer.valueOf(maxPersonEdit.getText().toString());
		// At least two people, and min may equal max: min 3 with max 3 passes, while min 4 with
		// max 3 is rejected.
		if (minPerson < 2) {
			showToast(getResources().getString(R.string.activity_min_count_invalid));
			return;
		}
		if(minPerson > maxPerson){
			showToast(getResources().getString(R.string.activity_min_cant_large_max));
			return;
		}
		activityBuilder.setJoinlimitmin(minPerson);
		activityBuilder.setJoinlimitmax(maxPerson);
		
		// Official activities.
		if (UserSession.getInstance().isAdmin()) {
			// Official users store 1 for a set flag and others store 2 as an application when
			// creating; unchecked is 0 for both.
			activityBuilder.setOfficial(officialSwitch.isChecked() ? 1 : 0);
		} else if (activeId == 0) {
			// In edit mode a non-admin never sets the flag here, so the value copied in by
			// toBuilder stays unchanged.
			activityBuilder.setOfficial(officialSwitch.isChecked() ? 2 : 0);
		}
		
		// Activites images.
		if (imageUrls.size() < 1) {
			showToast(getString(R.string.upload_the_photo));
			return;
		}

		// Built here for the update path, before the creator fields below are set.
		activity = activityBuilder.build();

		// Create mode adds the session user's id, avatar and nickname.
		if (activeId == 0) {
			activityBuilder.setUserId(UserSession.getInstance().getUserId());
			activityBuilder.setCreatorheadimg(UserSession.getInstance().getPhoto(0));
			activityBuilder.setUserName(UserSession.getInstance().getNickname());
			// Built again so the user id, avatar and name reach the create request.
			activity = activityBuilder.build();
			createActivity(activity);
			if (SharedPrefs.getBoolean(getApplicationContext(), "isreceiver_new_message_remind", true)) {
				if (notifyAllSwitch.isChecked()) {
				}
			}
		} else {
			updateActivity(activity);
		}
	}

	/**
	 * Count of images that are local files, not web urls.
	 */
	final int countLocalImages() {
		int count = 0;
		for (int i = 0; i < imageUrls.size(); ++i) {
			if (!((String) imageUrls.get(i)).contains("http://")) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Sends the six numbered entries of tagNames to the server.
	 */
	final void uploadTagNames() {
		// Always writes six keys, "1" through "6". With two tag names, keys 1 and 2 hold them and
		// keys 3 to 6 hold empty strings. A JSONException stops the loop and sends whatever keys
		// were added.
		JSONObject tagIndexJson = new JSONObject();
		for (int j = 0; j < 6; ++j) {
			try {
				tagIndexJson.put(String.valueOf(j + 1),
						j < tagNames.size() ? tagNames.get(j) : "");
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		}
		// The JSON is sent under the current activeId through uploadOffActiveImage, with a
		// callback bound to this screen.
		ChatServer.getInstance().uploadOffActiveImage(activeId, tagIndexJson.toString(), new ActivitesCreateCallback(this));
	}
	
	
	/**
	 * Open activity detail page.
	 */
	final void openActivityDetail() {
		// Stamps the session user id and activeId onto the builder, then caches the converted
		// model so the detail screen can find it by the id passed as an extra.
		Intent i = new Intent(ActivitesCreateActivity.this, ActivitesDetailActivity.class);
		activityBuilder.setUserId(UserSession.getInstance().getUserId());
		activity = activityBuilder.setId(activeId).build();
		ActivityCache.getInstance().putActiveModel(ActiveManager.getInstance().toActiveModel(activity));
		i.putExtra("com.syvario.yoyo.activity.ActivitesDetailActivity.activeId", activeId);
		startActivity(i);
	}	
	
	/**
	 * Fills the form from the cached activity and disables most fields. The content edit is left
	 * enabled, so in edit mode it is the only text the user can change.
	 */
	final void fillForm() {
		if (activity != null) {
			// Fill the row fields.
			subjectEdit.setText(activity.getTitle());
			subjectEdit.setEnabled(false);
			contentEdit.setText(activity.getContent());
			startCalendar = Calendar.getInstance();
			// Begin and end times are parsed with DateUtils.parseCompactDateTime and then shown
			// with the same formatter the pickers feed.
			startCalendar.setTimeInMillis(DateUtils.parseCompactDateTime(activity.getBegintime()));
			showStartTimeText();
			startTimeText.setEnabled(false);
			endCalendar = Calendar.getInstance();
			endCalendar.setTimeInMillis(DateUtils.parseCompactDateTime(activity.getEndtime()));
			showEndTimeText();
			endTimeText.setEnabled(false);
			placeText.setText(activity.getAddress());
			minPersonEdit.setText(String.valueOf(activity.getJoinlimitmin()));
			minPersonEdit.setEnabled(false);
			maxPersonEdit.setText(String.valueOf(activity.getJoinlimitmax()));
			maxPersonEdit.setEnabled(false);
			// Only an admin sees the switch checked for an official activity; for anyone else it
			// shows unchecked and locked.
			if((UserSession.getInstance().isAdmin()) && (activity.getOfficial() > 0)){
				officialSwitch.setChecked(true);
			} 
			officialSwitch.setEnabled(false);
			tagsValueText.setHint("");
			String indexStr = activity.getTaglist();
			if (indexStr != null) {
			    // taglist holds '|'-separated indexes into the FavoritesRepository activity list.
			    String[] indexArray = StringUtils.split(indexStr, '|');
			    if (indexArray != null && indexArray.length > 0) {
    				FavoritesRepository fr = new FavoritesRepository(this);
    				if (fr != null) {
    					List allTags = fr.getActivities();
	    				List checkedTags = new ArrayList();
	    				if (allTags != null && allTags.size() != 0) {
    				
							// For "0|3|9" against five stored tags, indexes 0 and 3 become chips
							// and 9 is skipped as out of range; empty names are skipped as well.
							for (String indexString : indexArray) {
								int index = Integer.valueOf(indexString);
							    if (index < allTags.size()) {
							    	String t = (String)allTags.get(index);
							    	if (t != null && !t.isEmpty()) {
							    		checkedTags.add(t);
							    	}
							    }
							}
							if (checkedTags.size() > 0) {
								tagsContainer.removeAllViews();
								CommonUtils.addInterestTags(this, tagsContainer, (String[])checkedTags.toArray(new String[checkedTags.size()]));
							}
	    				}
    				}
			    }
			}
		}
	}
	
	final void showStartTimeText() {
		// The pattern puts month, day and weekday on one line and HH:mm on the next, using the
		// default locale.
		SimpleDateFormat f = new SimpleDateFormat("MM月dd日 E\n HH:mm");
		startTimeText.setText(f.format(startCalendar.getTime()));
		middleText.setVisibility(View.VISIBLE);
		// Showing the start time also reveals the separator between the two times.
		middleText.setText("至");
	}
	
	final void showEndTimeText() {
		SimpleDateFormat f = new SimpleDateFormat("MM月dd日 E\n HH:mm");
		endTimeText.setText(f.format(endCalendar.getTime()));
	}

	/**
	 * Both listeners are bound to this screen and need imageGrid, so this runs after the grid is
	 * looked up.
	 */
	private void bindGridListeners() {
		// Image grid re-ordered.
		imageGrid.setOnRearrangeListener(new ActivityDragListener(this));
		
		// image click listener
		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Paths are joined with newlines and trimmed; a single selection leaves just that path,
		// which becomes the crop source.
		if (requestCode == 88 && resultCode == Activity.RESULT_OK && intent != null) {
			// Selected image paths.
			this.selectedPaths = intent.getStringArrayListExtra("select_result");

			StringBuilder sb = new StringBuilder();
			for (String selectedPath : (ArrayList<String>) this.selectedPaths) {
				sb.append(selectedPath).append("\n");
			}
			String path = sb.toString().trim();

			// Crop the selected image to 5:3.
			Uri source = Uri.fromFile(new File(path));
			// The crop output goes to a generated jpg in the app cache dir. The 5:3 aspect matches
			// the 1080 by 648 output (648 × 5 / 3 = 1080), and request code 4 brings the result
			// back to the branch below.
			photoUri = Uri.parse("file://" + AppUtils.getCacheDir() + "/" + 
			        CommonUtils.createImageFileName() + ".jpg");
			ImageCropper.cropImage(ActivitesCreateActivity.this, source, photoUri,
			        5, 3, 1080, 648, 4);
		} else if (requestCode == 4 && resultCode == Activity.RESULT_OK) { // Cropped image returned.
			// The add icon sits last in the grid, so 6 or fewer children means at most five images
			// are present. Inserting at childCount - 1 keeps the icon last; with six children the
			// seventh becomes the icon.
			if (imageGrid.getChildCount() <= 6) {
			    ImageCropper.refreshMediaStore(this, photoUri);

				ImageView iv = new ImageView(this);
				Picasso.with(this).load(photoUri)
				    .resize(314, 314).transform(new RoundedBitmapTransform(true)).into(iv);
				
				imageGrid.addView(iv, imageGrid.getChildCount() - 1);
				
				// The local path is appended, so it counts toward the image check and toward
				// countLocalImages.
				this.imageUrls.add(this.imageUrls.size(), photoUri.getPath());
			}
		} else if (200 == requestCode) { // Chosen place returned.
			// Coordinates are stored as int microdegrees: 116.397 becomes 116397000, well within
			// int range for ±180. Missing extras default to 0.0.
			if (RESULT_OK == resultCode) {
				String mapAdress = intent.getStringExtra("activites_place");
				placeText.setText(mapAdress);
				activityBuilder.setAddress(mapAdress);
		    	double chooseLongitude = intent.getDoubleExtra("longitude_value", 0.0);
		    	double chooseLatitude = intent.getDoubleExtra("latitude_value", 0.0);
		    	activityBuilder.setLongitude((int)(chooseLongitude * 1E6));
		    	activityBuilder.setLatitude((int)(chooseLatitude * 1E6));
			}
		} else if (requestCode == 10 && resultCode == RESULT_OK) { 
			// The tag picker returns both the index string stored as taglist and the names shown
			// as chips; an empty name list brings the hint back.
			String indexList = intent.getStringExtra("indexList");
			String[] nameList = intent.getStringArrayExtra("nameList");
			if (indexList != null) {
				activityBuilder.setTaglist(indexList);
			}
			if (nameList != null && nameList.length > 0) {
				tagsValueText.setHint("");
				tagsContainer.removeAllViews();
				CommonUtils.addInterestTags(this, tagsContainer, nameList);
			} else {
				tagsValueText.setHint(getString(R.string.select_the_activity_tags));
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing id extra defaults to 0, which selects create mode.
		setContentView(R.layout.activity_create_activites);
		activeId = getIntent().getLongExtra(
				"com.syvario.yoyo.activity.ActivitesCreateActivity.activeId", 0L);
		
		
		// The order matters: initForMode and bindClickListeners both use fields that bindViews
		// assigns.
		bindViews();
		initForMode();
		bindClickListeners();
		
		// Initialize images GridView.
		imageGrid = (DraggableGridView)findViewById(R.id.vgv);
		
		bindGridListeners();
		
		// Looked up again here because the grid setup below depends on whether the cache holds the
		// activity.
		if (activeId != 0) {
			activity = ActivityCache.getInstance().getActivityInfo(activeId);
		}
		
		// Create mode: only the add icon.
		if (activeId == 0 || activity == null) {
			ImageView iv = new ImageView(this);

			iv.setImageResource(R.mipmap.addicon);
			imageGrid.addView(iv, 0);
		} else { // For edit mode.
			// Show all content images.
			contentImages = new String[]{activity.getContentimg1(),
				activity.getContentimg2(), activity.getContentimg3(),
				activity.getContentimg4(), activity.getContentimg5(),
				activity.getContentimg6()
				}; 
			
			// Each filled slot adds a rounded web image at position j and records its url. The
			// first empty slot gets the add icon and return ends onCreate, so later slots are
			// never checked. With slots 1 to 3 filled, the grid holds three images and the icon at
			// index 3; with all six filled, no add icon is added.
			for (int j = 0; j < contentImages.length; j++) {

				if (contentImages[j] != null  && !contentImages[j].equals("")) { //show the image when its url is not none
					ImageView iv = new ImageView(this);
					Picasso.with(this).load(
							ChatServer.getInstance().getWebBaseUrl() + contentImages[j])
							.transform( new RoundedBitmapTransform()).into(iv);
					imageGrid.addView(iv, j);
					
					//set the image url prepare for replace image
					this.imageUrls.add(this.imageUrls.size(), ChatServer.getInstance().getWebBaseUrl()  + contentImages[j]);
				}else{					
					ImageView iv = new ImageView(this);
					iv.setImageResource(R.mipmap.addicon);
					imageGrid.addView(iv, j);
					return;
				}
			}
		}
	}
}
