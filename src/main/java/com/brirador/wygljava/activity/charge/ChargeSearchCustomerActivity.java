/*
 * Lets the user search customers by name and returns the one picked to the calling activity. Each
 * edit of the search box either sends a fuzzy search request or clears the results. The response
 * for service code "5210" is parsed and shown in the list. Tapping a row sets CustomerID and
 * CustomerName on a RESULT_OK intent and finishes; cancel finishes with no result.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ChargeTempSearchResultAdapter;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeSearchE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ChargeSearchCustomerActivity extends ChargeBaseActivity {
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.btnAdd)
    CardView btnAdd;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    /**
     * The adapter holds this same list object, so it is refilled in place and never reassigned.
     */
    private List<ChargeSearchE> lstResult;
    private ChargeTempSearchResultAdapter mAdapter;
    private B_Charge bllOn;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_search_by_keyword;
    }

    @Override
    protected void initView() {
        setStatusBar(Color.parseColor("#eeeeee"), true);
        btnAdd.setVisibility(View.GONE);
        // Pull gestures are off; the list changes only when a search response arrives.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        edtSearch.setHint("请输入客户名称搜索");
    }

    @Override
    protected void initData() {
        bllOn = new B_Charge();
        lstResult = new ArrayList<>();
        mAdapter = new ChargeTempSearchResultAdapter(mContext, lstResult, edtSearch);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String key = edtSearch.getText().toString().trim();
                //模糊搜索
                if(!key.isEmpty()) { //保证有搜索参数
                    runRunnableSearch(key);
                }else {
                    bindKeySearchResult(new ArrayList<ChargeSearchE>());
                }
            }
        });
        // Picking a row ends the search and reports the customer's ID and name to the caller.
        mAdapter.setOnActionListener(new ChargeTempSearchResultAdapter.OnActionListener() { //选中用户
            @Override
            public void onContentClick(ChargeSearchE searchResult) {
                Intent i = new Intent();
                i.putExtra("CustomerID", searchResult.CustomerID);
                i.putExtra("CustomerName", searchResult.CustomerName);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 静止不动的时候

                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 触摸滚动
                        // Both touch scrolling and fling hide the soft keyboard so it does not
                        // cover the results.
                        PublicFunction.closeKeyBoard(mActivity);
                        break;
                    // 用户之前触摸滑动，现在松开，但由于惯性滚动

                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        PublicFunction.closeKeyBoard(mActivity);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void runRunnableSearch(String key) {
        // Cancels pending requests first, so fast typing leaves only the latest keyword's request
        // outstanding.
        mHttpTask.cancelAllRequests();

        BaseRequestBean msg = new BaseRequestBean();

        msg.t = bllOn;
        msg.Data = bllOn.searchCustomerAndMobile(key);

        mHttpTask.doRequest(msg);
    }

    private void bindKeySearchResult(List<ChargeSearchE> result) {
        lstResult.clear();
        lstResult.addAll(result);
        mAdapter.notifyDataSetChanged();
        // Checks the box text as well as the results, so a response that arrives after the box was
        // cleared still leaves the list hidden.
        listView.setVisibility(edtSearch.getText().toString().trim().isEmpty() || lstResult.isEmpty()? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String serviceCode) {
        super.onHttpSuccess(data, serviceCode);

        // Only the customer search service code is handled here; other codes are left to the base
        // class.
        if (serviceCode.equals("5210")) { //模糊搜索
            List resultArray = data.Record;

            List<ChargeSearchE> result = null;
            if (resultArray != null && !resultArray.isEmpty()) {
                // The record list's string form is parsed as a JSON array of ChargeSearchE, and an
                // empty or null record gives an empty list.
                result = JSON.parseArray(resultArray.toString(), ChargeSearchE.class);
            } else {
                result = new ArrayList<>();
            }

            bindKeySearchResult(result);
        }
    }

    @OnClick({R.id.txvCancel})
    public void onViewClicked() {
        finish();
    }

}
