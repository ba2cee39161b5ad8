/*
 * Draws a folder path on one line: entry 0 of mFolders is the root, pinned at the left, and the
 * later entries follow it with node spacing and an optional bitmap separator between them. Each
 * measure pass scrolls the content so the last folder ends at the right edge when the path is too
 * wide, and horizontal drags scroll within that range. A tap on an entry removes every folder
 * after it and reports the new last folder to the listener. mFolderTags lines up with mFolders by
 * index once addRootFolderTag has been called, and each removal trims both lists at the same
 * indexes.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.brirador.delegate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件路径视图
 *
 *         文件路径显示
 *         1：根路径（不可移除）
 *         2：路径结点（可以点击）
 *         <p>
 * 设置方式
 * 1：使用标签时，需要先初始化根路径标签
 * addRootFolderTag(Object tag);
 * addFolder(String folder, Object tag);
 * <p>
 * 2：根路径可通过xml文件设置
 * 3：xml 可指定根路径、结点间距、当前显示区域距离左右边的距离（用于指示当前路径滑动的方向）
 * 4：xml 可设置滑动指示的宽度和颜色
 * <p>
 */

public class FolderPathView extends AppCompatTextView {

    /**
     * Default root label, replaced by fpRootFolderName; init adds it as entry 0 of mFolders.
     */
    private String mRootFolder = "root";

    //是否允许水平滑动
    private boolean arrowScroll;

    // 所有的子路径文件夹
    private List<String> mFolders;

    // 所有的子路径文件夹标签
    private List<Object> mFolderTags;

    // 当前路径文件夹显示区域的距离左右边的距离
    private int mScrollSpan;

    // 路径结点距离
    private int mNodeSpan;

    // 分隔符
    private Drawable mSeparatorDrawable;

    // 分隔符
    private Bitmap mSeparator;

    //分隔符的宽高
    private int mSeparatorWidth, mSeparatorHeight;

    // root背景色
    private Paint mRootBgPaint;

    //滑动指示器默认宽度和颜色
    private int mScrollSpanWidth = 1;
    /**
     * These defaults last only when the XML omits the attributes, and checkParams may still shrink
     * the width.
     */
    private int mScrollSpanColor = Color.RED;

    //基线
    private int mBaseLine;

    // 控件的高度和宽度
    private int mWidth, mHeight;

    //最大水平滚动距离
    private int mScrollOffset;

    /**
     * Last touch point in view coordinates; during a drag pointX moves only after a scroll step,
     * so small moves add up until they pass the touch slop.
     */
    private int pointX, pointY;

    // 移动的最小阈值
    private int mTouchSlop;

    //是否为点击事件
    private boolean isClick;

    /**
     * Called only from removeLastFolder and removeFoldersToPosition, including removals made by a
     * tap; addFolder and clearFolders do not notify it.
     */
    private OnFolderItemClickListener onFolderClickListener;

    public FolderPathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes that are absent fall back to the defaults given here, so a missing
        // fpScrollSpanWidth or fpScrollSpanColor keeps the field initialisers.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FolderPathView);

        if (typedArray.hasValue(R.styleable.FolderPathView_fpRootFolderName)) {
            mRootFolder = typedArray.getString(R.styleable.FolderPathView_fpRootFolderName);
        }

        if (typedArray.hasValue(R.styleable.FolderPathView_fpSeparator)) {
            mSeparatorDrawable = getResources().getDrawable(typedArray.getResourceId(R.styleable.FolderPathView_fpSeparator, -1));
        }

        // Missing spacing attributes default to 0 px, and a scroll span of 0 makes checkParams
        // drop the indicator width to 0 as well.
        mNodeSpan = typedArray.getDimensionPixelSize(R.styleable.FolderPathView_fpNodeSpan, 0);

        mScrollSpan = typedArray.getDimensionPixelSize(R.styleable.FolderPathView_fpScrollSpan, 0);

        mScrollSpanWidth = typedArray.getDimensionPixelSize(R.styleable.FolderPathView_fpScrollSpanWidth, mScrollSpanWidth);

