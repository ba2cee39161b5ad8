/*
 * Hosts one of five quality-record fragments in a single container and picks which one from the
 * integer TYPE extra passed by the caller. initView binds the title views and builds a three-item
 * bottom bar that it then hides. initData creates the five fragments in a fixed order, adds the
 * one matching the type and sets the title from TopTitleStr. The indexes of lstFragment and
 * TopTitleStr line up, so one position names the same screen in both. onResume attaches the back
 * button, which finishes the activity, and a bottom-bar handler that hides the current fragment
 * and then shows or adds the chosen one.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.fragment.QualityRecord.QualityRecordInitiateRectifyFragment;
import com.brirador.wygljava.fragment.QualityRecord.QualityRecordListFragment;
import com.brirador.wygljava.fragment.QualityRecord.QualityRecordReviewListFragment;
import com.brirador.wygljava.fragment.QualityRecord.QualityRectifyFragment;
import com.brirador.wygljava.views.basic_views.NavigationBottomBar;

import java.util.ArrayList;
import java.util.List;

public class QualityRecordMainActivity extends BaseActionBarActivity {
    /**
     * Intent key read in initData; values 1 to 6 each put a fragment in the container, and any
     * other value leaves the container empty.
     */
    public static final String EXTRA_TYPE = "TYPE";
    private List<Fragment> lstFragment;
    private NavigationBottomBar bottomBar;
    private FrameLayout content;
    //用于对Fragment进行管理
    private Fragment nowFragment;
    /**
     * fragmentTransaction is reused: initData opens one for the first fragment, and each
     * bottom-bar tap replaces it with a fresh transaction, because a committed transaction cannot
     * be committed again.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private LinearLayout lnlTopBack;
    private TextView txvTopTitle;
    /**
     * Titles in the same order as lstFragment: index 0 check list, 1 rectify, 2 review, 3 and 4
     * the two initiate-rectify fragments.
     */
    String[] TopTitleStr=new String[]{"品质核查","品质整改","整改复查","我发起的整改","我指派的整改"};
    /**
     * Stays 1 when the intent carries no TYPE extra, because getIntExtra falls back to its default
     * of 1.
     */
    private int Type=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_qualityrecord_main);

        initView();
        initData();
    }

    private void initView() {
        lnlTopBack = findViewById(R.id.lnlTopBack);
        txvTopTitle=findViewById(R.id.txvTopTitle);
        content = findViewById(R.id.content);
        bottomBar = findViewById(R.id.bottomBar);
        String[] text = {"核查", "整改", "复查"};
        int[] iconResIds = {R.drawable.quality_recoed_bottom_icon_1,R.drawable.quality_retify_bottom_icon_1,R.drawable.quality_recoed_review_bottom_icon_1};
        int[] selectResIds = {R.drawable.quality_recoed_bottom_icon_2,R.drawable.quality_retify_bottom_icon_2,R.drawable.quality_recoed_review_bottom_icon_2};
        // The two colour strings are the normal and selected label colours; labels, icons and
        // selected icons are given in matching order, so item i uses text[i], iconResIds[i] and
        // selectResIds[i].
        bottomBar.setItems(this, text, "#999999", "#008bec", iconResIds, selectResIds);
        // The bar is built but hidden; the opening screen is chosen from TYPE instead.
        bottomBar.setVisibility(View.GONE);
    }

    private void initData() {
        Type=getIntent().getIntExtra(EXTRA_TYPE, 1);
        lstFragment = new ArrayList<>();
        QualityRecordListFragment qualityRecordListFragment = new QualityRecordListFragment();
        QualityRectifyFragment qualityRectifyFragment = new QualityRectifyFragment();
        QualityRecordReviewListFragment qualityRecordReviewListFragment = new QualityRecordReviewListFragment();

        // Two instances of the same fragment class; the second differs only by extra_page_type 2
        // in its arguments, while the first gets no arguments.
        QualityRecordInitiateRectifyFragment qualityRecordInitiateRectifyFragment = new QualityRecordInitiateRectifyFragment();
        QualityRecordInitiateRectifyFragment qualityRecordInitiateRectifyFragment2 = new QualityRecordInitiateRectifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_page_type", 2);
        qualityRecordInitiateRectifyFragment2.setArguments(bundle);

        lstFragment.add(qualityRecordListFragment);
        lstFragment.add(qualityRectifyFragment);
        lstFragment.add(qualityRecordReviewListFragment);
        lstFragment.add(qualityRecordInitiateRectifyFragment);
        lstFragment.add(qualityRecordInitiateRectifyFragment2);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        //默认为第1个
        switch (Type)
        {
            // Type does not map one-to-one to list index: 1 and 2 both open index 0, 3 opens the
            // review list at 2, 4 opens rectify at 1, and 5 and 6 open indexes 3 and 4. For
            // example, TYPE 4 adds lstFragment.get(1) and sets the title to TopTitleStr[1].
            case 1:{
                fragmentTransaction.add(content.getId(), lstFragment.get(0));
                txvTopTitle.setText(TopTitleStr[0]);
                break;
            }
            case 2:{
                fragmentTransaction.add(content.getId(), lstFragment.get(0));
                txvTopTitle.setText(TopTitleStr[0]);
                break;
            }
            case 3:{//错误数据整改复查
                fragmentTransaction.add(content.getId(), lstFragment.get(2));
                txvTopTitle.setText(TopTitleStr[2]);
                break;
            }
            case 4:{//未整改数据
                fragmentTransaction.add(content.getId(), lstFragment.get(1));
                txvTopTitle.setText(TopTitleStr[1]);
                break;
            }
            case 5:{//我发起的整改
                fragmentTransaction.add(content.getId(), lstFragment.get(3));
                txvTopTitle.setText(TopTitleStr[3]);
                break;
            }
            case 6:{//我指派的整改
                fragmentTransaction.add(content.getId(), lstFragment.get(4));
                txvTopTitle.setText(TopTitleStr[4]);
            }
        }
        // findFragmentById sees only fragments already in the manager, not this pending add, so on
        // a fresh start it returns null and the add is committed; if a fragment is already there,
        // for example one restored in super.onCreate, this transaction is never committed.
        if (fragmentManager.findFragmentById(content.getId()) == null) {
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These listeners are set on every resume; each call replaces the previous listener, so
        // they never stack.
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bottomBar.setOnItemClickListener(new NavigationBottomBar.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Positions beyond the list are ignored, so neither lstFragment nor TopTitleStr is
                // indexed out of range.
                if (lstFragment != null && lstFragment.size() > position) {
                    //显示对应的Fragment
                    Fragment showFragment = lstFragment.get(position);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    // Not yet added: hide the current fragment and add the new one. Added but
                    // hidden: hide the current one and show it. Already visible: the transaction
                    // stays empty but is still committed.
                    if (!showFragment.isAdded()) {
                        fragmentTransaction.hide(nowFragment);
                        fragmentTransaction.add(content.getId(), showFragment);
                    } else if (!showFragment.isVisible()) {
                        fragmentTransaction.hide(nowFragment);
                        fragmentTransaction.show(showFragment);
                    }
                    fragmentTransaction.commit();
                    // Remembered so the next tap knows which fragment to hide.
                    nowFragment = showFragment;
                    txvTopTitle.setText(TopTitleStr[position]);
                }
            }
        });
    }
}
