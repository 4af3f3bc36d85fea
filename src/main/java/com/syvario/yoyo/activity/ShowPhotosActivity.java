/*
 * A full-screen pager of images. It reads a URL array and a start index from the intent, passes
 * them to PhotoPagerAdapter and jumps to that page. The pager's locked state is saved with the
 * instance state and restored when the screen is recreated.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.draggrid.HackyViewPager;

/**
 * 圖片浏览页
 */
public class ShowPhotosActivity extends BaseActivity {

    private ViewPager viewPager;

    private int currentIndex = 0; // 当前位置

    private String[] imageUrls;

    private boolean isHackyViewPager() {
        return (viewPager != null && viewPager instanceof HackyViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        // The cast requires the layout's view_pager to be a HackyViewPager.
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);

        setContentView(viewPager);

        // The pager opens on the first page when the extra is absent.
        currentIndex = getIntent().getIntExtra("extra_image_index", 0);
        imageUrls = getIntent().getStringArrayExtra("extra_image_urls");

        PagerAdapter pagerAdapter = new PhotoPagerAdapter(this, imageUrls);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        // The lock state is restored after the adapter and position are set; with no saved key the
        // pager stays unlocked.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean("isLocked",
                    false);
            ((HackyViewPager) viewPager).setLocked(isLocked);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The instanceof check guards the cast; when it fails, no lock state is saved.
        if (isHackyViewPager()) {
            outState.putBoolean("isLocked",
                    ((HackyViewPager) viewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

}
