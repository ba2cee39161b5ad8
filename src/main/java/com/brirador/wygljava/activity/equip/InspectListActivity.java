/*
 * Shows a read-only list of check items for one inspection record, together with a progress bar
 * and a time label. onCreate binds the views, then initData reads the equipment name, inspection
 * id, item count, completed count and elapsed seconds from the intent extras. initData fills the
 * header and sends the list request. setAdapter then attaches an adapter over the shared mData
 * list. When the response with request id "203722" arrives, onHttpSuccess replaces mData in place
 * and notifies the adapter.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.entity.equip.InspectListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class InspectListActivity extends BaseActivity {
    /**
     * Intent extra keys a caller uses to start this screen. The three counts are read as ints, and
     * the name and inspect id as strings.
     */
    public static final String EXTRA_SECONDS = "extra_seconds";
    public static final String EXTRA_CHECK_ITEM_COUNT = "extra_check_item_count";
    public static final String EXTRA_COMPLETE_COUNT = "extra_complete_count";
    public static final String EXTRA_EQUIP_NAME = "extra_equip_name";
    public static final String EXTRA_INSPECT_ID = "extra_inspect_id";

    CommonTitleView titleView;
    PullToRefreshListView listView;
    ProgressBar prgBar;
    ImageButton btnStop;
    TextView txvSeconds;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder bind;
    /**
     * onHttpSuccess clears and refills this list in place, then notifies the adapter that was
     * built over it.
     */
    private List<InspectListE> mData = new ArrayList<>();
    private SimpleListAdapter<InspectListE> mAdapter;
    private int CheckItemCount;
    private int CompleteCount;
    private int Seconds;
    private String inspectId;

    //巡检列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_inspect_list);
        // Binding must come before initData, which uses titleView, listView, prgBar and txvSeconds
        // straight away.
        bind = ButterKnife.bind(this);

        initData();
        setAdapter();
    }

    //初始化数据
    private void initData(){
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        String name = getIntent().getStringExtra(EXTRA_EQUIP_NAME);
        inspectId = getIntent().getStringExtra(EXTRA_INSPECT_ID);
        // A missing extra leaves each of these three values at -1.
        CheckItemCount = getIntent().getIntExtra(EXTRA_CHECK_ITEM_COUNT, -1);
        CompleteCount = getIntent().getIntExtra(EXTRA_COMPLETE_COUNT, -1);
        Seconds = getIntent().getIntExtra(EXTRA_SECONDS, -1);
        //标题显示设备名称
        titleView.setTitle(name == null ? "" : name).showBack(true);
        // The bar runs to the plan's item count and shows the items completed.
        prgBar.setMax(CheckItemCount);
        prgBar.setProgress(CompleteCount);
        txvSeconds.setText(GetTime(Seconds));
        getListData(inspectId);
    }

    //设置用时显示
    private String GetTime(int Seconds)
    {
        // j is the remainder after whole hours. For example, 3725 s gives j=125, seconds "05",
        // minutes "02" and hours "01", so the result is "01:02:05". Values under ten are padded
        // with one leading zero.
        int i = Seconds;
        int j = i % 3600;
        String strSecond = i % 60 >= 10 ? String.valueOf(i % 60) : "0" + String.valueOf(i % 60);//秒
        String strMinute = j / 60 >= 10 ? String.valueOf(j / 60) : "0" + String.valueOf(j / 60);//分
        String strHour = i / 3600 >= 10 ? String.valueOf(i / 3600) : "0" + String.valueOf(i / 3600);//小时
        // The hour part is dropped only when it is zero: 125 s gives "02:05". Hours are not
        // capped, so 360000 s gives "100:00:00".
        if("00".equals(strHour)){
            return strMinute + ":" + strSecond;
        }else {
            return strHour + ":" + strMinute + ":" + strSecond;
        }
    }


    //设置适配器
    private void setAdapter(){
        mAdapter = new SimpleListAdapter<InspectListE>(mContext, mData, R.layout.item_inspect_list) {
            @Override
            public void convert(ViewHolder holder, final InspectListE data, final int position) {
                // 完成动作为判断正常不正常  枚举1正常2异常
                holder.setText(R.id.tv_name, data.ItemName == null ? "" : data.ItemName);
                // InputType 1 items show a fixed status text for ItemResult 1 or 2, and a third
                // text for any other result. Every other input type shows the recorded value
                // followed by its unit in brackets.
                if(data.InputType == 1) {
                    if (data.ItemResult == 1) {
                        holder.setText(R.id.tv_status, "正常");
                    } else if (data.ItemResult == 2) {
                        holder.setText(R.id.tv_status, "异常");
                    } else {
                        holder.setText(R.id.tv_status, "未巡检");
                    }
                }else{
                    holder.setText(R.id.tv_status,data.ItemValue+"("+data.ValueUnit+")");
                }
                holder.setText(R.id.tv_content, data.ItemContent == null ? "" : data.ItemContent);
                holder.setText(R.id.tv_repair_status, data.ItemRemark == null ? "" : data.ItemRemark);
                holder.setText(R.id.tv_time, data.OpDate == null ? "" : DataUtils.getDateTimeFormatShort(data.OpDate));
                // 如果异常上传，显示上传的图
                if (data.FileCount > 0){
                    holder.getView(R.id.tv_enclosure).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_enclosure,"查看附件(" + data.FileCount + ")");
                }else{
                    holder.getView(R.id.tv_enclosure).setVisibility(View.GONE);
                }
                // The listener is set on every convert call, so the captured data is always the
                // item at this position. It sends that item's FileID to EnclosureActivity under
                // the literal key extra_file_id.
                holder.getView(R.id.tv_enclosure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(InspectListActivity.this, EnclosureActivity.class);
                        intent.putExtra("extra_file_id", data.FileID);
                        startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);
    }

    //获取巡检列表
    private void getListData(String template){
        showLoadingMessage();
        BaseRequestBean<InspectListE> request = new BaseRequestBean<>();
        // This local entity only builds the request payload. It shadows the list field of the same
        // name, which this method leaves untouched.
        InspectListE mData = new InspectListE();

        request.t = mData;

        request.Data = mData.getInspectListData(template);
        // The response comes back through onHttpSuccess, keyed by request id.
        mHttpTask.doRequest(request);
    }

    //获取巡检列表
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestId) {
        super.onHttpSuccess(responseData, requestId);
        // Only request id "203722" is handled here. Any other id gets only the base class
        // handling.
        switch (requestId) {
            case "203722":
                List records = responseData.Record;
                List<InspectListE> list = new ArrayList<>();
                if (records != null && !records.isEmpty()) {
                    // The raw Record list is turned back into a JSON string and parsed into
                    // InspectListE objects with fastjson. A null or empty Record leaves list
                    // empty, so the screen is cleared.
                    list = JSON.parseArray(records.toString(), InspectListE.class);
                }else{
                    list.clear();
                }
                mData.clear();
                mData.addAll(list);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData data, String requestId) {
        super.onHttpFailure(data, requestId);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // onRefreshComplete runs 500 ms after the request finishes, on mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding, which sets the bound view fields back to null.
        bind.unbind();
    }
}