        mScrollSpanColor = typedArray.getColor(R.styleable.FolderPathView_fpScrollSpanColor, mScrollSpanColor);

        typedArray.recycle();

        checkParams();

        checkSeparator();

        init();
    }

    /**
     * Only a BitmapDrawable gives a separator; any other drawable leaves the bitmap null and both
     * sizes 0, so layout and hit testing use node spacing alone.
     */
    private void checkSeparator() {
        mSeparator = null;
        mSeparatorWidth = 0;
        mSeparatorHeight = 0;
        if (mSeparatorDrawable != null && mSeparatorDrawable instanceof BitmapDrawable) {
            mSeparatorWidth = mSeparatorDrawable.getIntrinsicWidth();
            mSeparatorHeight = mSeparatorDrawable.getIntrinsicHeight();
            mSeparator = ((BitmapDrawable) mSeparatorDrawable).getBitmap();
        }
    }

    public void setSeparator(int resid) {
        if (resid == -1) mSeparatorDrawable = null;
        else mSeparatorDrawable = getResources().getDrawable(resid);
        checkSeparator();
        // This only redraws, so the scroll range takes the new separator width into account on the
        // next measure pass.
        invalidate();
    }

    /**
     * Keeps the indicator gap inside the node span and the bar inside the gap: node span 12 with
     * scroll span 20 gives 12, then a bar width of 16 exceeds 12 and drops to 6.
     */
    private void checkParams() {
        if (mScrollSpan > mNodeSpan) mScrollSpan = mNodeSpan;
        if (mScrollSpanWidth > mScrollSpan) mScrollSpanWidth = mScrollSpan / 2;
    }

    private void init() {
        mRootBgPaint = new Paint();
        mRootBgPaint.setDither(true);
        mRootBgPaint.setAntiAlias(true);
        mRootBgPaint.setColor(getBgColor());

        mFolderTags = new ArrayList<>();
        mFolders = new ArrayList<>();
        // The root is the first entry, and no removal touches index 0, so a size of 1 means only
        // the root is shown.
        addFolder(mRootFolder);

        //获得可以认为是滚动的最小距离
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        // Used both to ignore tiny horizontal drags and to cancel a tap on vertical drift.
        mTouchSlop = viewConfiguration.getScaledTouchSlop();

        // Being clickable makes the base onTouchEvent consume ACTION_DOWN, so the MOVE and UP
        // events handled here keep arriving.
        setClickable(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content width without horizontal padding; the height keeps padding because it is used
        // for vertical centring.
        mWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        mHeight = getMeasuredHeight();
        calculateScroll();
    }

    /**
     * Resets to the start, then scrolls to the maximum offset if the path is too wide: a path of
     * 500 in a content width of 320 gives mScrollOffset 180 and scrollX 180.
     */
    private void calculateScroll() {
        //获取所有路径的总长度
        int foldersLength = getFoldersPathLength();

        //先重置水平滚动位置
        scrollTo(0, getScrollY());

        if (foldersLength > mWidth) {
            mScrollOffset = foldersLength - mWidth;
            scrollTo(mScrollOffset, getScrollY());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointX = (int) event.getX();
                pointY = (int) event.getY();
                arrowScroll = true;
                isClick = true;

                // A press on the pinned root area, or on a path that already fits, cannot scroll
                // and can only end as a tap.
                if (pointX <= getPaddingLeft() + getRootFolderPathLength()
                        || getFoldersPathLength() <= mWidth) {
                    arrowScroll = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                int y = (int) event.getY();
                // A gesture that scrolled, drifted vertically past the slop, or ended above or
                // below the view is consumed without selecting anything.
                if (!isClick || y < 0 || y > mHeight) return true;

                pointX = (int) event.getX();


                int f = checkPosition(pointX);
                if (f != -1) {
                    // Keeps everything up to and including the tapped entry: tapping entry 2 of 5
                    // removes 3 and 4, and tapping the root leaves only the root.
                    removeFoldersToPosition(f + 1);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (arrowScroll) {
                    if (Math.abs(event.getY() - pointY) > mTouchSlop) {
                        isClick = false;
                        pointY = (int) event.getY();
                    }

                    // Positive when the finger moves left, which scrolls toward later folders.
                    int mOffset = (int) (pointX - event.getX());
                    if (Math.abs(mOffset) < mTouchSlop) break;

                    isClick = false;

                    // Keeps scrollX within 0..mScrollOffset: with scrollX 170, a maximum of 180
                    // and an offset of 25, the step shrinks to 10.
                    if (getScrollX() + mOffset < 0) {
                        mOffset = -getScrollX();
                    } else if (getScrollX() + mOffset > mScrollOffset) {
                        mOffset = mScrollOffset - getScrollX();
                    }

                    scrollBy(mOffset, getScrollY());
                    pointX = (int) event.getX();
                    return true;
                }
        }

        // Redraws so the pinned root overlay follows the current scroll.
        invalidate();
        return super.onTouchEvent(event);
    }


    /**
     * Tests the pinned root area before adding scrollX, since the root does not scroll, then walks
     * the folder slots in content coordinates. With paddingLeft 0, root text 40, node span 10,
     * separator 8 and scroll span 5, the root area is 63, so x 50 gives 0. At scrollX 0 the first
     * slot starts at 58 and, for text width 30, ends at 116, so x 70 gives 1.
     */
    private int checkPosition(int x) {
        if (x < getPaddingLeft() || x > getMeasuredWidth() - getPaddingRight())
            return -1;

        int pointX = getPaddingLeft() + getRootFolderPathLength();

        if (x <= pointX && mFolders.size() > 1) return 0;

        // With only the root shown, a tap anywhere returns -1, as there is nothing to remove.
        if (mFolders.size() <= 1) return -1;

        x += getScrollX();

        int leftPosition = getPaddingLeft() + getRootFolderPathLength() - mScrollSpan;
        int rightPosition = leftPosition;
        for (int i = 1; i < mFolders.size(); i++) {
            String folederName = mFolders.get(i);
            Rect rect = getTextBounds(folederName);
            leftPosition = rightPosition;
            rightPosition += rect.width() + mNodeSpan;
            if (mSeparator != null)
                rightPosition += mSeparatorWidth + mNodeSpan;
            else
                rightPosition += mNodeSpan;

            if (x >= leftPosition && x < rightPosition) return i;
        }

        return -1;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the text paint takes the current text colour here.
        getPaint().setColor(getCurrentTextColor());
        calculateBaseLine();
        drawFoldersPath(canvas);

        //绘制根路径画布，覆盖掉水平滚动栏的文字
        drawRootFolderPath(canvas);
    }

    /**
     * 1：文字长度
     * 2：根路径与分隔符距离
     * 3：分隔符长度
     * 4：分隔符与当前路径距离
     */
    private int getRootFolderPathLength() {
        int length = 0;
        Rect rect = getTextBounds(mRootFolder);
        length += rect.width();
        // Without a separator no node span is added, so the root area is the text width plus the
        // scroll span.
        if (mSeparator != null) {
            length += mNodeSpan;
            length += mSeparatorWidth;
        }
        length += mScrollSpan;
        return length;
    }

    /**
     * Adds each name's width plus two node spans plus the separator width, then takes off one node
     * span. For names 40 and 30, node span 10 and separator 8: 40+10+18+30+10+18−10 = 116, which
     * is the drawn width of 108 plus one trailing separator.
     */
    private int getFoldersPathLength() {
        int length = 0;

        for (int i = 0; i < mFolders.size(); i++) {
            Rect rect = getTextBounds(mFolders.get(i));
            length += rect.width();
            length += mNodeSpan;

            if (mSeparator != null) {
                length += mSeparatorWidth;
                length += mNodeSpan;
            } else {
                length += mNodeSpan;
            }
        }

        //减去最后一个路径的间距
        length = length - mNodeSpan;

        return length;
    }

    /**
     * Draws every entry, the root included, from the left padding on a canvas already shifted by
     * scrollX, so the overlay drawn next hides whatever passes under the root area.
     */
    private void drawFoldersPath(Canvas canvas) {
        int startPosition = getPaddingLeft();
        for (int i = 0; i < mFolders.size(); i++) {
            String folederName = mFolders.get(i);
            canvas.drawText(folederName, startPosition, mBaseLine, getPaint());

            startPosition += getTextBounds(folederName).width();
            startPosition += mNodeSpan;

            if (i != mFolders.size() - 1)
                startPosition = drawSeparator(canvas, startPosition);
        }
    }

    /////////////// 下面是绘制根路径的画布 ///////////////
    private void drawRootFolderPath(Canvas canvas) {
        // Read again on each frame so the overlay matches the background, and because the
        // indicator step below leaves this paint in the indicator colour.
        mRootBgPaint.setColor(getBgColor());

        //绘制右边的背景，遮挡住原先的内容
        int offset = getMeasuredWidth() + getScrollX();
        canvas.drawRect(offset - getPaddingRight(), 0, offset, getMeasuredHeight(), mRootBgPaint);

        //绘制左边的背景，遮挡中间的内容
        int rootPathWidth = getRootFolderPathLength() + getPaddingLeft() + getScrollX();
        // Starts at canvas x 0, which is at or left of the screen's left edge for any scrollX of 0
        // or more.
        canvas.drawRect(0, 0, rootPathWidth, getMeasuredHeight(), mRootBgPaint);

        //绘制根路径文件夹
        int startPosition = getPaddingLeft() + getScrollX();
        canvas.drawText(mRootFolder, startPosition, mBaseLine, getPaint());

        //绘制左边的分隔符
        Rect bounds = getTextBounds(mRootFolder);
        startPosition += bounds.width();
        if (mSeparator != null) {
            // The separator starts one node span after the root text and is centred on the full
            // view height.
            canvas.drawBitmap(mSeparator, startPosition + mNodeSpan,
                    (mHeight - mSeparatorHeight) / 2, getPaint());
            startPosition += mNodeSpan;
            startPosition += mSeparatorWidth;
        }

        int spanOffset = startPosition + mScrollSpan;
        //绘制滚动指示器
        if (getFoldersPathLength() > mWidth) {
            mRootBgPaint.setColor(mScrollSpanColor);
            canvas.drawRect(spanOffset - mScrollSpanWidth, (mHeight - bounds.height()) / 2, spanOffset,
                    (mHeight + bounds.height()) / 2, mRootBgPaint);
        }
    }

    // 绘制路径与路径之间的间距
    private int drawSeparator(Canvas canvas, int startPosition) {
        // Returns where the next folder starts: node span plus separator width, or node span alone
        // without a bitmap.
        int itemWidth = mNodeSpan;
        if (mSeparator != null) {
            canvas.drawBitmap(mSeparator, startPosition,
                    (mHeight - mSeparatorHeight) / 2, getPaint());
            itemWidth += mSeparatorWidth;
        }

        return startPosition + itemWidth;
    }

    private void calculateBaseLine() {
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Centres the text vertically: height 48, ascent −28 and descent 7 give |−21| = 21 and a
        // baseline of (48+21)/2 = 34.
        mBaseLine = (int) ((mHeight + Math.abs(fontMetrics.descent + fontMetrics.ascent)) / 2);
    }

    /**
     * The overlay has to match the background, so a background that is not a ColorDrawable is
     * replaced by white, and later calls read that white.
     */
    private int getBgColor() {
        int bgColor = Color.WHITE;
        if (getBackground() instanceof ColorDrawable) {
            bgColor = ((ColorDrawable) getBackground()).getColor();
        } else {
            setBackgroundColor(Color.WHITE);
        }
        return bgColor;
    }

    private Rect getTextBounds(String text) {
        Rect rect = new Rect();
        // Null or empty text gives an empty rect of width 0.
        if (TextUtils.isEmpty(text)) return rect;
        getPaint().getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /********************* open apis *********************/
    public int getSize() {
        return mFolders.size();
    }

    /**
     * 添加路径
     */
    public void addFolder(String nodeName) {
        // requestLayout leads to onMeasure, which recomputes the scroll range and moves to the new
        // end.
        mFolders.add(nodeName);
        requestLayout();
    }

    public String getLastFolder() {
        if (mFolders.isEmpty()) return "";
        return mFolders.get(mFolders.size() - 1);
    }

    public Object getLastTag() {
        // Null until addRootFolderTag is called.
        if (mFolderTags.isEmpty()) return null;
        return mFolderTags.get(mFolderTags.size() - 1);
    }

    /**
     * 设置根路径Tag
     */
    public void addRootFolderTag(Object folderTag) {
        // Only the tags are reset, so tags match mFolders by index only if this runs while the
        // root is the sole folder.
        mFolderTags.clear();
        mFolderTags.add(folderTag);
    }

    public void addFolder(String nodeName, Object tag) {
        if (mFolderTags.isEmpty()) {
            throw new RuntimeException("please invoke addRootFolderTag(Object tag) to init tag list");
        }
        mFolderTags.add(tag);
        addFolder(nodeName);
    }

    public void removeLastFolder() {
        // The root is never removed; tags shrink along with the folders when present, and the
        // listener gets the new last folder with the last remaining tag.
        if (mFolders.size() > 1) {
            mFolders.remove(mFolders.size() - 1);
            if (!mFolderTags.isEmpty()) {
                mFolderTags.remove(mFolderTags.size() - 1);
            }
            requestLayout();
            setItemClickListener(mFolderTags.size() - 1);
        }
    }

    /**
     * 清除所有的文件夹，只保留根路径文件夹
     */
    public void clearFolders() {
        if (mFolders.size() > 1) {
            // Removes from the end down to index 1 so lower indexes stay valid; the listener is
            // not called.
            for (int i = mFolders.size() - 1; i >= 1; i--) {
                mFolders.remove(i);
                //noinspection ConstantConditions
                if (!mFolderTags.isEmpty()) {
                    mFolderTags.remove(i);
                }
            }
            requestLayout();
        }
    }

    public void removeFoldersToPosition(int position) {
        // position is the first index to remove and must be between 1 and size−1: with five
        // folders, position 2 keeps 0 and 1.
        if (mFolders.size() > 1 && position > 0 && position < mFolders.size()) {
            for (int i = mFolders.size() - 1; i >= position; i--) {
                mFolders.remove(i);
                //noinspection ConstantConditions
                if (!mFolderTags.isEmpty()) {
                    mFolderTags.remove(i);
                }
            }
            requestLayout();
            setItemClickListener(mFolderTags.size() - 1);
        }
    }

    private void setItemClickListener(int folderTagPosition) {
        if (onFolderClickListener != null) {
            // Reports the new last folder's index and name, the tag at the given index (null when
            // there are no tags), and whether only the root remains.
            onFolderClickListener.onFolderItemClick(mFolders.size() - 1, mFolders.get(mFolders.size() - 1),
                    mFolderTags.isEmpty() ? null : mFolderTags.get(folderTagPosition),
                    mFolders.size() == 1);
        }
    }

    public void setRootFolder(String folder) {
        mRootFolder = folder;
        // Replaces entry 0, or inserts it if the list is empty; tags are left as they are.
        if (mFolders.size() > 0) {
            mFolders.remove(0);
        }
        mFolders.add(0, mRootFolder);
        requestLayout();
    }

    public int getFolderSize() {
        return mFolders.size();
    }

    public boolean isRootFolder() {
        return mFolders.size() == 1;
    }

    public String getRootFolder() {
        return mRootFolder;
    }

    public void setFolderItemClickListener(OnFolderItemClickListener l) {
        onFolderClickListener = l;
    }

    public interface OnFolderItemClickListener {
        void onFolderItemClick(int position, String folderName, Object tag, boolean isRootFolder);
    }

}
