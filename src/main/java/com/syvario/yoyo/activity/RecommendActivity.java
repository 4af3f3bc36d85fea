/*
 * Shows a full-screen welcome slideshow with login and register entries. onCreate reads the
 * extra_login_fail flag before initSlideShow branches on it. With the flag set, initSlideShow
 * shows only the logo background, hides the indicator and fires the last-page callback at once.
 * Otherwise it shows three guide pages plus the logo background, each guide page with its
 * foreground image. The login and register texts start hidden, and clicking either one opens
 * LoginActivity or RegisterActivity and finishes this screen.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvario.yoyo.activity.widget.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends Activity implements View.OnClickListener {
    private SlideShowView slideShowView;
    private boolean fromLoginFail;
    LinearLayout regLoginLayout = null;
    private TextView loginView;
    private TextView regView;
	public void initViews() {
        regLoginLayout = (LinearLayout) findViewById(R.id.reg_login_layout);
        loginView = (TextView)findViewById(R.id.login);
        loginView.setOnClickListener(this);
        regView = (TextView)findViewById(R.id.reg);
        regView.setOnClickListener(this);
        // The register and login row starts hidden.
        regLoginLayout.setVisibility(View.GONE);
        logoView = (ImageView)findViewById(R.id.iv_logo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg:
            	Intent regAcitivityIntent  = new Intent(this, RegisterActivity.class);
            	startActivity(regAcitivityIntent);
            	// Finishing removes this screen, so pressing back in the next one does not return
            	// here.
            	finish();
                break;
            case R.id.login:
            	Intent loginIntent  = new Intent(this, LoginActivity.class);
            	startActivity(loginIntent);
            	finish();
                break;
        }
    }

    private void initSlideShow() {
        slideShowView = (SlideShowView) findViewById(R.id.slideshowView);
        // The listener must be set first, because the login-fail branch calls it directly through
        // completeListener.
        slideShowView.setCompleteListenter(new RecommendLoadingListener(this));

        // Raw lists holding Integer drawable resource ids, not URIs.
        List imageUris = new ArrayList();
        List foregroundUris = new ArrayList();
        
        if(fromLoginFail) {
            
            imageUris.add( Integer.valueOf(R.mipmap.logo_bg));
            
            // With a single page the indicator is hidden and onLastPageReached fires right away.
            slideShowView.indicatorContainer.setVisibility(View.GONE);
            slideShowView.completeListener.onLastPageReached();
            
        }else {
            
            imageUris.add( Integer.valueOf(R.mipmap.welcome_guide_one));
            imageUris.add( Integer.valueOf(R.mipmap.welcome_guide_two));
            imageUris.add( Integer.valueOf(R.mipmap.welcome_guide_three));
            // Four backgrounds against three foregrounds: the last page, logo_bg, has no
            // foreground; in the login-fail case the foreground list stays empty.
            imageUris.add( Integer.valueOf(R.mipmap.logo_bg));

            foregroundUris.add( Integer.valueOf(R.mipmap.welcome_guide_one_fg));
            foregroundUris.add( Integer.valueOf(R.mipmap.welcome_guide_two_fg));
            foregroundUris.add( Integer.valueOf(R.mipmap.welcome_guide_three_fg));

        }
        
        slideShowView.setImageUris(imageUris);
        slideShowView.setForegroundImageUris(foregroundUris);

    }
    
    ImageView logoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to come before setContentView, and the fullscreen flag hides
        // the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        initViews();
        
        Intent startIntent = getIntent();
        // Read after initViews but before initSlideShow, which branches on it; a missing extra
        // gives the full guide.
        fromLoginFail = startIntent.getBooleanExtra("extra_login_fail", false);
        
        initSlideShow();


        
    }
  


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so this class puts no entries in the menu.
        return true;
    }

}
