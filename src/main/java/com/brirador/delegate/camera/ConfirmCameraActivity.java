/*
 * Shows a captured photo and lets the user mark it, save it as a JPEG, retake it or go back. The
 * photo arrives as encoded bytes in a sticky EventBus event, which decodes it into bmp. The layout
 * callback in initView reads bmp, so that event must have been delivered before layout completes.
 * Once the bottom bar's height is known, the photo is scaled to fill the space above it and copied
 * onto the mutable drawBitmap that the ImageView displays. Touch strokes and the clear button both
 * draw on that shared canvas, and the take button writes drawBitmap to a dated file.
 */
package com.brirador.delegate.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.PathUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拍照确认页面
 */

public class ConfirmCameraActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Defaults only seed ph and pw; initView replaces them with the real display size.
     */
    public static int WINDOWS_WIDTH_PX = 720;   // 默认720p
    public static int WINDOWS_HEIGHT_PX = 1280;   // 默认1280p
    public static final String CACHE_DIR = "";
    private String UrlImg = "";

    private ImageView imageView;

    private Bitmap bmp;
    private Bitmap drawBitmap;

    private Canvas canvas;

    private TextView takeTxt;

    private Paint paint;

    private LinearLayout back_LL;

    private LinearLayout clean_LL;

    private LinearLayout retack_LL;

    private LinearLayout bottom_LL;

    private View line1;

    private int Type = 0;

    private Handler handler = new Handler();

    /**
     * 保存手指在屏幕滑动过程中的坐标
     **/
    private float downX = 0;
    private float downY = 0;
    private float upX = 0;
    private float upY = 0;
    /**
     * Read from the "isCanDraw" intent extra; it decides whether touch drawing and the clear
     * button are enabled.
     */
    private Boolean isCanDraw = false;

    /**
     * Height of the bottom bar, measured after layout; ph - py is the height the photo is scaled
     * to.
     */
    private int py = 0;
    private int ph = WINDOWS_HEIGHT_PX;
    private int pw = WINDOWS_WIDTH_PX;

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_confirm_camera;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_black));

        // 获得显示指标
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 屏幕高度
        ph = dm.heightPixels;
        pw = dm.widthPixels;

        if (getIntent().hasExtra("Type")) {
            Type = getIntent().getIntExtra("Type", 0);
        }

        if (getIntent().hasExtra("isCanDraw")) {
            isCanDraw = getIntent().getBooleanExtra("isCanDraw", false);
        }

        bottom_LL = (LinearLayout) findViewById(R.id.bottom_LL);
        imageView = (ImageView) findViewById(R.id.img_preview);
        back_LL = (LinearLayout) findViewById(R.id.back_LL);
        clean_LL = (LinearLayout) findViewById(R.id.clean_LL);
        retack_LL = (LinearLayout) findViewById(R.id.retack_LL);
        back_LL = (LinearLayout) findViewById(R.id.back_LL);
        line1 = findViewById(R.id.line1);

        takeTxt = (TextView) findViewById(R.id.takeTxt);

        // The bar's height is zero until layout has run, so scaling waits for this callback. The
        // listener removes itself so the bitmaps are built only once.
        bottom_LL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 注意要及时移除监听，不然会一直调用此回调
                bottom_LL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                py = bottom_LL.getHeight();


                // The same factor is later applied to the width, which keeps the aspect ratio. For
                // example, with ph 1280, py 200 and a 720x2160 photo, mf is 0.5 and the result is
                // 360x1080.
                double mf = (ph - py) * 1.0 / bmp.getHeight();

                bmp = big(bmp, bmp.getWidth() * (float) mf, ph - py);

                // createBitmap with a size and config gives a blank mutable bitmap, which a Canvas
                // needs. bmp stays unmarked so the clear button can restore it.
                drawBitmap = bmp.createBitmap(bmp.getWidth(), bmp.getHeight(),
                        bmp.getConfig());

                LogUtil.d(drawBitmap.getHeight() + "---" + drawBitmap.getWidth());
                canvas = createCanvas(drawBitmap);
                paint = creatPaint();
                // After this copy, drawBitmap holds the photo, and strokes drawn on the canvas
                // appear in the ImageView.
                canvas.drawBitmap(bmp, 0, 0, paint);
                imageView.setImageBitmap(drawBitmap);

                // The touch listener is attached only in drawing mode; otherwise the image ignores
                // touches.
                if (isCanDraw) {
                    line1.setVisibility(View.VISIBLE);
                    clean_LL.setVisibility(View.VISIBLE);
                    imageView.setOnTouchListener(ConfirmCameraActivity.this);
                } else {
                    line1.setVisibility(View.GONE);
                    clean_LL.setVisibility(View.GONE);
                }
            }
        });

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TransmitPhotoBean mUrlImgBean) {
        LogUtil.d("------------------------------照片byte数组");
        byte[] mBitmapByte = mUrlImgBean.mBitmapByte;

        bmp = BitmapFactory.decodeByteArray(mBitmapByte, 0, mBitmapByte.length);

        EventBus.getDefault().removeStickyEvent(mUrlImgBean);// 移除eventBus事件
    }

    /**
     * Scales each axis independently to exactly dw by dh, with filtering on. The aspect ratio
     * survives only if the caller passes proportional sizes.
     */
    public static Bitmap big(Bitmap bitmap, float dw, float dh) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = dw / width;
        float scaleHeight = dh / height;
        matrix.postScale(scaleWidht, scaleHeight);// 利用矩阵进行缩放
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                true);
        return newbmp;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The clear button first wipes the whole canvas to transparent with CLEAR. It then draws
        // the unmarked bmp with SRC and an identity matrix at the origin, which removes every
        // stroke. Finally it restores the red stroke paint that onTouch uses.
        clean_LL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint);
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.SRC));
                canvas.drawBitmap(bmp, createMatrix(), paint);
                imageView.invalidate();
                paint = creatPaint();
            }
        });

        // Finishes without setting a result, so the caller receives RESULT_CANCELED.
        retack_LL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The custom code 999 lets the caller tell going back apart from retaking.
        back_LL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 返回
                setResult(999);
                finish();
            }
        });

        takeTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // drawBitmap exists only after the layout callback has run; before that, a tap
                // does nothing.
                if (null != drawBitmap) {

                    showLoading("处理中,请稍候...");

                    final File file = getFile();
                    try {
                        FileOutputStream fos = new FileOutputStream(file);

                        // Saved at JPEG quality 80. If compress returns false, that is treated
                        // like any other I/O failure: the loading dialog closes and the page stays
                        // open.
                        boolean saved = drawBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.close();
                        if (!saved) {
                            throw new IOException("compress returned false");
                        }

                        // Both bitmaps are unusable after recycle, so this path always ends by
                        // finishing the activity.
                        drawBitmap.recycle();
                        bmp.recycle();

                        System.gc();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        closeLoading();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        closeLoading();
                        return;
                    }

                    // Posted to the main-thread handler, so the result is delivered after the
                    // current click handling returns.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            closeLoading();
                            Intent _intent = new Intent();
                            _intent.putExtra("result", file.getAbsolutePath());
                            setResult(RESULT_OK, _intent);
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Photos go into a folder per year and month, named IMG_yyyyMMdd_HHmmss.jpg. Two saves within
     * the same second get the same name, and the second overwrites the first.
     */
    private File getFile() {
        // 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");
        File dir = new File(PathUtil.getExternalStoragePath() + "/BriraDor/TakePhoto/" + simpleDateFormat.format(date) + "/");
        if (!dir.exists())
            dir.mkdirs(); // 创建照片的存储目录
        simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        File file = new File(dir, simpleDateFormat.format(date) + ".jpg"); // 新建文件
        return file;
    }

    private Canvas createCanvas(Bitmap bitmap) {
        return new Canvas(bitmap);
    }

    /**
     * This red paint with stroke width 10 draws every touch line.
     */
    private Paint creatPaint() {
        Paint p = new Paint();
        p.setColor(Color.RED);
        p.setStrokeWidth(10);
        return p;
    }

    private Matrix createMatrix() {
        return new Matrix();
    }

    /**
     * Decodes the image in two passes, opening a new stream each time because the first pass
     * consumes its stream. The bounds-only pass returns no pixels but fills outWidth and
     * outHeight. inSampleSize is set only when both image-to-screen ratios exceed 1, and it uses
     * the larger ratio.
     */
    private Bitmap loadBitmap(Uri uri) {

        Bitmap rotateBitmap = null;
        BitmapFactory.Options options;
        try {

            DisplayMetrics displaysMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay()
                    .getMetrics(displaysMetrics);

            int screenWidth = displaysMetrics.widthPixels;
            int screenHeight = displaysMetrics.heightPixels;

            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            rotateBitmap = BitmapFactory.decodeStream(this
                    .getContentResolver().openInputStream(uri), null, options);

            int h = (int) Math.ceil(options.outHeight / screenHeight);
            int w = (int) Math.ceil(options.outWidth / screenWidth);

            if (h > 1 && w > 1) {
                if (h > w) {
                    options.inSampleSize = h;
                } else {
                    options.inSampleSize = w;
                }
            }
            options.inJustDecodeBounds = false; // 这里一定要将其设置回false，因为之前我们将其设置成了true
            rotateBitmap = BitmapFactory.decodeStream(this
                    .getContentResolver().openInputStream(uri), null, options);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return rotateBitmap;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Each move draws a segment from the previous point and then advances that point, so the
        // stroke becomes a connected polyline. Touch coordinates are used directly as bitmap
        // coordinates. Returning true keeps move and up events coming after the down event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 手指按下
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:// 手指在屏幕上移动
                upX = event.getX();
                upY = event.getY();
                canvas.drawLine(downX, downY, upX, upY, paint);// 沿着轨迹画线
                imageView.invalidate();
                downX = upX;
                downY = upY;
                break;
            case MotionEvent.ACTION_UP:// 手指抬起按压结束
                upX = event.getX();
                upY = event.getY();
                canvas.drawLine(downX, downY, upX, upY, paint);// 画线
                imageView.invalidate();
                break;
        }
        return true;
    }
}
