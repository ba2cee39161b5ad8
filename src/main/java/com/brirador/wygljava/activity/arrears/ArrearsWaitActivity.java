/*
 * Lists the arrears records of the stored property for one of three list types. listType starts
 * from the ListType extra and can change through the filter drawer. Together with the search text,
 * it decides each request that loadList sends. onHttpSuccess rebuilds rows from the 5202 answer
 * and refreshes the adapter. Each row map keeps the parsed ArrearsRecordItemE under "item" next to
 * its two display strings; a tap uses it to find the letter ID to pass to ArrearsDetailActivity.
 */
package com.brirador.wygljava.activity.arrears;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.arrears.ArrearsAbout;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsRecordItemE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopRightE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * The arrears of the chosen property (5202) that the overview opens (extra ListType: waiting, all
 * or today's), searched by customer or house and switched in the filter drawer; a row opens its
 * reminder letter (ArrearsDetailActivity).
 */
public class ArrearsWaitActivity extends BaseActivity {
    /**
     * These values index LIST_NAMES and also serve as the drawer's item ids, so both must stay in
     * the same order.
     */
    public static final int WAIT = 0, ALL = 1, TODAY = 2;
    private static final String[] LIST_NAMES = {"待催缴", "全部欠费", "今日欠费"};

    TextView txvTopTitle;
    FilterSliderView filterSliderView;
    DrawerLayout drawerLayout;
    PullToRefreshListView rvArrearsWait;
    EditText searchContent;
    TextView searchCancel;
    TextView emptyTxt;

    private int listType;
    /**
     * The adapter's backing list. It is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing it.
     */
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrears_wait);
        ButterKnife.bind(this);
        // A missing extra means the waiting list.
        listType = getIntent().getIntExtra("ListType", WAIT);

        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
        rvArrearsWait.setAdapter(adapter);
        rvArrearsWait.setEmptyView(emptyTxt);
        rvArrearsWait.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrearsRecordItemE item = (ArrearsRecordItemE) ((Map) parent.getItemAtPosition(position)).get("item");
                startActivity(new Intent(ArrearsWaitActivity.this, ArrearsDetailActivity.class)
                        .putExtra("ChargeReminderLetterID", item.ChargeReminderLetterID));
            }
        });
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action on the search field, not only search, reloads with the current
                // text.
                loadList();
                return true;
            }
        });

        // Locked closed so a swipe cannot open the drawer. Only the iv_type tap opens it, after
        // handing it fresh filter data.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        filterSliderView.setOnActionDoneClickListener(new FilterSliderView.OnActionDoneClickListener() {
            @Override
            public void onClick(List<HxPopLeftE> list) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // Only the first category is read. If no item is selected the type stays as it
                // was; if several are, the last one wins.
                for (HxPopRightE right : list.get(0).rightEs) {
                    if (right.isSelect) {
                        listType = right.rightItemId;
                    }
                }
                loadList();
            }
        });
        loadList();
    }

    private void loadList() {
        // The title follows the current type, so it changes when the drawer switches lists.
        txvTopTitle.setText(LIST_NAMES[listType]);
        BaseRequestBean bean = new BaseRequestBean();
        ArrearsAbout arrearsAbout = new ArrearsAbout();
        bean.t = arrearsAbout;
        // The arguments are property ID, then "1" only for WAIT, then today's date from DataUtils
        // only for TODAY, then the trimmed search text. ALL sends both middle values empty. For
        // example, TODAY with search text "A" sends (ID, "", today, "A").
        bean.Data = arrearsAbout.queryArrearsListData(LocalStoreSingleton.getInstance().getPrecinctID(),
                listType == WAIT ? "1" : "", listType == TODAY ? DataUtils.getNowToFormatShort() : "",
                searchContent.getText().toString().trim());
        mHttpTask.doRequest(bean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String api) {
        if ("5202".equals(api)) {
            // Cleared before parsing, so an answer without records empties the list and lets the
            // empty view show.
            rows.clear();
            if (data.Record != null) {
                for (ArrearsRecordItemE item : JSON.parseArray(data.Record.toString(), ArrearsRecordItemE.class)) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("item", item);
                    row.put("title", item.CustomerName + "  " + item.HouseName);
                    // The second line is the amount after Utils.getRound with 2, then the last
                    // progress status when it is present.
                    row.put("text", "欠款：" + Utils.getRound(item.LackChargeSum, 2)
                            + (item.LastProgressStatusName == null ? "" : "  " + item.LastProgressStatusName));
                    rows.add(row);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnlTopBack:
                finish();
                break;
            case R.id.search_content:
                // Tapping the field only reveals the cancel button; the search itself runs on an
                // editor action.
                searchCancel.setVisibility(View.VISIBLE);
                break;
            case R.id.search_cancel:
                // The text is cleared before loadList, so the reload is unfiltered.
                searchContent.setText("");
                searchCancel.setVisibility(View.GONE);
                loadList();
                break;
            case R.id.iv_type:
                // Rebuilt on each open so the drawer marks the type now in use, and handed over as
                // a JSON string.
                filterSliderView.setData(JSONArray.toJSONString(listFilter()));
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
        }
    }

    /** The drawer's one category: which arrears are listed, the current one chosen. */
    private List<HxPopLeftE> listFilter() {
        HxPopLeftE left = new HxPopLeftE();
        left.name = "欠费";
        for (int i = 0; i < LIST_NAMES.length; i++) {
            HxPopRightE right = new HxPopRightE();
            // The id is the index, so choosing the item sets listType to the matching constant.
            right.rightItemId = i;
            right.name = LIST_NAMES[i];
            right.isSelect = i == listType;
            left.rightEs.add(right);
        }
        List<HxPopLeftE> list = new ArrayList<>();
        list.add(left);
        return list;
    }
}
