/*
 * The screen's state lives in fields. The grid's children, imagePaths and photoNames are kept in
 * step by addPhotoView and putPhoto, and an add tile always stays last in the grid. Hometown,
 * school, major and the six hobby index lists are plain strings that are copied into currentUser
 * only on save. Picker screens report back through onActivityResult, which routes by request code,
 * and the crop flow keeps its output file in cropUri across a recreate. Saving is a chain of
 * callbacks that leaves the UI thread, so UI work from those callbacks goes through runOnUiThread
 * or the handler.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.draggrid.DraggableGridView;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DataManager;
import com.syvario.yoyo.util.DepartmentInfo;
import com.syvario.yoyo.util.FavoritesRepository;
import com.syvario.yoyo.util.ProfessionalInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Edits the logged-in user's profile: up to six photos (the first is the avatar), birthday,
 * hometown, school, major, six hobby lists and signature. The form starts from the user's
 * UserCenter record; saving sends the edited record (editUserData), then uploads the new photos,
 * then sends the final photo order, then reloads the record and closes (EditPersonalHandler 256).
 */
public class EditPersonalActivity extends BaseActivity {

    /**
     * Request codes for the picker screens. onActivityResult tells results apart only by these, so
     * each must differ from the others and from the literals 88 and 150 used for the image picker
     * and the crop.
     */
    static final int REQUEST_SCHOOL = 1;
    static final int REQUEST_MAJOR = 2;
    static final int REQUEST_HOBBY = 3;
    static final int REQUEST_INTEREST = 4;
    static final int REQUEST_SKILL = 5;
    static final int firstHobbyRequestCode = 6;
    static final int secondHobbyRequestCode = 7;
    static final int thirdHobbyRequestCode = 8;
    static final int REQUEST_CITY = 9;

    /**
     * Callbacks signal the screen through sendMessageWhat, which posts an empty message with the
     * given what code to this handler.
     */
    Handler handler = new EditPersonalHandler(this);
    ProgressDialog progressDialog;
    /**
     * Null until the record is found in ActivityCache or loaded; saveProfile and uploadPhotos
     * return early while it is null.
     */
    UserCenterPacket currentUser;

    /** Photo paths in grid order: web URLs for photos on the server, file paths for new ones. */
    List<String> imagePaths = new ArrayList<String>();
    /** Server file names by slot, filled while saving. */
    List<String> imageUrls = new ArrayList<String>();
    /**
     * Kept in step with imagePaths and holds the part after the last '/', e.g. a path ending in
     * /a/b.jpg gives b.jpg.
     */
    List<String> photoNames = new ArrayList<String>();
    DraggableGridView photoContainer;
    /**
     * Grid slot the next picked photo replaces. -1, or any value outside imagePaths, makes
     * putPhoto add a new photo instead, and putPhoto resets this to -1 after each use.
     */
    int editPosition = -1;
    /**
     * Output file of the crop screen. It is saved in onSaveInstanceState and restored in onCreate
     * because the crop result brings no image data back, and the activity may be recreated while
     * the crop screen is open.
     */
    private Uri cropUri;

    /**
     * Holds the shown birthday and seeds the date picker; it holds today's date until a birthday
     * is read or picked.
     */
    Calendar birthCalendar = Calendar.getInstance();
    TextView birthTextView;
    private TextView hometownText, schoolText, majorText;
    private TextView movieText, gameText, bookText, musicText, actorText, sportText;
    private EditText signatureEdit;
    private String hometown = "", school = "", professional = "";

    /** '|'-terminated positions in the fav.json lists, e.g. "0|3|". */
    String firstHobbyIndexList = "";   // movies
    String secondHobbyIndexList = "";  // games
    String thirdHobbyIndexList = "";   // books
    String hobbyIndexes = "";          // music
    String skillIndexes = "";          // actors
    String interestIndexes = "";       // sports

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else, so a crop that finishes after a recreate still finds its
        // output file in onActivityResult.
        if (savedInstanceState != null) {
            cropUri = savedInstanceState.getParcelable("cropUri");
        }
        setContentView(R.layout.activity_edit_personal);
        findViews();
        bindListeners();

