// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no reachable registry serves:
// an ImageView that a double tap zooms in (2x, then 3x) and back out, and a drag pans while zoomed.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class PhotoView extends AppCompatImageView {

    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap steps the whole view's scale through 2x, 3x and 1x; real PhotoView
                // zooms the image matrix to 1.75x then 3x by default, and also pinch-zooms.
                float next = getScaleX() < 1.5f ? 2f : getScaleX() < 2.5f ? 3f : 1f;
                setScaleX(next);
                setScaleY(next);
                if (next == 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScaleX() <= 1f) return false;
                setTranslationX(getTranslationX() - dx);
                setTranslationY(getTranslationY() - dy);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
