// A stand-in for the MultiImageSelector library, which can't be had here: lists the device's
// images from the MediaStore in a grid (adapter a.c, with a camera tile first when asked), lets the
// user narrow them to one folder (adapter a.a), tick up to EXTRA_SELECT_COUNT of them (single mode
// returns on the first tap) and returns the chosen paths in EXTRA_RESULT with RESULT_OK.
package me.nereo.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiImageSelectorActivity extends Activity {
    /** boolean, default true: the first grid tile opens the camera */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** int, default 9: how many images may be ticked in MODE_MULTI */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** int, MODE_SINGLE or MODE_MULTI (default) */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    /** ArrayList<String> of the chosen paths in the result */
    public static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PERMISSION = 101;
    private static final String STATE_CAMERA_URI = "camera_uri";

    private int mode;
    private int maxCount;
    /**
     * The choice starts empty on every opening, unlike the library, which also takes a list of
     * already chosen paths and ticks them at the start.
     */
    private final ArrayList<String> resultList = new ArrayList<String>();
    private final List allImages = new ArrayList();
    private Uri cameraUri;

    private me.nereo.multi_image_selector.a.c imageAdapter;
    private me.nereo.multi_image_selector.a.a folderAdapter;
    private ListView folderList;
    private Button categoryButton;
    private Button commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        Intent intent = getIntent();
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }

        imageAdapter = new me.nereo.multi_image_selector.a.c(this, intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true));
        // ticks are shown only where more than one image may be chosen
        imageAdapter.a(mode == MODE_MULTI);
        int spacing = getResources().getDimensionPixelSize(R.dimen.space_size);
        imageAdapter.a((getResources().getDisplayMetrics().widthPixels - 2 * spacing) / 3);
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(imageAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imageAdapter.a() && position == 0) {
                    openCamera();
                } else {
                    selectImage(imageAdapter.b(position));
                }
            }
        });

        folderAdapter = new me.nereo.multi_image_selector.a.a(this);
        folderList = (ListView) findViewById(R.id.folder_list);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFolder(position);
            }
        });

        categoryButton = (Button) findViewById(R.id.category_btn);
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        commitButton = (Button) findViewById(R.id.commit);
        commitButton.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        updateCommitButton();

        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { permission }, REQUEST_PERMISSION);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    /** Reads every JPEG and PNG image of the MediaStore, newest first, and groups them by folder. */
    private void loadImages() {
        String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED };
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.MIME_TYPE + "=? OR " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_ADDED + " DESC");
        Map<String, me.nereo.multi_image_selector.b.a> folders = new LinkedHashMap<String, me.nereo.multi_image_selector.b.a>();
        allImages.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                me.nereo.multi_image_selector.b.b image = new me.nereo.multi_image_selector.b.b(path, cursor.getString(1), cursor.getLong(2));
                allImages.add(image);
                File dir = new File(path).getParentFile();
                me.nereo.multi_image_selector.b.a folder = folders.get(dir.getAbsolutePath());
                if (folder == null) {
                    folder = new me.nereo.multi_image_selector.b.a(dir.getName(), dir.getAbsolutePath());
                    folder.c = image;
                    folders.put(folder.b, folder);
                }
                folder.d.add(image);
            }
            cursor.close();
        }
        folderAdapter.a(new ArrayList(folders.values()));
        showFolder(0);
    }

    /** Position 0 shows all images (with the camera tile if asked for), any other one folder. */
    private void showFolder(int position) {
        folderAdapter.b(position);
        folderList.setVisibility(View.GONE);
        me.nereo.multi_image_selector.b.a folder = folderAdapter.a(position);
        if (folder == null) {
            imageAdapter.b(getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true));
            imageAdapter.a((List) new ArrayList(allImages));
            categoryButton.setText(R.string.folder_all);
        } else {
            imageAdapter.b(false);
            imageAdapter.a((List) new ArrayList(folder.d));
            categoryButton.setText(folder.a);
        }
        // replacing the data (always a copy: the adapter clears an empty list in place) clears the
        // adapter's ticks: put back the ones already chosen
        imageAdapter.a(resultList);
    }

    private void selectImage(me.nereo.multi_image_selector.b.b image) {
        if (image == null) {
            return;
        }
        if (mode == MODE_SINGLE) {
            resultList.add(image.a);
            finishWithResult();
            return;
        }
        if (resultList.contains(image.a)) {
            resultList.remove(image.a);
        } else if (resultList.size() >= maxCount) {
            Toast.makeText(this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
            return;
        } else {
            resultList.add(image.a);
        }
        imageAdapter.a(image);
        updateCommitButton();
    }

    private void updateCommitButton() {
        commitButton.setEnabled(!resultList.isEmpty());
        commitButton.setText(getString(R.string.action_button_string, resultList.size(), maxCount));
    }

    private void finishWithResult() {
        if (resultList.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The photo goes to a new MediaStore row, so the camera gets a content Uri, not a file one. */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK) {
            Cursor cursor = getContentResolver().query(cameraUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (path == null) {
            getContentResolver().delete(cameraUri, null, null);
        } else {
            resultList.add(path);
            finishWithResult();
        }
        cameraUri = null;
    }
}