        // A cached record fills the form at once. On a cache miss the progress dialog is shown,
        // queryUserCompany fetches the record through ProfileLoadCallback, and currentUser stays
        // null in the meantime.
        long userId = UserSession.getInstance().getUserId();
        currentUser = ActivityCache.getInstance().getUserInfo(userId);
        if (currentUser == null) {
            progressDialog.show();
            ChatServer.getInstance().queryUserCompany(userId, new ProfileLoadCallback(this));
        } else {
            bindProfile();
        }
    }

    private void findViews() {
        // The title, back button and save control all come from the shared top bar; its right-hand
        // text is made visible and acts as the save button.
        View topBar = findViewById(R.id.layout_top_bar);
        ((TextView) topBar.findViewById(R.id.title_textView)).setText(getString(R.string.edit_person_info));
        topBar.findViewById(R.id.left_imageView).setOnClickListener(new BackClickListener2(this));
        TextView saveText = (TextView) topBar.findViewById(R.id.right_textView);
        saveText.setVisibility(View.VISIBLE);
        saveText.setText(getString(R.string.edit_person_save));
        saveText.setOnClickListener(new SaveClickListener(this));

        photoContainer = (DraggableGridView) findViewById(R.id.image_grid);
        birthTextView = rowValue(R.id.item_birth_day);
        hometownText = rowValue(R.id.hometown);
        schoolText = rowValue(R.id.school);
        majorText = rowValue(R.id.major);
        movieText = rowValue(R.id.item_love_movie);
        gameText = rowValue(R.id.item_love_game);
        bookText = rowValue(R.id.item_love_book);
        musicText = rowValue(R.id.item_love_music);
        actorText = rowValue(R.id.item_love_actor);
        sportText = rowValue(R.id.item_love_sport);
        signatureEdit = (EditText) findViewById(R.id.et_signname);

        // Built here but shown only by onCreate on a cache miss and by uploadPhotos.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.processing_msg));
        progressDialog.setIndeterminate(true);
    }

    /**
     * Each form row has its own value_textView, so the value is looked up inside the row and not
     * across the whole screen.
     */
    private TextView rowValue(int rowId) {
        return (TextView) findViewById(rowId).findViewById(R.id.value_textView);
    }

    private void bindListeners() {
        photoContainer.setOnItemClickListener(new PhotoItemClickListener(this));
        photoContainer.setOnRearrangeListener(new PhotoDragListener(this));
        findViewById(R.id.tv_edit).setOnClickListener(new PhotoEditDoneListener(this));
        findViewById(R.id.item_birth_day).setOnClickListener(new EditPersonalClickListener(this));
        findViewById(R.id.hometown).setOnClickListener(new HometownClickListener(this));
        findViewById(R.id.school).setOnClickListener(new SchoolSelectClickListener(this));
        findViewById(R.id.major).setOnClickListener(new MajorSelectClickListener(this));
        findViewById(R.id.item_love_movie).setOnClickListener(new EditPersonalHobbyClickListener(this));
        findViewById(R.id.item_love_game).setOnClickListener(new EditPersonalHobbyTwoClickListener(this));
        findViewById(R.id.item_love_book).setOnClickListener(new EditPersonalHobbyThreeClickListener(this));
        findViewById(R.id.item_love_music).setOnClickListener(new HobbyClickListener(this));
        findViewById(R.id.item_love_actor).setOnClickListener(new SkillClickListener(this));
        findViewById(R.id.item_love_sport).setOnClickListener(new InterestClickListener(this));
        signatureEdit.setOnKeyListener(new EnterKeyListener(this));
    }

    /**
     * Fills the form from currentUser. Photo slots are headimg1..6; empty slots are skipped.
     */
    final void bindProfile() {
        // Six record values are read as the photo slots, in slot order. A null or empty value
        // leaves no gap, so later photos move up; e.g. if only slots 1 and 3 are filled, they take
        // grid positions 0 and 1.
        String[] photos = {currentUser.getNickname(), currentUser.getEmail(), currentUser.getAvatar(),
                currentUser.getSign(), currentUser.getBirthday(), currentUser.getGender()};
        // The grid and both lists are cleared first, so binding again after a reload does not
        // duplicate the photos.
        photoContainer.removeAllViews();
        imagePaths.clear();
        photoNames.clear();
        for (String photo : photos) {
            if (photo != null && !photo.isEmpty()) {
                addPhotoView(ChatServer.getInstance().getWebBaseUrl() + photo, imagePaths.size());
            }
        }
        // The add tile must stay last, because putPhoto inserts each new photo at childCount - 1,
        // just before it.
        ImageView addView = new ImageView(this);
        addView.setImageResource(R.mipmap.addicon);
        photoContainer.addView(addView);

        // Borndate is yyyyMMdd, e.g. 19980905.
        int born = currentUser.getVersion();
        if (born > 0) {
            // Calendar months count from 0, hence the -1: 19980905 gives year 1998, month 9 - 1 =
            // 8 (September) and day 5.
            birthCalendar.set(born / 10000, (born / 100) % 100 - 1, born % 100);
            // Shown as dd/MM/yyyy, while saveProfile writes the calendar back as yyyyMMdd.
            birthTextView.setText(new SimpleDateFormat("dd/MM/yyyy").format(birthCalendar.getTime()));
        }
        hometown = currentUser.getCity();
        hometownText.setText(hometown);
        school = currentUser.getKind();
        schoolText.setText(school);
        professional = currentUser.getDevice();
        // The major is stored as codes and shown as its looked-up name; an unknown code shows an
        // empty text.
        majorText.setText(findMajorName(professional));
        signatureEdit.setText(currentUser.getScope());

        // Each hobby row keeps its stored index list for saving and shows the names those indexes
        // pick from the matching FavoritesRepository list.
        FavoritesRepository favorites = new FavoritesRepository(this);
        firstHobbyIndexList = currentUser.getKey();
        movieText.setText(names(favorites.getMovies(), firstHobbyIndexList));
        secondHobbyIndexList = currentUser.getHash();
        gameText.setText(names(favorites.getGames(), secondHobbyIndexList));
        thirdHobbyIndexList = currentUser.getLink();
        bookText.setText(names(favorites.getBooks(), thirdHobbyIndexList));
        hobbyIndexes = currentUser.getTarget();
        musicText.setText(names(favorites.getMusic(), hobbyIndexes));
        skillIndexes = currentUser.getTitle();
        actorText.setText(names(favorites.getActors(), skillIndexes));
        interestIndexes = currentUser.getSource();
        sportText.setText(names(favorites.getSports(), interestIndexes));
    }

    /**
     * Turns an index list into names separated by spaces. With items [a, b, c, d] and "0|3|",
     * split drops the empty piece after the last '|', and the result is "a d". A null or empty
     * list gives "", indexes out of range are skipped, and a non-numeric piece throws
     * NumberFormatException.
     */
    private static String names(List<String> items, String indexList) {
        StringBuilder sb = new StringBuilder();
        String[] indexes = StringUtils.split(indexList, '|');
        if (indexes != null) {
            for (String index : indexes) {
                int i = Integer.valueOf(index);
                if (i >= 0 && i < items.size()) {
                    sb.append(sb.length() > 0 ? " " : "").append(items.get(i));
                }
            }
        }
        return sb.toString();
    }

    /**
     * The major is stored as "departmentSerial|majorSerial"; the name is looked up in yoyo.sqlite.
     */
    private String findMajorName(String value) {
        // A null value splits to null and a value without '|' splits to one field; both give an
        // empty name.
        String[] fields = StringUtils.split(value, '|');
        if (fields == null || fields.length < 2) {
            return "";
        }
        // The department is matched by serial number first, and then the major by serial number
        // among that department's majors, which are keyed by departmentId; the first match wins.
        List<DepartmentInfo> departments = DataManager.getInstance(this).getDepartments();
        Map<Integer, List<ProfessionalInfo>> majors = DataManager.getInstance(this).getProfessionalsByDepartment();
        if (departments != null && majors != null) {
            for (DepartmentInfo department : departments) {
                if (fields[0].equals(department.serialNumber) && majors.get(department.departmentId) != null) {
                    for (ProfessionalInfo major : majors.get(department.departmentId)) {
                        if (fields[1].equals(major.serialNumber)) {
                            return major.name;
                        }
                    }
                }
            }
        }
        return "";
    }

    private void addPhotoView(String path, int index) {
        ImageView imageView = new ImageView(this);
        if (path.contains("http://")) {
            Picasso.with(this).load(path).resize(314, 314).transform(new RoundedBitmapTransform(true)).into(imageView);
        } else {
            Picasso.with(this).load(new File(path)).resize(314, 314).transform(new RoundedBitmapTransform(true)).into(imageView);
        }
        photoContainer.addView(imageView, index);
        imagePaths.add(index, path);
        photoNames.add(index, path.substring(path.lastIndexOf("/") + 1));
    }

    final void showBirthDatePicker() {
        new BirthDatePickerDialog(this, this, new BirthDateSetListener(this),
                birthCalendar.get(Calendar.YEAR), birthCalendar.get(Calendar.MONTH),
                birthCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Crops the picked image to a 640x640 square into the app's cache folder; the result comes
     * back under requestCode. Where no crop screen exists, the picked image is taken as it is.
     */
    final void startCrop(Uri source, int requestCode) {
        // A fresh file name is made each time and kept in cropUri, because with return-data false
        // the cropped image comes back only in this file.
        cropUri = Uri.fromFile(new File(AppUtils.getCacheDir(), CommonUtils.createImageFileName() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // When source is a file URI, as onActivityResult passes, getPath gives the picked file,
        // and that file is used uncropped.
        if (intent.resolveActivity(getPackageManager()) == null) {
            putPhoto(source.getPath());
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces the photo at editPosition, or adds one before the add tile.
     */
    private void putPhoto(String path) {
        // Replacing removes the view and both list entries first and then inserts at the same
        // index, so the photo keeps its place in the grid.
        if (editPosition >= 0 && editPosition < imagePaths.size()) {
            photoContainer.removeViewAt(editPosition);
            imagePaths.remove(editPosition);
            photoNames.remove(editPosition);
            addPhotoView(path, editPosition);
        } else if (photoContainer.getChildCount() <= 6) {
            addPhotoView(path, photoContainer.getChildCount() - 1);
        }
        editPosition = -1;
    }

    /** Number of photos not yet on the server. */
    final int imageCount() {
        int count = 0;
        for (String path : imagePaths) {
            if (!path.contains("http://")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Saves the whole form: copies it into the record, then goes on as uploadPhotos.
     */
    final void saveProfile() {
        if (currentUser == null) {
            return;
        }
        if (birthTextView.length() > 0) { // a birthday was shown or picked
            // The birthday goes through the calendar both ways: 5 September 1998 is formatted as
            // "19980905" and parsed to the int 19980905, the same form bindProfile reads.
            currentUser.setBorn(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(birthCalendar.getTime())));
        }
        currentUser.setCity(hometown);
        currentUser.setSchool(school);
        currentUser.setProfessional(professional);
        currentUser.setSignature(signatureEdit.getText().toString().trim());
        currentUser.setFavorites(firstHobbyIndexList, secondHobbyIndexList, thirdHobbyIndexList,
                hobbyIndexes, skillIndexes, interestIndexes);
        // The photo slots are not set here; uploadPhotos sends the record first, and submitProfile
        // fills the slots later.
        uploadPhotos();
    }

    /**
     * Sends the record; AvatarListCallback then uploads the new photos and calls submitProfile.
     */
    final void uploadPhotos() {
        if (currentUser == null) {
            return;
        }
        progressDialog.show();
        // Cleared before the send, so names from an earlier save cannot end up in the slots that
        // submitProfile writes.
        imageUrls.clear();
        SocketThreadManager.getInstance().editUserData(currentUser, new AvatarListCallback(this));
    }

    /**
     * Called off the UI thread by AvatarListCallback before the uploads start.
     */
    final void showUploadProgress() {
        // Dialog and view changes must happen on the UI thread, so the work is posted there
        // instead of running on the callback's thread.
        runOnUiThread(new UploadProgressRunnable(this));
    }

    /**
     * Sends the photo file names in grid order (headimg1..6, empty where there is no photo).
     */
    final void submitProfile() {
        // There are always six slots, and names past the end of imageUrls become empty; e.g. two
        // uploaded names fill slots 0 and 1 and leave slots 2 to 5 as "".
        String[] slots = new String[6];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = i < imageUrls.size() ? imageUrls.get(i) : "";
        }
        // This order maps grid positions 0 to 5 onto the six stored photo slots.
        currentUser.setProvince(slots[0]);
        currentUser.setCountry(slots[1]);
        currentUser.setImage(slots[2]);
        currentUser.setCover(slots[3]);
        currentUser.setTag(slots[4]);
        currentUser.setNote(slots[5]);
        SocketThreadManager.getInstance().editUserData(currentUser, new ProfileSaveCallback(this));
    }

    /**
     * Lets callbacks reach the screen by message code; EditPersonalHandler decides what each code
     * does.
     */
    final void sendMessageWhat(int what) {
        handler.sendEmptyMessage(what);
    }

    final void showToast(String msg) {
        CommonUtils.makeCenteredToast(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending crop output across a recreate; onCreate reads it back under the same
        // key.
        outState.putParcelable("cropUri", cropUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop returns here, so editPosition keeps its value for the next
        // pick.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 88 is the image picker. Only the first selected path is cropped, and the crop answers
        // under 150.
        if (requestCode == 88 && data != null) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                startCrop(Uri.fromFile(new File(paths.get(0))), 150);
            }
        } else if (requestCode == 150) {
            putPhoto(cropUri.getPath());
        } else if (data == null) {
            return;
        } else if (requestCode == REQUEST_CITY) {
            // Hometown is kept as "province city", with a missing part taken as empty, so a
            // missing province leaves a leading space.
            hometown = StringUtils.defaultString(data.getStringExtra("province")) + " "
                    + StringUtils.defaultString(data.getStringExtra("city"));
            hometownText.setText(hometown);
        } else if (requestCode == REQUEST_SCHOOL) {
            school = StringUtils.defaultString(data.getStringExtra("name"));
            schoolText.setText(school);
        } else if (requestCode == REQUEST_MAJOR) {
            // Stored as "departmentCode|professionalCode", the form that findMajorName splits; the
            // name shown comes straight from the picker.
            professional = data.getStringExtra("departmentCode") + "|" + data.getStringExtra("professionalCode");
            majorText.setText(data.getStringExtra("name"));
        } else {
            // The six hobby pickers answer alike, with an index list to store and names to show
            // joined by spaces. An unknown request code reaches the switch and changes nothing.
            String indexList = StringUtils.defaultString(data.getStringExtra("indexList"));
            String names = StringUtils.join(data.getStringArrayExtra("nameList"), ' ');
            switch (requestCode) {
                case firstHobbyRequestCode:
                    firstHobbyIndexList = indexList;
                    movieText.setText(names);
                    break;
                case secondHobbyRequestCode:
                    secondHobbyIndexList = indexList;
                    gameText.setText(names);
                    break;
                case thirdHobbyRequestCode:
                    thirdHobbyIndexList = indexList;
                    bookText.setText(names);
                    break;
                case REQUEST_HOBBY:
                    hobbyIndexes = indexList;
                    musicText.setText(names);
                    break;
                case REQUEST_SKILL:
                    skillIndexes = indexList;
                    actorText.setText(names);
                    break;
                case REQUEST_INTEREST:
                    interestIndexes = indexList;
                    sportText.setText(names);
                    break;
            }
        }
    }
}
