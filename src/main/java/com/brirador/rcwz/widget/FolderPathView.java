/*
 * Draws a horizontal folder path on a text view, with the first name (the root) pinned at the left
 * over a rectangle in the background color while the remaining names scroll beneath it. mFolders
 * always keeps the root at index 0, and mFolderTags can hold one tag per entry once
 * addRootFolderTag has been called. A touch-down decides whether the gesture may drag, a move
 * scrolls within [0, mScrollOffset], and a release without dragging maps x to an entry and removes
 * every entry after it. Each add or remove method calls requestLayout, and onMeasure then scrolls
 * to the path's end; it also reports the new last folder to the listener.
 */
package com.brirador.rcwz.widget;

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

import com.brirador.rcwz.R;

import java.util.ArrayList;
import java.util.List;

public class FolderPathView extends AppCompatTextView {

	private String mRootFolder = "root";
	private List<String> mFolders;

	/**
	 * Largest allowed horizontal scroll: the path length minus the content width. It is only
	 * recomputed when the path overflows.
	 */
	private int mScrollOffset;
	private int mTouchSlop;
	private int pointX, pointY;
	/**
	 * arrowScroll says whether the current gesture may scroll; isClick is cleared once movement
	 * passes the touch slop.
	 */
	private boolean arrowScroll;
	private boolean isClick;

	/**
	 * mWidth excludes horizontal padding, while mHeight is the full measured height.
	 */
	private int mHeight, mWidth;

	// 滚动标识线的宽度和颜色
	private int mScrollSpanWidth = 1, mScrollSpanColor = Color.RED;

	private Paint mRootBgPaint;
	private int mRootBgColor;

	// 左右节点距离，与滚动标识线的距离，基线位置
	private int mNodeSpan, mScrollSpan, mBaseLine;

	private Drawable mSeparatorDrawable;
	private Bitmap mSeparator;
	private int mSeparatorWidth, mSeparatorHeight;

	/**
	 * Tags parallel to mFolders when used, with the root tag at index 0. The list stays empty when
	 * tags are not used.
	 */
	private List<Object> mFolderTags;

