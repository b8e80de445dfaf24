/*
 * Keeps its own Matrix and writes it into the ImageView after every event. One-finger moves
 * translate the matrix by the distance from the last recorded point, and the ScaleGestureDetector,
 * which is fed every event, scales it around the pinch focus. lastX and lastY carry that point
 * from one event to the next.
 */
package com.elneren.maxplayer.video.player.hd.VideoPlayer.ZoomData;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pans an ImageView's image with one finger and zooms it with two, through the view's image
 * matrix.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ImageMatrixTouchHandler(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus keeps the point under the fingers fixed: a factor of 1.2
                // at focus (100, 200) leaves (100, 200) in place and pushes every other point away
                // from it.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start from what is shown now, then let the matrix drive the image.
                matrix.set(imageView.getImageMatrix());
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on panning from the finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with several fingers are left to the scale detector, so a pinch does not
                // also pan the image.
                if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
        }
        scaleDetector.onTouchEvent(event);
        imageView.setImageMatrix(matrix);
        // Returning true consumes the touch, which is needed to keep receiving the moves that
        // follow ACTION_DOWN.
        return true;
    }
}
