/*
 * Form for joining a selection activity with a text entry and up to three pictures. onCreate reads
 * activeId from the intent, finds the views, sets the title and attaches listener objects to the
 * back arrow, the three picture slots and the publish button. A picked picture returns through
 * onActivityResult with request code 100, 101 or 102; its path is stored in selectedPaths and the
 * next slot is revealed. publish shows a dialog, checks the length of the passed-through text and,
 * if it is within 140 characters, sends it through ChatServer.setNickname with a PublishCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;

public class JoinSelectActivity extends BaseActivity {

    ProgressDialog loadingDialog;

    /**
     * the top bar
     */
    private ViewGroup topBar;

    /**
     * the title text view
     */
    private TextView titleView;

    /**
     * the left image view
     */
    private ImageView leftImageView;

    /**
     * the content edit text
     */
    EditText contentEdit;

    /**
     * add pictures one
     */
    ImageView addOneView;

    /*** add picture two*/
    ImageView addTwoView;

    /**
     * picture three
     */
    ImageView addThreeView;


    /**
     * publish button
     */
    private Button publishButton;

    /**
     * Read from the start intent and 0 when absent; publish sends it with the content.
     */
    long activeId;


    /**
     * Slot i holds the path for request code 100 + i and stays null until a picture is chosen.
     */
    String[] selectedPaths = new String[3];

    /*
    handler of this page
     */
    Handler handler = new PublishHandler(this);

    /*
    show the photo popup menu
     */
    void showPhotoMenu(ImageView photoView){
        // The edit entry is removed, so the popup offers the other photo_menu items.
        // ImageMenuListener is given the tapped view so it knows which slot to act on.
        PopupMenu popupMenu = new PopupMenu(this, photoView);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_photo, popupMenu.getMenu());
        popupMenu.getMenu().removeItem(R.id.edit);
        popupMenu.setOnMenuItemClickListener(new ImageMenuListener(this, photoView));
        popupMenu.show();
    }

    /**
     * show toast content
     *
     * @param content message content
     */
    void showToast(String content) {
        CommonUtils.makeCenteredToast(this, content, Toast.LENGTH_SHORT).show();
    }


    private void bindClicks() {
        leftImageView.setOnClickListener(new CloseClickListener(this));
        addOneView.setOnClickListener(new PickFirstImageListener(this));
        addOneView.setOnLongClickListener(new ClearFirstImageListener(this));
        addTwoView.setOnClickListener(new PickSecondImageListener(this));
        addTwoView.setOnLongClickListener(new ClearSecondImageListener(this));
        addThreeView.setOnClickListener(new PickThirdImageListener(this));
        addThreeView.setOnLongClickListener(new ClearThirdImageListener(this));
        publishButton.setOnClickListener(new SubmitClickListener2(this));
    }

    private void setTitleText() {
        titleView.setText("参与评选");
    }

    /**
     * Must run before setTitleText and bindClicks, which use the fields set here.
     */
    private void initViews(){
        this.topBar = (ViewGroup) this.findViewById(R.id.layout_top_bar);
        this.titleView = (TextView) this.topBar.findViewById(R.id.title_textView);
        this.leftImageView = (ImageView) this.topBar.findViewById(R.id.left_imageView);
        this.contentEdit = (EditText) this.findViewById(R.id.write_activites_content);
        this.addOneView = (ImageView) this.findViewById(R.id.add_one);
        this.addTwoView = (ImageView) this.findViewById(R.id.add_two);
        this.addThreeView = (ImageView) this.findViewById(R.id.add_three);
        this.publishButton = (Button) this.findViewById(R.id.btn_publish);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(this.getResources().getString(R.string.processing_msg));
        loadingDialog.setIndeterminate(true);
    }




    /**
     * The length limit is checked on the passed-through text, while the callback receives the
     * trimmed original. toCharArray().length counts UTF-16 units, so 141 units are rejected, the
     * dialog is dismissed and a toast appears. On the other path the dialog is left showing.
     */
    final void publish(){
        loadingDialog.show();
        String contentText = contentEdit.getText().toString().trim();
        String realContent = CommonUtils.passThrough(contentText);
        if(realContent.toCharArray().length > 140){
            loadingDialog.dismiss();
            showToast(getString(R.string.online_activity_join_content_length_too_long));
        } else {
            ChatServer.getInstance().setNickname(activeId, realContent,new PublishCallback(this, contentText));
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored, as are request codes outside 100
        // to 102.
        if((resultCode == Activity.RESULT_OK) && (data != null)){
            if(requestCode >= 100 && requestCode <= 102){
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                // Results are joined with newlines and trimmed. A single result therefore becomes
                // just its path, while several become one newline-joined string that is used as a
                // single file name.
                StringBuilder picLocations = new StringBuilder();
                for(String res : result){
                    picLocations.append(res);
                    picLocations.append("\n");
                }
                Uri theImageUri = Uri.fromFile(new File(picLocations.toString().trim()));
                switch(requestCode){
                    case 100:
                        this.selectedPaths[0] = picLocations.toString().trim();
                        // RGB_565 uses two bytes per pixel instead of four. fit and centerCrop
                        // scale the picture to fill the slot's bounds.
                        Picasso.with(getApplicationContext()).load(theImageUri).config(Bitmap.Config.RGB_565).fit().centerCrop().into(addOneView);
                        // Filling slot one reveals slot two, and slot two reveals slot three, so
                        // the pictures are added in order.
                        addTwoView.setVisibility(View.VISIBLE);
                        break;
                    case 101:
                        this.selectedPaths[1] = picLocations.toString().trim();
                        Picasso.with(getApplicationContext()).load(theImageUri).config(Bitmap.Config.RGB_565).fit().centerCrop().into(addTwoView);
                        addThreeView.setVisibility(View.VISIBLE);
                        break;
                    case 102:
                        this.selectedPaths[2] = picLocations.toString().trim();
                        Picasso.with(getApplicationContext()).load(theImageUri).config(Bitmap.Config.RGB_565).fit().centerCrop().into(addThreeView);
                        break;
                    default:
                        break;
                }


            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_join_select);
        this.activeId = this.getIntent().getLongExtra("com.syvario.yoyo.activity.JoinSelectActivity.activeId", 0);
        initViews();
        setTitleText();
        bindClicks();
    }
}
