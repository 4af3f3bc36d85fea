/*
 * Runs a form screen that creates an online activity, or edits one when the launching intent
 * carries a nonzero id. onCreate reads that id and then calls initViews, initData and
 * bindListeners in that order. initData prepares the shared ActiveRecord.Builder, either fresh or
 * copied from a cached record. Tag picks from onActivityResult and the field checks in submitForm
 * write into that builder, and submitForm builds the record and sends it to ChatServer as a create
 * or an update. Picking a photo is a two-step result chain: the chosen file goes to a cropper, and
 * the cropped file's path becomes imagePath.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActiveRecord;
import com.syvario.chat.core.server.active.ActivityAction;
import com.syvario.chat.core.server.active.ActivityCreateType;
import com.syvario.log.AppUtils;
import com.syvario.log.DateUtils2;
import com.syvario.log.DatePattern;
import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DataManager;
import com.syvario.yoyo.util.ImageCropper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ActivitesCreateOnlineActivity extends BaseActivity {

    private ViewGroup topBar;
    private ImageView leftImage;
    private TextView rightText;
    private TextView titleText;
    private ImageView addIcon;
    private ViewGroup tagsBar;
    private TextView tagsText;
    private LinearLayout tagsLayout;
    private ViewGroup subjectLayout;
    private EditText subjectEdit;
    private ViewGroup deadlineLayout;
    TextView deadlineText;
    private ViewGroup rewardLayout;
    private EditText rewardEdit;
    private ViewGroup rankingLayout;
    private EditText rankingEdit;
    private EditText contentEdit;
    private ViewGroup officialLayout;
    private Switch officialSwitch;
    private ImageView photoImage;
    /**
     * Destination of the crop, set when a picked photo is handed to ImageCropper and read back
     * when the crop result arrives.
     */
    private Uri imageUri;
    ProgressDialog progressDialog;
    Handler handler;
    /**
     * 0 selects create mode; any other value is the id of the activity being edited, taken from
     * the intent extra in onCreate.
     */
    long activityId = 0;
    /**
     * Collects fields from tag selection and submitForm across calls; stays null until initData
     * assigns it in one of its branches.
     */
    ActiveRecord.Builder builder = null;
    ActiveRecord record = null;
    /**
     * Null means no deadline has been chosen, and submitForm rejects the form in that case;
     * fillForm sets it in edit mode.
     */
    Calendar calendar = null;
    /**
     * Assigned only after a crop returns RESULT_OK, so submitForm's photo check fails until a crop
     * has finished.
     */
    String imagePath = null;

    /**
     * Shows the progress dialog first and then hands the built record and this screen to
     * ChatServer through a callback object.
     */
    private void createActivity(ActiveRecord record) {
        progressDialog.show();
        ChatServer.getInstance().queryUserInfo(record, new CreateOfflineCallback(this));
    }

    void showToast(String text) {
        CommonUtils.makeCenteredToast(ActivitesCreateOnlineActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same pattern as createActivity, but it also passes the record to the callback.
     */
    private void updateActivity(ActiveRecord record) {
        progressDialog.show();
        ChatServer.getInstance().queryUserList(record, new UpdateActivityCallback(this, record));
    }

    /**
     * Must run after initViews, because every view it wires is looked up there and would still be
     * null before that.
     */
    private void bindListeners() {
        leftImage.setOnClickListener(new CreateOnlineFinishListener(this));
        rightText.setOnClickListener(new CreateOnlineLocationClickListener(this));
        photoImage.setOnClickListener(new CreateOnlineOptionClickListener(this));
        deadlineText.setOnClickListener(new CreateOnlineSubmitClickListener(this));
        officialSwitch.setOnCheckedChangeListener(new CreateOnlineCheckListener(this));
    }

    private void initData() {
        // Only create mode wires the tags bar to a listener; edit mode leaves it unwired and
        // disables the subject, deadline, official, ranking and reward inputs, so content and
        // photo remain editable.
        if (activityId == 0) {
            builder = ActiveRecord.newBuilder();
            builder.setAct(ActivityCreateType.Create.ordinal());
            tagsBar.setOnClickListener(new HobbySelectClickListener(this));
        } else {
            rightText.setText(getResources().getString(R.string.save_button_text));
            titleText.setText(getResources().getString(R.string.edit_the_activity_info));
            subjectEdit.setEnabled(false);
            deadlineText.setEnabled(false);
            officialSwitch.setEnabled(false);
            rankingEdit.setEnabled(false);
            rewardEdit.setEnabled(false);

            // Checks the cache first; on a miss it asks the server through LoadActivityCallback,
            // and this branch does not assign builder itself.
            this.record = ActivityCache.getInstance().getActive(activityId);
            if (record == null) {
                ChatServer.getInstance().queryApplicants(activityId, new LoadActivityCallback(this));
            } else {
                builder = record.toBuilder();
                // Edit mode marks the builder with the Update action ordinal; create mode uses the
                // Create ordinal of ActivityCreateType.
                builder.setAct(ActivityAction.Update.ordinal());
                // ask the handler to fill the form with the cached record
                handler.sendEmptyMessage(512);
            }
        }
    }

    /**
     * Several rows reuse the same child ids (name_textView, value_editText), so each lookup is
     * scoped to its own row container instead of to the whole window.
     */
    private void initViews() {
        topBar = (ViewGroup) findViewById(R.id.layout_top_bar);
        titleText = (TextView) topBar.findViewById(R.id.title_textView);
        titleText.setText(getString(R.string.create_the_online_activity));
        rightText = (TextView) topBar.findViewById(R.id.right_textView);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.create_button_text));
        leftImage = (ImageView) topBar.findViewById(R.id.left_imageView);

        addIcon = (ImageView) findViewById(R.id.click_add_icon);

        tagsBar = (ViewGroup) findViewById(R.id.rl_tags_bar);
        TextView optionText = (TextView) tagsBar.findViewById(R.id.name_textView);
        optionText.setText(getString(R.string.activity_tags));
        tagsText = (TextView) tagsBar.findViewById(R.id.value_textView);
        tagsText.setHint(getString(R.string.select_the_activity_tags));
        tagsLayout = (LinearLayout) tagsBar.findViewById(R.id.ll_activity_tags);

        subjectLayout = (ViewGroup) findViewById(R.id.layout_subject);
        optionText = (TextView) subjectLayout.findViewById(R.id.name_textView);
        optionText.setText(getResources().getString(R.string.offline_activity_title));
        subjectEdit = (EditText) subjectLayout.findViewById(R.id.value_editText);
        subjectEdit.setHint(getResources().getString(R.string.offline_activity_title_hint_text));
        // submitForm checks the 40-character limit again after passThrough, and it needs at least
        // 5 characters.
        subjectEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)}); //设置最大的长度

        deadlineLayout = (ViewGroup) findViewById(R.id.layout_deadline_time);
        optionText = (TextView) deadlineLayout.findViewById(R.id.name_textView);
        optionText.setText(getString(R.string.time));
        deadlineText = (TextView) deadlineLayout.findViewById(R.id.setting_textView);
        deadlineText.setText(getString(R.string.set_the_deadline));

        rewardLayout = (ViewGroup) findViewById(R.id.layout_activity_reward);
        optionText = (TextView) rewardLayout.findViewById(R.id.name_textView);
        optionText.setText(getString(R.string.activity_reward));
        rewardEdit = (EditText) rewardLayout.findViewById(R.id.value_editText);
        rewardEdit.setHint(getString(R.string.set_the_activity_reward));
        // Matches submitForm's upper bound of 7 characters; submitForm also needs at least 4.
        rewardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)}); //设置最大的长度

        rankingLayout = (ViewGroup) findViewById(R.id.layout_ranking_count);
        optionText = (TextView) rankingLayout.findViewById(R.id.name_textView);
        optionText.setText(getString(R.string.ranking_count));
        rankingEdit = (EditText) rankingLayout.findViewById(R.id.value_editText);
        rankingEdit.setHint(getString(R.string.set_the_ranking_count));
        //仅能输入整数
        rankingEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Together these filters allow at most two unsigned digits with no sign or decimal point,
        // so the field holds 0 to 99; submitForm narrows the accepted range to 1 to 10.
        rankingEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2), new DigitsKeyListener(false, false)});

        contentEdit = (EditText) findViewById(R.id.et_activity_content);
        contentEdit.setHint(getString(R.string.online_activity_content_hint_text));
        // The input filter allows 2000 characters, but submitForm rejects content longer than 300
        // characters after passThrough.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)}); //设置最大的长度

        officialLayout = (ViewGroup) findViewById(R.id.setting_official_activites);
        TextView title = (TextView) this.officialLayout.findViewById(R.id.name_textView);
        officialSwitch = (Switch) officialLayout.findViewById(R.id.toggle_set);

        // Only the label depends on the admin flag; the same switch state later maps to a
        // different official value in submitForm.
        if (UserSession.getInstance().isAdmin()) {
            title.setText("设置为官方活动");
            officialLayout.setVisibility(View.VISIBLE);
        } else {
            title.setText("申请为官方活动");
            officialLayout.setVisibility(View.VISIBLE);
        }

        photoImage = (ImageView) findViewById(R.id.iv_activity_photo);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.waiting_for_process_the_create_request));
        progressDialog.setIndeterminate(true);

        // Created last because initData may post message 512 to it, which is why initViews must
        // run before initData.
        handler = new CreateActivityHandler(this);
    }

    /**
     * The picker opens at the date held in calendar, or at today when no deadline has been loaded
     * or picked yet.
     */
    final void showDeadlinePicker() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        new QuietDatePickerDialog(this, this, new DeadlineDateSetListener(this),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Checks run in a fixed order, and each failure shows a toast and returns early. Fields that
     * already passed stay written into builder; for example, the title is set before the deadline
     * check.
     */
    final void submitForm() {
        if (imagePath == null) {
            showToast("请上传活动图片");
            return;
        }

        File f = new File(imagePath);
        if (!f.exists()) {
            showToast("图片文件不存在");
            return;
        }

        String tag = builder.getTaglist();
        if (tag == null || tag.isEmpty()) {
            showToast(getString(R.string.the_activity_tags_cant_be_null));
            return;
        }

        String subject = subjectEdit.getText().toString();
        // Counts UTF-16 chars, so a four-character title such as "ABCD" is rejected.
        int length = subject.toCharArray().length;
        if (length < 5) {
            showToast(getResources().getString(R.string.offline_activity_title_hint_text));
            return;
        }

        // The length limit applies to the passThrough result, while the sensitive-word check below
        // runs on the raw text.
        String newSubject = CommonUtils.passThrough(subject);
        if (newSubject.toCharArray().length > 40) {
            showToast(getString(R.string.activity_subject_length_too_long_text));
            return;
        }

        if (DataManager.getInstance(getApplicationContext()).containsSensitiveWord(subject)) {
            CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "输入内容包含敏感词【" + subject + "】，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        builder.setTitle(newSubject);

        if (calendar == null) {
            showToast(getString(R.string.set_the_deadline_please));
            return;
        } else {
            // Stores the deadline as a YYYYMMDD number, eight digits, which fits in an int.
            builder.setEndtime((int) DateUtils2.toDateNumber(DatePattern.YYYYMMDD, calendar.getTimeInMillis()));
        }

        String reward = rewardEdit.getText().toString();
        length = reward.toCharArray().length;
        // The reward must have 4 to 7 characters; for example, "100" fails here.
        if (length < 4) {
            showToast(getString(R.string.set_the_activity_reward));
            return;
        }

        String newReward = CommonUtils.passThrough(reward);
        if (newReward.toCharArray().length > 7) {
            showToast(getString(R.string.the_activity_reward_too_long));
            return;
        }

        if (DataManager.getInstance(getApplicationContext()).containsSensitiveWord(reward)) {
            CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "输入内容包含敏感词【" + reward + "】，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        builder.setDesignation(newReward);

        String ranking = rankingEdit.getText().toString();
        if (ranking.isEmpty()) {
            showToast(getString(R.string.set_the_ranking_count));
            return;
        }
        // The digit-only, two-character filter keeps valueOf within range. Tracing the checks:
        // "05" gives 5 and passes, "0" hits the minimum message, and "12" is rejected by the check
        // for more than 10.
        int rankingNum = Integer.valueOf(ranking);
        if (rankingNum <= 0) {
            showToast(getString(R.string.set_the_ranking_count_min));
            return;
        }

        if (ranking.isEmpty() || rankingNum > 10) {
            showToast(getString(R.string.set_the_ranking_count));
            return;
        }
        builder.setRanknumber(rankingNum);

        // A checked switch maps to 1 for an admin and 2 for anyone else, and an unchecked switch
        // maps to 0.
        if (UserSession.getInstance().isAdmin()) {
            builder.setOfficial(officialSwitch.isChecked() ? 1 : 0);
        } else {
            builder.setOfficial(officialSwitch.isChecked() ? 2 : 0);
        }

        // Content has no minimum length, so an empty description passes as long as it has no
        // sensitive word.
        String content = contentEdit.getText().toString();
        if (DataManager.getInstance(getApplicationContext()).containsSensitiveWord(content)) {
            CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "输入内容包含敏感词【" + content + "】，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        String newContent = CommonUtils.passThrough(content);
        if (newContent.toCharArray().length > 300) {
            showToast(getString(R.string.activity_content_length_too_long_text));
            return;
        }
        builder.setContent(newContent);

        // The creator id, avatar and nickname are taken from the current session on every submit,
        // including in edit mode.
        long uid = UserSession.getInstance().getUid();
        builder.setCreatorid(uid);
        builder.setCreatorheadimg(UserSession.getInstance().getPhoto(0));//设置头像
        builder.setCreatorname(UserSession.getInstance().getNickname());//设置昵称

        this.record = builder.build();

        // The same activityId that chose the mode in initData decides whether a create or an
        // update request is sent.
        if (activityId == 0) {
            createActivity(record);
        } else {
            updateActivity(record);
        }
    }

    /**
     * Stamps activityId onto the builder, caches the built record, and opens the detail screen
     * with the id under that screen's own extra key.
     */
    final void openDetailPage() {
        this.record = builder.setId(activityId).build();
        ActivityCache.getInstance().putActiveRecord(record);
        Intent intent = new Intent(ActivitesCreateOnlineActivity.this, ActivitesDetailOnlineActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesDetailOnlineActivity.activeId", activityId);
        startActivity(intent);
    }

    /**
     * Needs record to be non-null. It turns the stored YYYYMMDD end time back into millis so that
     * calendar, and any reopened picker, start at the saved deadline.
     */
    final void fillForm() {
        subjectEdit.setText(record.getTitle());

        // Shows the month, the day and the short weekday name, formatted for the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 E");
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils2.toMillis(DatePattern.YYYYMMDD, record.getEndtime()));
        String deadlineDate = dateFormat.format(calendar.getTime());
        deadlineText.setText(deadlineDate);

        rewardEdit.setText(record.getDesignation());
        // Appending the empty string turns the int into text so that setText takes the
        // CharSequence overload rather than the resource-id overload.
        rankingEdit.setText(record.getRanknumber() + "");
        contentEdit.setText(record.getContent());
    }

    /**
     * Asks for one photo in single mode with the camera shown; request code 2 routes the result to
     * the matching branch of onActivityResult.
     */
    final void pickImage() {
        Intent intent1 = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent1.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大图片选择数量
        intent1.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        // 设置模式: 单选
        intent1.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);

        startActivityForResult(intent1, 2);
    }

    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Quoted 'IMG' is literal text, so a name looks like IMG_yyyyMMdd_HHmmss.jpg, down to the
        // second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String fileName = dateFormat.format(date);
        fileName += ".jpg";
        return fileName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is accepted but does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // nothing to do for this request
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> uris = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

                // The paths are joined with newlines and the result is trimmed; with a single
                // selection this leaves just the one path, because the trailing newline is
                // removed.
                StringBuilder sb = new StringBuilder();
                for (String arr : uris) {
                    sb.append(arr);
                    sb.append("\n");
                }
                File source = new File(sb.toString().trim());
                Uri sourceUri = Uri.fromFile(source);

                // The crop target goes in the app cache directory, and the 1080 by 810 output is a
                // 4:3 image. The request code 4 passed here is the same code that the branch below
                // handles.
                imageUri = Uri.parse("file://" + AppUtils.getCacheDir() + "/" + createImageFileName());
                ImageCropper.cropImage(this, sourceUri, imageUri, 1080, 810, 4);
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
           // This is the only place imagePath is set, so submitForm's photo check passes only
           // after a crop has completed.
           ImageCropper.displayImage(this, imageUri, photoImage);
           imagePath = imageUri.getPath();
           ImageCropper.refreshMediaStore(this, imageUri);
        } else if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The index string becomes the builder's tag list, which submitForm requires to be
            // non-empty. The names only drive the chips shown, and an empty name list restores the
            // hint.
            String indexs = data.getStringExtra("indexList");
            if (indexs != null) {
                builder.setTaglist(indexs);
            }

            String[] interestLabels = data.getStringArrayExtra("nameList");
            if (interestLabels != null && interestLabels.length > 0) {
                tagsText.setHint("");
                tagsLayout.removeAllViews();
                CommonUtils.addInterestTags(this, tagsLayout, interestLabels);
            } else {
                tagsText.setHint(getString(R.string.select_the_activity_tags));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createonline_activites);
        // A missing extra defaults to 0, which means create mode. The id is read before initData,
        // which branches on it.
        this.activityId = getIntent().getLongExtra("com.syvario.yoyo.activity.ActivitesCreateOnlineActivity.activeId", 0);

        this.initViews();
        this.initData();
        this.bindListeners();
    }
}
