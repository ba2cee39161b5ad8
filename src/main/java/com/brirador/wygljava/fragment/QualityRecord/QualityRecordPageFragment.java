/*
 * Abstract base for paged quality-record lists. A subclass supplies the request for a given page.
 * The radio group sets isDone and reloads from page 1, reaching the list end asks for the next
 * page, and onResume reloads every time. A reply counts only if its code equals apiCode, which was
 * saved when the request was built. Page 1 replaces the rows and later pages append. The adapter
 * draws each row and leaves the status text, row clicks and the action button to overridable
 * hooks.
 */
package com.brirador.wygljava.fragment.QualityRecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品质核查的一类服务器列表（整改、复查、发起与指派的整改）：上方切换未完成与已完成，列出核查单
 */
public abstract class QualityRecordPageFragment extends BaseFragment {

    protected final List<QualityRecordE> lstRecord = new ArrayList<>();
    protected RecordAdapter adapter;
    /** 0 未完成 1 已完成 */
    protected int isDone = 0;
    /**
     * Read from the bean after request(...) has run on it, so it holds whatever code that call
     * left there.
     */
    private String apiCode;
    private int pageIndex = 1;
    /**
     * Set only by a matching reply and cleared before the next page is requested, so at most one
     * page request is waiting at a time.
     */
    private boolean hasMore;

    /** 第 pageIndex 页（从1起）的请求，isDone 为完成状态 */
    protected abstract HashMap<String, String> request(B_QualityRecord bean, int isDone, int pageIndex);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_quality_record_list, container, false);
        ListView lsvRecord = (ListView) view.findViewById(R.id.lsvRecord);
        lsvRecord.setEmptyView(view.findViewById(R.id.txvEmpty));
        adapter = new RecordAdapter();
        lsvRecord.setAdapter(adapter);
        lsvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRecordClick(lstRecord.get(position));
            }
        });
        lsvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times, so hasMore is cleared at once to stop duplicate
                // requests. Example: 20 rows, first visible row 15, 5 rows visible; 15 + 5 >= 20,
                // so page 2 is requested.
                if (hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    hasMore = false;
                    loadPage(pageIndex + 1);
                }
            }
        });
        ((RadioGroup) view.findViewById(R.id.rdgState)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rdoDone gives 0.
                isDone = checkedId == R.id.rdoDone ? 1 : 0;
                loadData();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    protected void loadData() {
        // A subclass that overrides loadData skips loadPage and so turns off this paging.
        loadPage(1);
    }

    private void loadPage(int page) {
        // Set before the reply arrives, and onHttpSuccess reads it to decide between clearing and
        // appending.
        pageIndex = page;
        B_QualityRecord bean = new B_QualityRecord();
        BaseRequestBean<B_QualityRecord> req = new BaseRequestBean<>();
        req.Data = request(bean, isDone, page);
        req.t = bean;
        apiCode = bean.APICode;
        mHttpTask.doRequest(req);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String apiName) {
        super.onHttpSuccess(response, apiName);
        if (apiName.equals(apiCode)) {
            // Example: page 1 clears the old rows; a page 2 reply adds its rows after them.
            if (pageIndex == 1) {
                lstRecord.clear();
            }
            hasMore = false;
            if (response.Record != null) {
                List<QualityRecordE> page = JSON.parseArray(response.Record.toString(), QualityRecordE.class);
                // Paging stops at the first empty page. A short but non-empty page still lets one
                // more request go out.
                hasMore = page != null && !page.isEmpty();
                if (page != null) {
                    lstRecord.addAll(page);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /** 核查单的状态文字 */
    protected String stateText(QualityRecordE record) {
        return isDone == 1 ? "已完成" : "未完成";
    }

    /** 点一单，默认无操作 */
    protected void onRecordClick(QualityRecordE record) {
    }

    /** 行上的按钮，默认不显示 */
    protected void bindAction(TextView txvAction, QualityRecordE record) {
        txvAction.setVisibility(View.GONE);
    }

    protected class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lstRecord.size();
        }

        @Override
        public Object getItem(int position) {
            return lstRecord.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are reused, so every text and the action button are bound again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_quality_record, parent, false);
            }
            QualityRecordE record = lstRecord.get(position);
            ((TextView) convertView.findViewById(R.id.txvName)).setText(record.RecordName);
            ((TextView) convertView.findViewById(R.id.txvDepartment)).setText(record.DepartmentName);
            ((TextView) convertView.findViewById(R.id.txvDate)).setText(record.CheckDate);
            ((TextView) convertView.findViewById(R.id.txvUser)).setText(record.CheckUserName);
            ((TextView) convertView.findViewById(R.id.txvState)).setText(stateText(record));
            bindAction((TextView) convertView.findViewById(R.id.txvAction), record);
            return convertView;
        }
    }
}
