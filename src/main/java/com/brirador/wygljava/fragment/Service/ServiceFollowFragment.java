/*
 * Shows the follow-up records of one service as a pull-to-refresh timeline that always ends in a
 * placeholder row, which renders as an "add record" button. Control starts in initData, which
 * seeds the list with the placeholder and calls onHiddenChanged(false); that path, also used by
 * pull-to-refresh and by a successful add, sends the list request through mHttpTask. Responses
 * return through onHttpSuccess and are told apart by urlFunction: "602021" rebuilds the list in
 * place and re-appends the placeholder, and "9991" decides whether and how to open the add form.
 * lstFollow is the same list object the inner adapter renders, so every change is made in place
 * and followed by notifyDataSetChanged. The adapter loads each record's photo IDs on a worker
 * thread, caches them by FileID and binds them to a grid only if that grid still carries the same
 * FileID.
 */
package com.brirador.wygljava.fragment.Service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceFollowAddActivity;
import com.brirador.wygljava.activity.service.ServiceFollowAddActivityYGC;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.data.entity.service.ServiceFollowE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.ImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class
ServiceFollowFragment extends BaseFragment {
    /**
     * Host activity, cast in onCreateView; the cast throws ClassCastException if the fragment is
     * hosted by any other activity. Supplies ServiceID, the isOnLine flag and the service detail
     * used to fill the add form.
     */
    private ServiceDetail activity;
    private PullToRefreshListView lsvFollow;
    private long serviceID;
    /**
     * Shared with the adapter by reference. After every load it ends with addNewFollowE, so a size
     * of 1 means there are no real records.
     */
    private List<ServiceFollowE> lstFollow;
    private ServiceProcessAdapter adp;
    private TextView txvNoFollow;

    /**
     * Placeholder entry whose ID of -1 lets the adapter draw the last row as the add button
     * instead of a record.
     */
    private ServiceFollowE addNewFollowE;

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int ADD_FOLLOW = 10;

    /**
     * Set only after the add form returns RESULT_OK; the next successful list response reads it,
     * clears it and scrolls to the end so the new record is visible.
     */
    private boolean isAddNew = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.basic_viewpager_service_detail_3, container, false);

        // Must run before initData, which reads activity.ServiceID and activity.isOnLine.
        activity = (ServiceDetail) getActivity();

        // Must run before initData, which attaches the adapter to lsvFollow and updates
        // txvNoFollow.
        initView(view);

        initData();

        return view;
    }

    private void initView(View view) {
        lsvFollow = (PullToRefreshListView) view.findViewById(R.id.lsvFollow);
        txvNoFollow = (TextView) view.findViewById(R.id.txvNoFollow);
    }

    private void initData() {
        // Copied once; every later list request and the add-form intent use this copy.
        serviceID = activity.ServiceID;

        // The placeholder is added first, so before any response the list has size 1 and counts as
        // empty.
        lstFollow = new ArrayList<ServiceFollowE>();

        addNewFollowE = new ServiceFollowE();
        addNewFollowE.ID = -1;

        //最后添加一项空数据用于“新增记录”
        lstFollow.add(addNewFollowE);

        // The adapter keeps this same list, so later clear and add calls on lstFollow are what it
        // displays.
        adp = new ServiceProcessAdapter(getActivity(), lstFollow);
        lsvFollow.setAdapter(adp);

        // With only the placeholder present, size is 1, so the empty text is shown and reads as
        // the loading tip.
        setEmptyView("正在加载...");


        // Starts the first load by the same path used when the fragment becomes visible again.
        this.onHiddenChanged(false);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //fragment显示时刷新跟进列表
        if (!hidden)
            runRunnableGetFollowList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pull-to-refresh reuses onHiddenChanged(false), so a pull and a reveal run the same
        // reload.
        lsvFollow.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                onHiddenChanged(false);
            }
        });
    }

    /**
     * Online, shows the loading dialog and sends the follow-list request; the result arrives in
     * onHttpSuccess or onHttpFailure with urlFunction "602021". Offline, no request is made:
     * onHttpFinish ends the refresh indicator and setEmptyView(null) shows the offline text if the
     * list holds only the placeholder.
     */
    private void runRunnableGetFollowList() {
        if (activity.isOnLine) {
            showLoadingMessage();

            BaseRequestBean requestBean = new BaseRequestBean<B_Service>();
            B_Service bsService = new B_Service();
            requestBean.t = bsService;
            //是否阳光城
            int isYangGuangCheng = GlobalApplication.getInstance().isYangGuangCheng(getContext()) ? 1 : 0;
            requestBean.Data = bsService.getServiceFollow(serviceID, isYangGuangCheng);
            mHttpTask.doRequest(requestBean);
        } else {
            onHttpFinish();
            setEmptyView(null);
        }
    }

    /**
     * Fired by tapping the add row; unlike the list request it has no online check. Its response
     * arrives with urlFunction "9991".
     */
    private void runRunnableGetAddFollowParamValue() {

        showLoadingMessage();

        BaseRequestBean requestBean = new BaseRequestBean<B_Service>();
        B_Service bsService = new B_Service();
        requestBean.t = bsService;
        requestBean.Data = bsService.getaddFollow();

        mHttpTask.doRequest(requestBean);

    }

    @Override
    public void onHttpSuccess(BaseResponseData baseData,
                              String urlFunction) {
        super.onHttpSuccess(baseData, urlFunction);

        // Both requests share mHttpTask and these callbacks, so the urlFunction string is what
        // tells the responses apart.
        if (urlFunction.equals("602021")) {
            List temp = baseData.Record;

            // Clearing also removes the placeholder, which is appended again below so it stays the
            // last row.
            lstFollow.clear();
            // Records are copied only when both Record and records are non-null; otherwise the
            // list ends up holding just the placeholder and the empty text appears.
            if (temp != null && baseData.records != null) {
                // Round-trips the untyped Record items through JSON text to turn them into
                // ServiceFollowE objects.
                JSONArray array = new JSONArray(temp);
                temp = JSON.parseArray(array.toJSONString(), ServiceFollowE.class);
                lstFollow.addAll(temp);
            }
            // Re-appended after the real records, which keeps the adapter's rule that the last row
            // with a negative ID is the add row.
            lstFollow.add(addNewFollowE);
            adp.notifyDataSetChanged();

            // Null tips picks the online or offline text; it shows only when the list is back to
            // size 1.
            setEmptyView(null);

            if (isAddNew) {
                isAddNew = false;
                //跳转到最后
                lsvFollow.post(new Runnable() {
                    public void run() {
                        ListView refreshSelf = lsvFollow.getRefreshableView();
                        refreshSelf.smoothScrollToPosition(adp.getCount());
                    }
                });
            }
        }
        // ParamValue "0" opens the add form with IsNeedFollowType false, "2" opens it with
        // IsNeedFollowType true, and any other value opens nothing. Both branches pick the form
        // activity by isYangGuangCheng, send null customer name or phone as "", and upper-case
        // StyleID.
        if (urlFunction.equals("9991")) {
            B_Service bs = (B_Service) baseData.record;
            if (bs.ParamValue.equals("0")) {
                Intent intent = new Intent();
                if (GlobalApplication.getInstance().isYangGuangCheng(getContext())) {
                    intent.setClass(getActivity(), ServiceFollowAddActivityYGC.class);
                } else {
                    intent.setClass(getActivity(), ServiceFollowAddActivity.class);
                }
                intent.putExtra("ServiceID", serviceID);
                String CustomerName = activity.getServiceDetail().CustomerName;
                String CustomerPhone = activity.getServiceDetail().ContactPhone;
                intent.putExtra("LinkCustomerName", CustomerName == null ? "" : CustomerName);
                intent.putExtra("LinkPhone", CustomerPhone == null ? "" : CustomerPhone);
                intent.putExtra("IsNeedFollowType",false);
                intent.putExtra("extra_style_id", activity.getServiceDetail().StyleID.toUpperCase());
                intent.putExtra("extra_multi_service_type_id", activity.getServiceDetail().MultiServiceTypeID);
                // Uses ADD_FOLLOW so a RESULT_OK return reloads the list.
                startActivityForResult(intent, ADD_FOLLOW);
            }
            if(bs.ParamValue.equals("2")){
                Intent intent = new Intent();
                if (GlobalApplication.getInstance().isYangGuangCheng(getContext())) {
                    intent.setClass(getActivity(), ServiceFollowAddActivityYGC.class);
                } else {
                    intent.setClass(getActivity(), ServiceFollowAddActivity.class);
                }
                intent.putExtra("ServiceID", serviceID);
                String CustomerName = activity.getServiceDetail().CustomerName;
                String CustomerPhone = activity.getServiceDetail().ContactPhone;
                intent.putExtra("LinkCustomerName", CustomerName == null ? "" : CustomerName);
                intent.putExtra("LinkPhone", CustomerPhone == null ? "" : CustomerPhone);
                intent.putExtra("IsNeedFollowType",true);
                intent.putExtra("extra_style_id", activity.getServiceDetail().StyleID.toUpperCase());
                intent.putExtra("extra_multi_service_type_id", activity.getServiceDetail().MultiServiceTypeID);
                startActivityForResult(intent, ADD_FOLLOW);
            }
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData baseData,
                              String urlFunction) {
        super.onHttpFailure(baseData, urlFunction);

        // A failed list request leaves lstFollow as it was and only refreshes the empty-view text.
        if (urlFunction.equals("602021")) {
            setEmptyView(null);
        }
    }

    @Override
    public void onHttpFinish() {
        // Ends the pull-to-refresh indicator and dismisses the loading dialog 500 ms after the
        // request finishes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lsvFollow.onRefreshComplete(); //刷新完成
                dialogDismiss();
            }
        }, 500);
    }

    /**
     * 设置空视图
     */
    private void setEmptyView(String tips) {
        // Size 1 means only the placeholder is present, so the text is shown; with any real record
        // it is hidden.
        txvNoFollow.setVisibility(lstFollow.size() == 1 ? View.VISIBLE : View.GONE);
        if (tips == null)
            txvNoFollow.setText(activity.isOnLine ? "没有跟进记录" : "当前处于离线状态");
        else
            txvNoFollow.setText(tips);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the add form reloads the list, with isAddNew set so the
        // reload scrolls to the new record.
        if (requestCode == ADD_FOLLOW && resultCode == android.app.Activity.RESULT_OK) {
            //触发自动刷新
            isAddNew = true;
            onHiddenChanged(false);
        }
    }

    /**
     * Draws each entry as a timeline card; the last entry with a negative ID becomes the
     * add-button row. Cards are numbered position + 1, and the last real record gets the green
     * tag.
     */
    public class ServiceProcessAdapter extends ArrayAdapter<ServiceFollowE> {

        private Context context;
        private FileTask fileTask;
        private GridHttpImgAdapter imgAdapter;

        /**
         * Caches photo IDs by FileID for the adapter's lifetime; worker threads fill it, so every
         * access is synchronized on the map. Nothing in this class removes entries.
         */
        private Map<Long, List<Long>> mapPhotoIDs = new HashMap<Long, List<Long>>();

        private LayoutInflater INFLATER;
        /**
         * Turned off by setFollowVisible to hide the add row.
         */
        boolean isShowAdd = true;
        List<ServiceFollowE> lst;

        public ServiceProcessAdapter(Context context, List<ServiceFollowE> lst) {
            super(context, 0, lst);
            INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.lst = lst;
            // Shares the fragment's mHttpTask to fetch file lists.
            this.fileTask = new FileTask(getActivity(), mHttpTask);
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            ViewHolder holder = null;
            final ServiceFollowE item = getItem(position);

            if (convertView == null) {
                convertView = INFLATER.inflate(
                        R.layout.basic_list_item_service_follow, parent,
                        false);

                holder = new ViewHolder();
                // The holder is stored under the layout id as tag key, and that same key retrieves
                // it when a row is recycled.
                convertView.setTag(R.layout.basic_list_item_service_follow, holder);

                holder.txvFollowUserName = (TextView) convertView.findViewById(R.id.txvFollowUserName);
                holder.txvFollowTime = (TextView) convertView.findViewById(R.id.txvFollowTime);
                holder.txvLinkCustomerName = (TextView) convertView.findViewById(R.id.txvLinkCustomerName);
                holder.txvTreatmentLink = (TextView) convertView.findViewById(R.id.txvTreatmentLink);
                holder.txvLinkPhone = (TextView) convertView.findViewById(R.id.txvLinkPhone);
                holder.txvProcessInfo = (TextView) convertView.findViewById(R.id.txvProcessInfo);
                holder.gvPhotos = (FullSizeGridView) convertView.findViewById(R.id.gvPhotos);

                holder.txvTag = (TextView) convertView.findViewById(R.id.txvTag);
                holder.viewTag1 = convertView.findViewById(R.id.viewTag1);
                holder.viewTag2 = convertView.findViewById(R.id.viewTag2);
                holder.viewDivider = convertView.findViewById(R.id.viewDivider);
                holder.viewTop = convertView.findViewById(R.id.viewTop);
                holder.viewBottom = convertView.findViewById(R.id.viewBottom);

                holder.fmlContent = (FrameLayout) convertView.findViewById(R.id.fmlContent);
                holder.lnlAddFollow = (LinearLayout) convertView.findViewById(R.id.lnlAddFollow);

                holder.tvFollowType = (TextView) convertView.findViewById(R.id.tv_follow_type);
                holder.tvFinishTime = (TextView) convertView.findViewById(R.id.tv_finish_time);
                holder.tvPurveyCompanyName = (TextView) convertView.findViewById(R.id.tv_purvey_company_name);

            } else {
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_service_follow);
            }

            // Only the first row shows the top spacer.
            holder.viewTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            //最后一个选项是冗余的，仅用作展示新增记录视图
            if (position == lst.size() - 1 && item.ID < 0) {
                holder.viewBottom.setVisibility(View.VISIBLE);
                holder.fmlContent.setVisibility(View.GONE);
                // The click listener is attached either way; when isShowAdd is false the view is
                // GONE and cannot be tapped.
                holder.lnlAddFollow.setVisibility(isShowAdd ? View.VISIBLE : View.GONE);

                holder.lnlAddFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        runRunnableGetAddFollowParamValue();
                    }
                });
            } else {
                holder.viewBottom.setVisibility(View.GONE);
                holder.fmlContent.setVisibility(View.VISIBLE);
                holder.lnlAddFollow.setVisibility(View.GONE);

                holder.txvFollowUserName.setText(item.FollowUserName);
                holder.txvFollowTime.setText(DataUtils.getDateTimeFormatNormal(item.FollowTime));
                holder.txvLinkCustomerName.setText("联系客户：" + (item.LinkCustomerName == null ? "" : item.LinkCustomerName));
                holder.txvLinkPhone.setText(item.LinkPhone);

                // An empty TreatmentLink hides the line; "1" and "2" each set their own label
                // text.
                if (item.TreatmentLink.equals("")) {
                    holder.txvTreatmentLink.setVisibility(View.GONE);
                } else {
                    holder.txvTreatmentLink.setVisibility(View.VISIBLE);
                    if (item.TreatmentLink.equals("1")) {
                        holder.txvTreatmentLink.setText("跟进环节：联系施工单位");
                    }
                    if (item.TreatmentLink.equals("2")) {
                        holder.txvTreatmentLink.setText("跟进环节：处理1");
                    }
                }

                holder.txvProcessInfo.setText(item.ProcessInfo);

                // Starts the asynchronous photo load for this row's FileID.
                setGridView(item.FileID, holder.gvPhotos);

                //最新状态为正在处理
                boolean isFirst = (position == lst.size() - 1 - 1);
                holder.txvTag.setText((position + 1) + "");
                holder.txvTag.setBackgroundResource(isFirst ? R.drawable.fitment_reorganize_follow_tag_green
                        : R.drawable.fitment_reorganize_follow_tag_gray);

                // The connector above is hidden on the first row and the connector below on the
                // last real row, so the timeline line stops at both ends.
                holder.viewTag1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                holder.viewTag2.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.viewDivider.getLayoutParams();
                // Converts 0 or 40 dp to pixels for the divider's left margin.
                layoutParams.setMargins(Utils.dp2px(context, isFirst ? 0 : 40), 0, 0, 0);
                holder.viewDivider.setLayoutParams(layoutParams);

                // All three views are reset to GONE first because rows are recycled and may still
                // show a previous record's values.
                holder.tvFinishTime.setVisibility(View.GONE);
                holder.tvFollowType.setVisibility(View.GONE);
                holder.tvPurveyCompanyName.setVisibility(View.GONE);
                // Follow type is shown only when isYangGuangCheng is true; finish time and company
                // show only when FollowType is also "2".
                if (GlobalApplication.getInstance().isYangGuangCheng(getContext())) {
                    holder.tvFollowType.setVisibility(View.VISIBLE);
                    holder.tvFollowType.setText("跟进类型：" + item.FollowTypeName);
                    if (String.valueOf(item.FollowType).equals("2")) {
                        holder.tvFinishTime.setVisibility(View.VISIBLE);
                        holder.tvPurveyCompanyName.setVisibility(View.VISIBLE);
                        holder.tvFinishTime.setText("处理时限：" + DataUtils.getDateTimeFormatNormal(item.FinishiTime));
                        holder.tvPurveyCompanyName.setText(item.PurveyCompanyName);
                    }
                }
            }

            return convertView;
        }

        /*
         * 设置Gridview
         */
        private void setGridView(final long fileID, final FullSizeGridView gvPhotos) {
            // Tags the grid with the FileID it is meant to show; when a recycled grid is rebound
            // to another record, the result of the older load is ignored.
            gvPhotos.setTag(R.id.gvPhotos, fileID);
            new Thread(new Runnable() {
                public void run() {
                    final List<Long> lstLong;
                    // The lock is held through getFileList, so two rows with the same FileID fetch
                    // it only once. Loads for different FileIDs also run one at a time.
                    synchronized (mapPhotoIDs) {
                        if (mapPhotoIDs.containsKey(fileID)) {
                            lstLong = mapPhotoIDs.get(fileID);
                        } else {
                            lstLong = new ArrayList<Long>();
                            List<SystemFileE> temp = fileTask.getFileList(fileID);
                            for (SystemFileE file : temp) {
                                lstLong.add(file.ID);
                            }
                            mapPhotoIDs.put(fileID, lstLong);
                        }
                    }
                    // Views must be touched on the handler's thread. The result is applied only if
                    // the fragment still has an activity and the grid's tag still equals this
                    // FileID.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null
                                    && Long.valueOf(fileID).equals(gvPhotos.getTag(R.id.gvPhotos))) {
                                // Each call makes a new adapter for its own grid; the field keeps
                                // only the most recent one.
                                imgAdapter = new GridHttpImgAdapter(getActivity(), lstLong);
                                gvPhotos.setAdapter(imgAdapter);
                                setonGridItemClick(gvPhotos, lstLong);
                            }
                        }
                    });
                }
            }).start();
        }

        /**
         * Joins the photo IDs with commas (for example 5, 8 and 13 give "5,8,13") and opens
         * ImageActivity at the tapped position.
         */
        private void setonGridItemClick(FullSizeGridView gvPhotos, final List<Long> lstLong) {
            gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String imgUrls = "";
                    for (int i = 0; i < lstLong.size(); i++) {
                        if (i == 0)
                            imgUrls = String.valueOf(lstLong.get(i));
                        else
                            imgUrls += "," + String.valueOf(lstLong.get(i));
                    }
                    Intent mIntent = new Intent(getActivity(), ImageActivity.class);
                    mIntent.putExtra("Position", position);
                    mIntent.putExtra("ImgUrls", imgUrls);
                    startActivity(mIntent);
                }
            });
        }

        /**
         * Caches the row's view lookups so recycled rows skip the findViewById calls.
         */
        private class ViewHolder {

            public TextView txvFollowUserName;
            public TextView txvFollowTime;
            public TextView txvLinkCustomerName;
            public TextView txvTreatmentLink;
            public TextView txvLinkPhone;
            public TextView txvProcessInfo;
            public TextView txvTag;
            public TextView tvFollowType;
            public TextView tvFinishTime;
            public TextView tvPurveyCompanyName;
            public FullSizeGridView gvPhotos;
            public View viewTag1;
            public View viewTag2;
            public View viewDivider;
            public View viewTop;
            public View viewBottom;
            public FrameLayout fmlContent;
            public LinearLayout lnlAddFollow;
        }
    }

    /**
     * 设置跟进视图的显示与隐藏
     *
     * @param serviceStatus
     */
    public void setFollowVisible(String serviceStatus) {
        if (serviceStatus.equals("3") || serviceStatus.equals("4")) {
            adp.isShowAdd = false;
            adp.notifyDataSetChanged();
        }
    }
}
