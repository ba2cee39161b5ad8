package com.brirador.delegate.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirador.delegate.DelegateTestEnv;
import com.brirador.delegate.R;
import com.brirador.delegate.ui.BigImageActivity;
import com.brirador.delegate.widget.audio.AudioPlayView;
import com.brirador.delegate.widget.audio.AudioRecordListener;
import com.brirador.delegate.widget.audio.AudioRecordView;
import com.brirador.delegate.widget.navigation.NavigationAdapter;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.delegate.widget.navigation.NavigationViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import standin.server.StandInServer;

/** The shared widgets do what their callers ask. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = DelegateTestEnv.start();
        // setup() takes the activity through create, start and resume, so the widgets below get a
        // live context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A view built with a constructor never gets the onFinishInflate call that LayoutInflater
     * makes after inflating XML, and the method is protected. It is therefore looked up on View
     * and invoked reflectively, and the invocation dispatches to the override of the actual view
     * class.
     */
    private static void finishInflate(View view) throws Exception {
        Method method = View.class.getDeclaredMethod("onFinishInflate");
        method.setAccessible(true);
        method.invoke(view);
    }

    @Test
    public void badgeHidesEmptyCountsAndMarksCountsOverItsLimit() {
        // The attributes turn on an upper limit of 99, which is what makes the value 120 below
        // count as over the limit.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.btvHasUpperLimit, "true").addAttribute(R.attr.btvUpperValue, "99").build();
        BadgeTextView badge = new BadgeTextView(activity, attrs);
        // A zero count hides the badge with GONE, so it takes no space, and a count of 5 shows it
        // again.
        badge.setText("0");
        assertEquals(View.GONE, badge.getVisibility());
        badge.setText("5");
        assertEquals(View.VISIBLE, badge.getVisibility());
        // 120 exceeds the limit of 99, so the badge stays visible but no longer shows the number
        // itself; its text becomes the value asserted below.
        badge.setText("120");
        assertEquals("-2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void countEditTextStopsAtItsMaximum() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.cetMaxCount, "5").build();
        CountEditText edit = new CountEditText(activity, attrs);
        // Run before any text is set, as inflation would have done.
        finishInflate(edit);
        final int[] reached = new int[1];
        edit.setTextReachThresholdListener(threshold -> reached[0] = threshold);
        // Seven characters go in. The text is cut to the first five, and the listener receives the
        // limit 5, not the attempted length of 7.
        edit.setText("1234567");
        assertEquals("12345", edit.getText().toString());
        assertEquals(5, reached[0]);
    }

    @Test
    public void radioButtonUnchecksOnSecondTapAndSwitchReportsItsState() {
        RadioGroup group = new FlowRadioGroup(activity);
        SupportCancelRadioButton button = new SupportCancelRadioButton(activity);
        // A generated id gives the assertion below a known value to compare with
        // getCheckedRadioButtonId.
        button.setId(View.generateViewId());
        group.addView(button);
        button.performClick();
        assertEquals(button.getId(), group.getCheckedRadioButtonId());
        // A plain RadioButton stays checked when it is tapped again. This one clears itself, and
        // the group then reports -1, its value for no selection.
        button.performClick();
        assertEquals(-1, group.getCheckedRadioButtonId());

        OnOffView onOff = new OnOffView(activity);
        // Runs main-looper tasks that fall due within one second of creation, before the listener
        // is attached and the tap is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final boolean[] state = new boolean[1];
        onOff.setOnSwitchListener((CompoundButton view, boolean isChecked) -> state[0] = isChecked);
        onOff.performClick();
        assertTrue(state[0]);
    }

    @Test
    public void switchKeepsTheStateSetRightAfterCreationAndRadioRowsFitTheirTallestButton() {
        OnOffView onOff = new OnOffView(activity);
        // Set straight after construction with no looper idling, unlike the previous test; the
        // assertion shows that the checked state is kept.
        onOff.setChecked(true);
        assertTrue(onOff.isChecked());

        FlowRadioGroup group = new FlowRadioGroup(activity);
        group.addView(new View(activity), new RadioGroup.LayoutParams(60, 40));
        group.addView(new View(activity), new RadioGroup.LayoutParams(30, 20));
        // The children are 60 and 30 wide, and 60 + 30 = 90 fits within the exact width of 100.
        // Both share one row, so the group measures 40 high, the height of the taller child.
        group.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(40, group.getMeasuredHeight());
    }

    @Test
    public void heightLimitedListIsCappedByItsMaxAndByItsParent() {
        HeightLimitRecyclerView list = new HeightLimitRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(activity);
                // Each row is 100 high, so the 20 rows below need 2000, far above either cap.
                row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        list.setMaxHeight(500);
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        // With AT_MOST 300 from the parent, which is below the max of 500, the list is measured at
        // 300.
        list.measure(width, View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(300, list.getMeasuredHeight());
        // With an unspecified parent height, only the max of 500 limits the 2000 of content.
        list.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(500, list.getMeasuredHeight());
    }

    @Test
    public void navigationBarSelectsTheTappedItem() throws Exception {
        NavigationBar bar = new NavigationBar(activity);// made in code, not inflated
        final int[] clicked = {-1};
        NavigationAdapter<String> adapter = new NavigationAdapter<String>(activity, Arrays.asList("档案", "记录"), R.layout.adapter_select_dictionary) {
            @Override
            protected void convert(NavigationViewHolder holder, String item, int position, int currPosition) {
                // The current position is wrapped in brackets, so the selection can be read from
                // the label text.
                holder.setText(R.id.tv_item_name, position == currPosition ? "[" + item + "]" : item);
            }
        };
        adapter.setOnItemClickListener(position -> clicked[0] = position);
        bar.setAdapter(adapter);
        // The cast relies on the bar's first child being a LinearLayout that holds one view per
        // item, in list order.
        LinearLayout items = (LinearLayout) bar.getChildAt(0);
        // Tapping the second item reports position 1 to the listener and makes that item current,
        // so only its label gains brackets.
        items.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
        assertEquals("[记录]", ((TextView) items.getChildAt(1).findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("档案", ((TextView) items.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());
    }

    @Test
    public void photoWallHidesWhenEmptyAndOpensTheTappedPhoto() {
        GridPhotoWall wall = new GridPhotoWall(activity);
        // Two paths make the wall visible with two adapter entries. Calling notifyData later with
        // no arguments empties the wall and hides it.
        wall.notifyData("a.jpg", "b.jpg");
        assertEquals(View.VISIBLE, wall.getVisibility());
        assertEquals(2, wall.getAdapter().getCount());
        // The view argument is null and only position 1 matters. The wall starts BigImageActivity
        // with 1 as the current page, read back with a default of 0 so that a missing extra would
        // fail the check.
        wall.performItemClick(null, 1, 1);
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra(BigImageActivity.EXTRA_CURR_PAGE, 0));
        wall.notifyData();
        assertEquals(View.GONE, wall.getVisibility());
    }

    @Test
    public void audioViewsShowTheRecordingAndRefuseTooShortOnes() throws Exception {
        AudioPlayView play = new AudioPlayView(activity, null);
        finishInflate(play);
        // A length of 3.2 shows as 4 followed by a double quote, so this value is rounded up
        // rather than truncated.
        play.setRecordFile("/sdcard/a.amr", 3.2f);
        assertEquals("4\"", ((TextView) play.findViewById(R.id.tv_record_file_length)).getText().toString());
        // Removing the file clears the stored path to an empty string and hides the file row with
        // INVISIBLE, which keeps its space in the layout.
        play.findViewById(R.id.iv_remove_record_file).performClick();
        assertEquals("", play.getRecordFile());
        assertEquals(View.INVISIBLE, play.findViewById(R.id.rl_record_file).getVisibility());

        AudioRecordView record = new AudioRecordView(activity);
        activity.setContentView(record);
        final int[] failed = new int[1];
        record.setAudioRecordListener(new AudioRecordListener() {
            @Override
            public void onRecordSuccess(String filePath, float length) {
            }

            @Override
            public void onRecordFail(int state) {
                failed[0] = state;
            }
        });
        // The down event is at time 0 and the up event has an event time of 10 ms, making a 10 ms
        // press. The view answers through onRecordFail with RECORDING_TIME_TOO_SHORT and must also
        // leave some text in its state label.
        record.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(AudioRecordListener.RECORDING_TIME_TOO_SHORT, failed[0]);
        assertFalse(((TextView) record.findViewById(R.id.tv_record_state)).getText().toString().isEmpty());
    }
}
