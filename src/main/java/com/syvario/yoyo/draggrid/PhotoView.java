/*
 * Shows a picture through three matrices: baseMatrix fits the drawable into the view, suppMatrix
 * holds the user's zoom and pan, and drawMatrix is their product, given to the ImageView. Every
 * touch goes first to the scale detector and then to the gesture detector. Both change only
 * suppMatrix and then call applyMatrix. A new drawable or a changed frame rebuilds the fit and
 * clears the zoom, so each picture starts unzoomed.
 */
package com.syvario.yoyo.draggrid;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for looking at one photo: the picture is fitted into the view, a pinch or a double tap
 * zooms it (1x to 3x), a drag moves a zoomed picture, and a single tap is passed to the
 * PhotoTapCallback. At 1x the touches are left to the parent, so a pager can still be swiped.
 */
public class PhotoView extends ImageView {

    /**
     * This upper zoom limit is relative to the fitted size. The lower limit, 1x, is the fitted
     * picture itself.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private PhotoTapCallback viewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles the zoom. Any zoom above 1x returns to the fit; otherwise
                // the picture zooms 2x about the tapped point, so the spot under the finger stays
                // in place.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Pans only while zoomed. onScroll reports the distance from the previous event to
                // the current one, so the negated values move the picture with the finger.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Keeps the zoom between 1x and MAX_SCALE.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                // At 2.5x, a pinch factor of 1.5 is clamped to 1.2, which lands exactly on 3x. At
                // 1x, a factor of 0.8 becomes 1, so the picture cannot shrink below the fit.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(PhotoTapCallback listener) {
        this.viewTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Only a real change of size or position refits the picture. A relayout with the same
        // frame keeps the current zoom.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the view receiving the rest of the
        // gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While the picture is zoomed, or two fingers are down, the parent may not intercept,
            // so a pager cannot take over a pan or a pinch. At 1x with one finger, the pager can
            // still swipe.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    /**
     * The zoom is read from suppMatrix's x scale, which translation leaves unchanged. Every scale
     * applied here is equal on both axes.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the drawable into the view, centred, keeping its aspect ratio, and drops any zoom.
     */
    private void updateBaseMatrix() {
        if (baseMatrix == null) { // called by ImageView's constructor, before the fields are set
            return;
        }
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a laid-out size, or without a drawable that has an intrinsic size, baseMatrix
        // stays the identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER scales uniformly by the smaller ratio and then centres. For example, a
            // 1000x500 picture in a 500x800 view is scaled by 0.5 to 500x250 and shifted down by
            // 275.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // The user's zoom is applied after the fit, so the focus points of pinches and taps are in
        // view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
