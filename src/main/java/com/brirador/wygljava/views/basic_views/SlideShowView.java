/*
 * An auto-advancing image carousel. init builds one ImageView per BImagePager, loaded by Universal
 * Image Loader from the URL MenuUtils.GetAccessUrl returns, plus a dot indicator and a title for
 * each, and gives the images to a ViewPager through an inner adapter. A single-thread scheduled
 * executor runs SlideShowTask off the main thread; the task only advances the shared currentItem
 * and posts a message, and the handler then moves the pager. The page-change listener keeps
 * currentItem, the highlighted dot and the title in step with the visible page, and wraps around
 * at either end. The executor is shut down on detach and recreated on reattach.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.matter.BImagePager;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.MenuUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends FrameLayout {

	/**
	 * Given in seconds, and used as both the initial delay and the period of the auto-advance
	 * schedule.
	 */
	private static final int TIME_INTERVAL = 5;
	private static final boolean AUTO_PLAY = true;

	private Context context;
	private List<ImageView> imageViewsList;
	private List<View> dotViewsList;
	private List<String> titleViewsList;
	private List<String> idList;
	private ViewPager viewPager;
	private LinearLayout dot_lay;
	private TextView titleView;
	private ScheduledExecutorService scheduledExecutorService;
	private SlideShowTask slideShowTask;
	private LayoutInflater inflater;
	/**
	 * Written by the executor thread in SlideShowTask and by onPageSelected on the main thread;
	 * the handler reads it to choose the page.
	 */
	private int currentItem = 0;
	/**
	 * Limits the one-time setup to the first init call: inflating the layout, creating the
	 * executor and starting playback.
	 */
	private boolean isFirstRun = true;

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideShowView(Context context, AttributeSet attrs,
                         int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Receives the empty message posted by SlideShowTask. It runs on the looper of the thread that
	 * constructed the view, so the pager is moved there rather than on the executor thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		};
	};

	//initialize the elements in the container
	public void init(Context context, List<BImagePager> images) {
		this.context = context;
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageViewsList = new ArrayList<>();
		dotViewsList = new ArrayList<>();
		titleViewsList = new ArrayList<>();
		idList = new ArrayList<>();
		// Later calls reuse the inflated views and the running schedule, and only rebuild the
		// image, dot, title and id lists.
		if (isFirstRun) {
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			slideShowTask = new SlideShowTask();
			inflater = LayoutInflater.from(context);
			inflater.inflate(R.layout.basic_image_viewpager, this, true);
			viewPager = (ViewPager) findViewById(R.id.viewPager);
			dot_lay = (LinearLayout) findViewById(R.id.dot_lay);
			titleView = (TextView) findViewById(R.id.image_pager_title);
		}
		// Removes the old indicator cells so that calling init again does not stack a second row
		// of dots.
		dot_lay.removeAllViewsInLayout();
		ImageView imageView;
		for (int i = 0; i < images.size(); i++) {
			imageView = new ImageView(context);
			imageLoader.displayImage(MenuUtils.GetAccessUrl(images.get(i).ImgUrl), imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewsList.add(imageView);
			
			// Each image adds three 5dp cells to dot_lay: an empty spacer, the dot, then another
			// spacer. Neighbouring dots are therefore two empty cells apart, and only the middle
			// cell goes into dotViewsList.
			LayoutParams params = new LayoutParams(Utils.dp2px(context, 5), Utils.dp2px(context, 5));
			FrameLayout t = new FrameLayout(context);
			t.setLayoutParams(params);
			dot_lay.addView(t);
			View dotView = new FrameLayout(context);
			dotView.setLayoutParams(params);
			dotView.setBackgroundResource(R.drawable.dot_normal);
			dot_lay.addView(dotView);
			FrameLayout t1 = new FrameLayout(context);
			t1.setLayoutParams(params);
			dot_lay.addView(t1);

			dotViewsList.add(dotView);
			titleViewsList.add(images.get(i).Title);
			idList.add(String.valueOf(images.get(i).ID));
		}
		viewPager.setFocusable(true);
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		// Index 0 is read without a check, so images must hold at least one entry.
		titleView.setText(titleViewsList.get(0));
		dotViewsList.get(0).setBackgroundResource(R.drawable.dot_focused);
		currentItem = 0;
		if(isFirstRun) {
			isFirstRun = false;
			startPlay();
		}
	}

	//play slideShow 
	private void startPlay() {
		//delay- initial delay
		//TIME_INTERVAL-time interval
		//TimeUnit.SECONDS-unit of time
		scheduledExecutorService.scheduleAtFixedRate(slideShowTask, TIME_INTERVAL, TIME_INTERVAL, TimeUnit.SECONDS);
	}

	//stop playing slideShow
	@SuppressWarnings("unused")
	private void stopPlay() {
		// A shut-down executor cannot be restarted, so onAttachedToWindow creates a new one when
		// the view returns.
		scheduledExecutorService.shutdown();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// This applies only after the first init and only if a detach shut the executor down. The
		// same slideShowTask is then scheduled again, and the first advance comes one interval
		// after reattaching.
		if (!isFirstRun && scheduledExecutorService.isShutdown()) {
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			startPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scheduledExecutorService != null) {
			stopPlay();
		}
		// Drops any advance message already queued, so the pager is not moved after the view
		// leaves the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	//keep the parent from intercepting touch events
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Asked on every touch event, so an enclosing scrollable parent does not intercept swipes
		// meant for the pager.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(event);
	}

	//listen to the event  
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * False while the user drags and true once the pager settles toward a page. If the idle
		 * state arrives while it is still false, a drag ended without settling to any page.
		 */
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			// These are ViewPager's scroll states: 1 dragging, 2 settling, 0 idle.
			switch (state) {
				case 1:
					isAutoPlay = false;
					break;
				case 2:
					isAutoPlay = true;
					break;
				case 0:
					// if destination page is the last page
					if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
						viewPager.setCurrentItem(0);
					}
					// or destination page is the first page
					else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
						viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
					}
					break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Runs for both swipes and auto-advance, so the next tick continues from the page the
			// user chose.
			currentItem = position;
			for (int i = 0; i < dotViewsList.size(); i++) {
				if (i == position) {
					dotViewsList.get(position).setBackgroundResource(R.drawable.dot_focused);
				} else {
					dotViewsList.get(i).setBackgroundResource(R.drawable.dot_normal);
				}
			}
			titleView.setText(titleViewsList.get(position));
		}

	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// There is one page per image and no extra wrap pages, which is why the listener
			// handles wrap-around by jumping.
			return imageViewsList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViewsList.get(position));
			// Each page object is the prebuilt ImageView itself, so isViewFromObject compares by
			// identity and destroyItem removes that same view.
			return imageViewsList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	//advance to the next page
	private class SlideShowTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				int size = imageViewsList.size();
				// An empty list, such as one seen while init is rebuilding it, skips this tick.
				if (size == 0) {
					return;
				}
				// Wraps by the image count: with 3 images, currentItem goes 0, 1, 2, 0. The pager
				// is moved later, when the handler processes the message.
				currentItem = (currentItem + 1) % size;
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	private void destoryBitmaps() {
		for (int i = 0; i < imageViewsList.size(); i++) {
			ImageView iv = imageViewsList.get(i);
			Drawable d = iv.getDrawable();
			if (d != null) {
				d.setCallback(null);
			}
		}
	}
}
