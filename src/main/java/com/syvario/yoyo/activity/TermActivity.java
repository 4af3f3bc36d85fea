/*
 * Shows a title and a body of text, taken either from intent extras or, in the default case, from
 * a bundled asset. onCreate reads the extras first, and initView then decides by type whether to
 * keep them or replace them with the fixed agreement title and the text of term.txt. The back
 * image gets a TermBackClickListener.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvario.yoyo.activity.widget.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TermActivity extends BaseActivity {

    private TextView titleTextView;
    private TextView contentTextView;
    private ImageView backImageView;

    private int type;
    private String title;
    private String content;

    private void initView() {
        backImageView = (ImageView) findViewById(R.id.left_imageView);
        contentTextView = (TextView) findViewById(R.id.content_textView);
        titleTextView = (TextView) findViewById(R.id.title_textView);

        backImageView.setOnClickListener(new TermBackClickListener(this));

        // Only type 2 keeps the extras; 0, which getIntExtra returns when the key is missing, and
        // every other value load the asset.
        switch (type) {
            case 2:
                break;
            case 1:
            default:
                title = "用户协议";

                try {
                    InputStream is = getAssets().open("term.txt");
                    InputStreamReader reader = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(reader);
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    // Each line gets a newline appended, so a two-line file gives two lines that
                    // each end in a newline.
                    while ((line = br.readLine()) != null) {
                        stringBuilder.append(line);
                        stringBuilder.append("\n");
                    }
                    br.close();
                    reader.close();
                    content = stringBuilder.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }

        // The null checks leave the layout's own text in place when neither the extras nor the
        // asset supplied a value.
        if (title != null) {
            titleTextView.setText(title);
        }

        if (content != null) {
            contentTextView.setText(content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_term);

        // 取出相關intent參數值
        Intent intent = getIntent();
        type = intent.getIntExtra("om.syvario.yoyo.activity.type", 0);
        title = intent.getStringExtra("com.syvario.yoyo.activity.title");
        content = intent.getStringExtra("com.syvario.yoyo.activity.content");

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}
