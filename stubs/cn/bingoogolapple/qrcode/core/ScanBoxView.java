// Stand-in for the QR code library's scan frame (cn.bingoogolapple.qrcode), which no reachable
// registry serves: draws the dimmed mask, the box with its border and corners, the scan line and the
// tip text over the camera preview, and tells the scanner which area to decode.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ScanBoxView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();
    private final float density;
    private int mTopOffset, mCornerSize, mCornerLength, mCornerColor = Color.WHITE;
    /** 1: corners drawn on the border's middle, 2: outside it (the scan screen sets it by reflection). */
    private int mCornerDisplayType = 1;
    private int mRectWidth, mBarcodeRectHeight, mMaskColor = 0x33FFFFFF;
    private int mScanLineSize, mScanLineColor = Color.WHITE, mScanLineMargin;
    /**
     * Both default scan line flags are only stored; unlike the library, no default scan line image
     * is drawn when they are set.
     */
    private boolean mShowDefaultGridScanLineDrawable;
    private boolean mShowDefaultScanLineDrawable;
    private Drawable mCustomScanLineDrawable, mCustomGridScanLineDrawable;
    private int mBorderSize, mBorderColor = Color.WHITE, mAnimTime = 1000, mToolbarHeight;
    private float mVerticalBias = -1;
    private boolean mIsBarcode, mTipTextBelowRect, mShowTipTextAsSingleLine, mShowTipBackground;
    private String mTipText;
    private int mTipTextSize, mTipTextColor = Color.WHITE, mTipTextMargin, mTipBackgroundColor = 0x22000000;
    private boolean mScanLineReverse = true, mOnlyDecodeScanBoxArea, mShowLocationPoint, mAutoZoom = true;

    public ScanBoxView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        mCornerSize = dp(3);
        mCornerLength = dp(20);
        mRectWidth = dp(200);
        mBarcodeRectHeight = dp(140);
        mScanLineSize = dp(1);
        mBorderSize = dp(1);
        mTipTextSize = dp(14);
        mTipTextMargin = dp(20);
        mTopOffset = dp(90);
    }

    private int dp(float v) {
        return (int) (v * density + .5f);
    }

    /** The box in this view's pixels. */
    public Rect getScanBoxAreaRect() {
        int w = getWidth(), h = getHeight();
        int bw = Math.min(mRectWidth, w > 0 ? w : mRectWidth);
        int bh = mIsBarcode ? mBarcodeRectHeight : bw;
        int top = mVerticalBias >= 0 && h > 0 ? (int) ((h - bh) * mVerticalBias) : mTopOffset + mToolbarHeight;
        int left = (w - bw) / 2;
        box.set(left, top, left + bw, top + bh);
        return box;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = getScanBoxAreaRect();
        int w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mMaskColor);
        canvas.drawRect(0, 0, w, r.top, paint);
        canvas.drawRect(0, r.bottom, w, h, paint);
        canvas.drawRect(0, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, w, r.bottom, paint);
        if (mBorderSize > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(mBorderColor);
            paint.setStrokeWidth(mBorderSize);
            canvas.drawRect(r, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mCornerColor);
        int o = mCornerDisplayType == 2 ? -mCornerSize : -mCornerSize / 2;
        int s = mCornerSize, l = mCornerLength;
        canvas.drawRect(r.left + o, r.top + o, r.left + o + l, r.top + o + s, paint);
        canvas.drawRect(r.left + o, r.top + o, r.left + o + s, r.top + o + l, paint);
        canvas.drawRect(r.right - o - l, r.top + o, r.right - o, r.top + o + s, paint);
        canvas.drawRect(r.right - o - s, r.top + o, r.right - o, r.top + o + l, paint);
        canvas.drawRect(r.left + o, r.bottom - o - s, r.left + o + l, r.bottom - o, paint);
        canvas.drawRect(r.left + o, r.bottom - o - l, r.left + o + s, r.bottom - o, paint);
        canvas.drawRect(r.right - o - l, r.bottom - o - s, r.right - o, r.bottom - o, paint);
        canvas.drawRect(r.right - o - s, r.bottom - o - l, r.right - o, r.bottom - o, paint);
        // The scan line stays at the box's vertical middle; the library moves it across the box,
        // with mAnimTime setting the sweep, which this stub only stores.
        int lineY = r.top + r.height() / 2;
        if (mCustomGridScanLineDrawable != null) {
            mCustomGridScanLineDrawable.setBounds(r.left + mScanLineMargin, r.top, r.right - mScanLineMargin, lineY);
            mCustomGridScanLineDrawable.draw(canvas);
        }
        if (mCustomScanLineDrawable != null) {
            mCustomScanLineDrawable.setBounds(r.left + mScanLineMargin, lineY, r.right - mScanLineMargin, lineY + Math.max(mScanLineSize, dp(2)));
            mCustomScanLineDrawable.draw(canvas);
        } else {
            paint.setColor(mScanLineColor);
            canvas.drawRect(r.left + mScanLineMargin, lineY, r.right - mScanLineMargin, lineY + mScanLineSize, paint);
        }
        // The tip is drawn as one unwrapped line whatever mShowTipTextAsSingleLine holds, while
        // the library wraps longer text over several lines unless that flag is set.
        if (mTipText != null) {
            paint.setTextSize(mTipTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            float y = mTipTextBelowRect ? r.bottom + mTipTextMargin + mTipTextSize : r.top - mTipTextMargin;
            if (mShowTipBackground) {
                paint.setColor(mTipBackgroundColor);
                float tw = paint.measureText(mTipText);
                canvas.drawRect(w / 2f - tw / 2 - dp(4), y - mTipTextSize, w / 2f + tw / 2 + dp(4), y + dp(4), paint);
            }
            paint.setColor(mTipTextColor);
            canvas.drawText(mTipText, w / 2f, y, paint);
        }
    }

    public int getRectWidth() { return mRectWidth; }
    public boolean getIsBarcode() { return mIsBarcode; }
    public boolean isOnlyDecodeScanBoxArea() { return mOnlyDecodeScanBoxArea; }

    public void setTopOffset(int v) { mTopOffset = v; invalidate(); }
    public void setCornerSize(int v) { mCornerSize = v; invalidate(); }
    public void setCornerLength(int v) { mCornerLength = v; invalidate(); }
    public void setCornerColor(int v) { mCornerColor = v; invalidate(); }
    public void setRectWidth(int v) { mRectWidth = v; invalidate(); }
    public void setBarcodeRectHeight(int v) { mBarcodeRectHeight = v; invalidate(); }
    public void setMaskColor(int v) { mMaskColor = v; invalidate(); }
    public void setScanLineSize(int v) { mScanLineSize = v; invalidate(); }
    public void setScanLineColor(int v) { mScanLineColor = v; invalidate(); }
    public void setScanLineMargin(int v) { mScanLineMargin = v; invalidate(); }
    public void setShowDefaultGridScanLineDrawable(boolean v) { mShowDefaultGridScanLineDrawable = v; invalidate(); }
    public void setCustomScanLineDrawable(Drawable v) { mCustomScanLineDrawable = v; invalidate(); }
    public void setShowDefaultScanLineDrawable(boolean v) { mShowDefaultScanLineDrawable = v; invalidate(); }
    public void setCustomGridScanLineDrawable(Drawable v) { mCustomGridScanLineDrawable = v; invalidate(); }
    public void setBorderSize(int v) { mBorderSize = v; invalidate(); }
    public void setBorderColor(int v) { mBorderColor = v; invalidate(); }
    public void setAnimTime(int v) { mAnimTime = v; }
    public void setVerticalBias(float v) { mVerticalBias = v; invalidate(); }
    public void setToolbarHeight(int v) { mToolbarHeight = v; invalidate(); }
    public void setIsBarcode(boolean v) { mIsBarcode = v; invalidate(); }
    public void setTipText(String v) { mTipText = v; invalidate(); }
    public void setTipTextSize(int v) { mTipTextSize = v; invalidate(); }
    public void setTipTextColor(int v) { mTipTextColor = v; invalidate(); }
    public void setTipTextBelowRect(boolean v) { mTipTextBelowRect = v; invalidate(); }
    public void setTipTextMargin(int v) { mTipTextMargin = v; invalidate(); }
    public void setShowTipTextAsSingleLine(boolean v) { mShowTipTextAsSingleLine = v; invalidate(); }
    public void setShowTipBackground(boolean v) { mShowTipBackground = v; invalidate(); }
    public void setTipBackgroundColor(int v) { mTipBackgroundColor = v; invalidate(); }
    public void setScanLineReverse(boolean v) { mScanLineReverse = v; }
    public void setOnlyDecodeScanBoxArea(boolean v) { mOnlyDecodeScanBoxArea = v; }
    public void setShowLocationPoint(boolean v) { mShowLocationPoint = v; }
    public void setAutoZoom(boolean v) { mAutoZoom = v; }
}