	public FolderPathView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FolderPathView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FolderPathView);
		if (a.hasValue(R.styleable.FolderPathView_fpRootFolderName)) {
			mRootFolder = a
					.getString(R.styleable.FolderPathView_fpRootFolderName);
		}

		// The separator takes effect only if it is a BitmapDrawable; see checkSeparator.
		if (a.hasValue(R.styleable.FolderPathView_fpSeparator)) {
			mSeparatorDrawable = getResources().getDrawable(
					a.getResourceId(R.styleable.FolderPathView_fpSeparator, -1));
		}
		mNodeSpan = a.getDimensionPixelSize(
				R.styleable.FolderPathView_fpNodeSpan, 0);
		mScrollSpan = a.getDimensionPixelSize(
				R.styleable.FolderPathView_fpScrollSpan, 0);
		mScrollSpanWidth = a.getDimensionPixelSize(
				R.styleable.FolderPathView_fpScrollSpanWidth, mScrollSpanWidth);
		mScrollSpanColor = a.getColor(
				R.styleable.FolderPathView_fpScrollSpanColor, mScrollSpanColor);

		a.recycle();

		// init must run after the attributes are read because it adds mRootFolder as entry 0; the
		// listener is still null then, so no callback fires.
		checkParams();
		checkSeparator();
		init();
	}

	/**
	 * 检查滑动标识所设置的参数
	 */
	private void checkParams() {
		// 滚动标识与左右距离不能大于左右距离
		if (mScrollSpan > mNodeSpan) {
			// Example: with nodeSpan 8 and scrollSpan 12, scrollSpan becomes 8; a line width of 10
			// then exceeds it and becomes 4.
			mScrollSpan = mNodeSpan;
		}

		// 滚动标识线宽度不能大于滚动标识与左右方距离
		if (mScrollSpanWidth > mScrollSpan) {
			mScrollSpanWidth = (mScrollSpan / 2);
		}
	}

	private void checkSeparator() {
		// Resetting first means a drawable that is not a bitmap leaves spacing to mNodeSpan alone.
		mSeparator = null;
		mSeparatorWidth = 0;
		mSeparatorHeight = 0;
		if (mSeparatorDrawable != null
				&& (mSeparatorDrawable instanceof BitmapDrawable)) {
			mSeparatorWidth = mSeparatorDrawable.getIntrinsicWidth();
			mSeparatorHeight = mSeparatorDrawable.getIntrinsicHeight();
			mSeparator = ((BitmapDrawable) mSeparatorDrawable).getBitmap();
		}
	}

	private void init() {
		mRootBgPaint = new Paint();
		mRootBgPaint.setDither(true);
		mRootBgPaint.setAntiAlias(true);
		// getBgColor may replace a non-color background with white as a side effect.
		mRootBgPaint.setColor(getBgColor());

		mFolderTags = new ArrayList<Object>();
		mFolders = new ArrayList<String>();
		addFolder(mRootFolder);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		mHeight = getMeasuredHeight();
		// Runs on every layout pass so each path change ends scrolled to show its last folder.
		calculateScroll();
	}

	private void calculateScroll() {
		int width = getFoldersPathLength();
		// Resets to 0 first so a path that now fits returns to the start. Example: path 500,
		// mWidth 300 gives mScrollOffset 200.
		scrollTo(0, getScrollY());
		if (width > mWidth) {
			mScrollOffset = width - mWidth;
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

			// 当根文件夹路径不可显示，文件夹可滑动时才响应滚动事件
			if (pointX > (getRootFolderPathLength() + getPaddingLeft())
					&& (getFoldersPathLength() > mWidth)) {
				arrowScroll = true;
			} else {
				arrowScroll = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (arrowScroll) {
				// Vertical movement beyond the slop cancels the click and rebases pointY.
				if (Math.abs(event.getY() - pointY) > mTouchSlop) {
					isClick = false;
					pointY = (int) event.getY();
				}
				// The offset is positive when the finger moves left, which scrolls the content
				// right. Example clamp: scrollX 180, mScrollOffset 200, offset 50 becomes 20.
				int offset = (int) (pointX - event.getX());
				if (Math.abs(offset) >= mTouchSlop) {
					isClick = false;
					
					//滚动越界判定, 保持在左右极限值范围内
					if (getScrollX() + offset < 0) {
						offset = -getScrollX();
					}else if(getScrollX() + offset > mScrollOffset){
						offset = (mScrollOffset) - getScrollX();
					}
					scrollBy(offset, getScrollY());
					pointX = (int) event.getX();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			int y = (int) event.getY();
			// Releases after a drag, or outside the view's height, are consumed without selecting
			// anything.
			if (!isClick || y < 0 || y > mHeight) {
				return true;
			}
			pointX = (int) event.getX();
			int position = checkPosition(pointX);
			if (position != -1) {
				// Tapping entry i keeps entries 0..i. Tapping the last entry gives position + 1 ==
				// size, which removeFoldersToPosition rejects.
				removeFoldersToPosition(position + 1);
			}
			break;
		}
		
		invalidate();
		return super.onTouchEvent(event);
	}

	/**
	 * Returns the tapped entry index or -1. The root area is tested on the raw x because it is
	 * drawn pinned; other entries use content x = x + scrollX. Each segment spans text +
	 * 2*nodeSpan, plus the separator width when one exists. Example with no separator, padding 0,
	 * root text 40, scrollSpan 4, nodeSpan 8: start = 44 - 4 = 40, and folder text 30 covers
	 * content x in [40, 86).
	 */
	private int checkPosition(int x) {
		// 处于View外则不参与判定
		if (x < getPaddingLeft() || x > (getMeasuredWidth() - getPaddingRight())) {
			return -1;
		}

		// 点击根文件夹名称时返回根文件夹位置
		if (x <= getRootFolderPathLength() + getPaddingLeft() && mFolders.size() > 1) {
			return 0;
		}

		// mFolders.size()为1时只有一个根文件夹名称，不参与位置判定
		if (mFolders.size() > 1) {
			int pointX = x + getScrollX();
			int start = getPaddingLeft() + getRootFolderPathLength()
					- mScrollSpan;
			for (int i = 1; i < mFolders.size(); i++) {
				int offset = start
						+ getTextBounds(mFolders.get(i)).width()
						+ mNodeSpan;
				if (mSeparator != null) {
					offset += (mNodeSpan + mSeparatorWidth);
				} else {
					offset += mNodeSpan;
				}
				if (pointX >= start && pointX < offset) {
					return i;
				}
				start = offset;
			}
		}
		return -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Folders are drawn first so that the root and its background rectangle cover names
		// scrolled under it.
		calculateBaseLine();
		drawFoldersPath(canvas);
		drawRootFolderPath(canvas);
	}

	/**
	 * 根文件夹名称所占空间
	 */
	private int getRootFolderPathLength() {
		// Root text width, plus separator and nodeSpan when a separator exists, plus mScrollSpan.
		int start = 0;
		// 根文件夹所占宽度
		start += getTextBounds(mRootFolder).width();
		// 根文件夹名称与滚动标识所占宽度
		if (mSeparator != null) {
			start += (mSeparatorWidth + mNodeSpan);
		}
		start += mScrollSpan;
		return start;
	}

	/**
	 * 当前文件夹路径长度
	 */
	private int getFoldersPathLength() {
		// Each entry adds text + 2*nodeSpan (+ separator width), and one nodeSpan is taken off at
		// the end. Example with no separator, texts 40 and 30, nodeSpan 8: 56 + 46 - 8 = 94.
		int count = 0;
		for (int i = 0; i < mFolders.size(); i++) {
			String str = mFolders.get(i);
			count += (getTextBounds(str).width() + mNodeSpan);
			if (mSeparator != null) {
				count += (mSeparatorWidth + mNodeSpan);
			} else {
				count += mNodeSpan;
			}
		}
		count -= mNodeSpan;
		return count;
	}

	/**
	 * 绘制文件夹路径
	 */
	private void drawFoldersPath(Canvas canvas) {
		// Draws in content coordinates starting at the left padding; scrolling shifts the canvas.
		// Separators go only between entries.
		int start = getPaddingLeft();
		for (int i = 0; i < mFolders.size(); i++) {
			String str = mFolders.get(i);
			// 绘制文件夹名称
			canvas.drawText(str, start, mBaseLine, getPaint());
			start += (getTextBounds(str).width() + mNodeSpan);
			if (i != mFolders.size() - 1) {
				start = drawSeparator(canvas, start);
			}
		}
	}

	/**
	 * 绘制根文件夹名称及滚动标识
	 */
	private void drawRootFolderPath(Canvas canvas) {
		// Refreshed on each draw because the same paint is recoloured for the marker line below.
		mRootBgPaint.setColor(getBgColor());
		//为根文件夹名称绘制背景及右侧滚动标识一定范围背景
		canvas.drawRect(
				getMeasuredWidth() + getScrollX() - getPaddingRight(), 0,
				getMeasuredWidth() + getScrollX(), getMeasuredHeight(),
				mRootBgPaint);// 隐藏最右侧
		canvas.drawRect(0, 0, getRootFolderPathLength() + getPaddingLeft()
				+ getScrollX(), getMeasuredHeight(), mRootBgPaint);// 隐藏最左侧

		// 绘制根文件夹名称
		int start = getPaddingLeft() + getScrollX();
		canvas.drawText(mRootFolder, start, mBaseLine, getPaint());

		// 绘制根文件夹分割符
		Rect bounds = getTextBounds(mRootFolder);
		start += bounds.width();
		if (mSeparator != null) {
			start += mNodeSpan;
			canvas.drawBitmap(mSeparator, start, (mHeight - mSeparatorHeight)
					/ 2, getPaint());
			start += mSeparatorWidth;
		}

		// 绘制滚动标识
		start += mScrollSpan;
		// 当文件夹长度超出View宽度时才可滚动
		if (getFoldersPathLength() > mWidth) {
			// 绘制标记分割线
			mRootBgPaint.setColor(mScrollSpanColor);
			// The marker is mScrollSpanWidth wide and ends at the root area's right edge. It is as
			// tall as the root text bounds and centered vertically.
			canvas.drawRect(start - mScrollSpanWidth, (mHeight - bounds.height())
					/ 2, start, (mHeight + bounds.height())
					/ 2, mRootBgPaint);
		}
	}

	/**
	 * Returns the advanced x: separator width plus nodeSpan, or nodeSpan alone without a
	 * separator.
	 */
	private int drawSeparator(Canvas canvas, int start) {
		if (mSeparator != null) {
			canvas.drawBitmap(mSeparator, start, (mHeight - mSeparatorHeight)
					/ 2, getPaint());
			start += (mNodeSpan + mSeparatorWidth);
		} else {
			start += mNodeSpan;
		}
		return start;
	}

	/**
	 * @Description 计算基线位置，垂直居中
	 */
	private void calculateBaseLine() {
		Paint.FontMetrics fotmnetMetrics = getPaint().getFontMetrics();
		float measuredHeight = fotmnetMetrics.descent
				+ fotmnetMetrics.ascent;
		// Ascent is negative, so |descent + ascent| centers the glyphs. Example: height 100,
		// ascent -30, descent 8 gives baseline (100 + 22) / 2 = 61.
		mBaseLine = (int) ((mHeight + Math.abs(measuredHeight)) / 2);
	}

	private int getBgColor() {
		int defaultColor = Color.WHITE;
		// The mask rectangles need a solid color, so a background that is not a ColorDrawable is
		// replaced with white.
		if (getBackground() instanceof ColorDrawable) {
			defaultColor = (((ColorDrawable) getBackground()).getColor());
		} else {
			setBackgroundColor(Color.WHITE);
		}
		return defaultColor;
	}

	private Rect getTextBounds(String str) {
		// A new Rect is made on each call; null or empty text yields a zero-size rect.
		Rect mBounds = new Rect();
		if (TextUtils.isEmpty(str)) {
			return mBounds;
		}
		getPaint().getTextBounds(str, 0, str.length(), mBounds);
		return mBounds;
	}

	public int getSize() {
		return mFolders.size();
	}

	public void addFolder(String folderName) {
		mFolders.add(folderName);
		requestLayout();
		// The tag index is the last tag; with no tags the listener receives null.
		setItemClickListener(mFolderTags.size() - 1);
	}

	public void addRootFolderTag(Object object) {
		mFolderTags.clear();
		mFolderTags.add(object);
	}

	public void addFolder(String folderName, Object object) {
		// Tags must start with the root tag so that indices stay aligned with mFolders.
		if (mFolderTags.isEmpty()) {
			throw new RuntimeException(
					"please invoke addRootFolderTag(Object tag) to init tag list");
		}
		mFolderTags.add(object);
		addFolder(folderName);
	}

	public void removeLastFolder() {
		// The root entry is never removed.
		if (mFolders.size() > 1) {
			this.mFolders.remove(mFolders.size() - 1);
			if (!mFolderTags.isEmpty()) {
				this.mFolderTags.remove(mFolderTags.size() - 1);
			}
			requestLayout();
			setItemClickListener(mFolderTags.size() - 1);
		}
	}

	public void clearFolders() {
		if (mFolders.size() > 1) {
			// Removing from the end keeps the remaining indices valid, and tags are removed at the
			// same index.
			for (int i = mFolders.size() - 1; i >= 1; i--) {
				this.mFolders.remove(i);
				if (!mFolderTags.isEmpty()) {
					this.mFolderTags.remove(i);
				}
			}
			requestLayout();
			setItemClickListener(0);
		}
	}

	public void removeFoldersToPosition(int position) {
		// position is the first index removed. 0 is rejected so the root stays.
		if (mFolders.size() > 1 && position > 0 && position < mFolders.size()) {
			for (int i = mFolders.size() - 1; i >= position; i--) {
				this.mFolders.remove(i);
				if (!mFolderTags.isEmpty()) {
					this.mFolderTags.remove(i);
				}
			}
			requestLayout();
			setItemClickListener(this.mFolderTags.size() - 1);
		}
	}

	private void setItemClickListener(int position) {
		if (onFolderClickListener != null) {
			// Always reports the current last folder; isRoot is true when only the root remains.
			onFolderClickListener.onFolderItemClick(mFolders.size() - 1,
					mFolders.get(mFolders.size() - 1),
					mFolderTags.isEmpty() ? null : mFolderTags.get(position),
					mFolders.size() == 1);
		}
	}

	/**
	 * 自定义根文件夹名称
	 */
	public void setRootFolder(String folderName) {
		this.mRootFolder = folderName;
		if (mFolders.size() > 0) {
			// Replaces entry 0 in place without notifying the listener.
			mFolders.remove(0);
		}
		mFolders.add(0, mRootFolder);
		requestLayout();
	}

	public int getFolderSize() {
		return mFolders.size();
	}

	public boolean isRootFoder() {
		return mFolders.size() == 1;
	}

	public String getRootFolder() {
		return mRootFolder;
	}

	public void setFolderItemClickListener(
			OnFolderItemClickListener onFolderClickListener) {
		this.onFolderClickListener = onFolderClickListener;
	}

	private OnFolderItemClickListener onFolderClickListener;

	public interface OnFolderItemClickListener {
		void onFolderItemClick(int index, String folderName, Object tag,
				boolean isRoot);
	}
}
