/*
 * Shows the file named by a static path, set through setPaperSource before the activity starts,
 * scaled to fit the screen. Tapping the picture finishes the activity.
 */
package com.brirador.wygljava.views.basic_views.popupMenu;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 查看照片: one picture (the file setPaperSource named before the start) over the whole screen; a
 * tap closes it.
 */
public class PhotoShowViewActivity extends Activity {

    /**
     * Static, so the path outlives any instance and is read by each later onCreate; nothing here
     * clears it.
     */
    private static String sPaperSource;

    public static void setPaperSource(String path) {
        sPaperSource = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no path set, the screen stays empty but still closes on a tap.
        if (sPaperSource != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(sPaperSource));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
    }
}
