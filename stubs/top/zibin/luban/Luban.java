package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Luban image compressor (not served): get() decodes each loaded image at a
 * power-of-two sample size that brings its long side near 1280 px and writes it as JPEG (quality
 * 60) into the app's cache; a file that doesn't decode is handed back as it is.
 */
public class Luban {

    private final Context mContext;
    private final List<String> mPaths = new ArrayList<>();

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mPaths.add(path);
        return this;
    }

    public List<File> get() throws IOException {
        List<File> result = new ArrayList<>();
        for (String path : mPaths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (longSide / (options.inSampleSize * 2) >= 1280) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                result.add(new File(path));
                continue;
            }
            File out = new File(mContext.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            } finally {
                stream.close();
            }
            result.add(out);
        }
        return result;
    }
}
