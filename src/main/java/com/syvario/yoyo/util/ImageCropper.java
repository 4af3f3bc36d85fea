package com.syvario.yoyo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Asks the system to crop a picked image into a file, and shows and publishes the cropped file.
 */
public class ImageCropper {

    /**
     * Starts the system crop for the source image with the given aspect ratio; the result is
     * written as a JPEG of outputX x outputY pixels to output and the caller gets requestCode in
     * onActivityResult.
     */
    public static void cropImage(Activity activity, Uri source, Uri output, int aspectX, int aspectY,
                                 int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // The result goes to the output Uri, not as a bitmap inside the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Lets the crop activity read the source and write the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The aspect ratio is that of the output size.
     */
    public static void cropImage(Activity activity, Uri source, Uri output, int outputX, int outputY,
                                 int requestCode) {
        // Output 600 x 400 asks for an aspect of 600:400, that is 3:2.
        cropImage(activity, source, output, outputX, outputY, outputX, outputY, requestCode);
    }

    /**
     * Shows the cropped file; an unreadable file leaves the view as it is.
     */
    public static void displayImage(Activity activity, Uri image, ImageView view) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(image);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream gives null for data it cannot decode; the view is then left unchanged.
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, is only logged.
            Log.w("ImageCropper", "cannot show " + image, e);
        }
    }

    /**
     * Has the media scanner add the cropped file, so galleries and pickers see it.
     */
    public static void refreshMediaStore(Context context, Uri image) {
        // Expects a file: Uri, since its path is handed to the scanner as a file path.
        MediaScannerConnection.scanFile(context, new String[]{image.getPath()}, new String[]{"image/jpeg"}, null);
    }
}
