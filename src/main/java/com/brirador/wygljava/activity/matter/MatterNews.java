/*
 * Shows a paged list of news items that can be filtered by category and marked as read. On start,
 * runable() sends the category request and the first page request together. Replies come back
 * through onHttpSuccess and are told apart by their URL code: one fills the horizontal category
 * bar, one fills or extends tempList, and one triggers a reload. Category taps (bar or popup
 * grid), pull-down and pull-up all work the same way: they change the shared paging state
 * (Keyword, pageIndex, loadMoreFlag) and then call runRunnable. onHttpSuccess reads loadMoreFlag
 * to decide whether to append to the list or replace it.
 */
package com.brirador.wygljava.activity.matter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.MatterHListADapter;
import com.brirador.wygljava.adapter.MatterListuQeryAdapter;
import com.brirador.wygljava.agent.data.bean.matter.BMatterNews;
import com.brirador.wygljava.agent.data.bean.matter.BMatterNewsQueryList;
import com.brirador.wygljava.agent.data.bean.matter.BMatterNewsReadAll;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.AESHelper;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.application.BriradorNotify;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.HomeTitleWhiteBar;
import com.brirador.wygljava.views.basic_views.Solve7PopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MatterNews extends BaseActivity implements View.OnClickListener, MatterHListADapter.OnListListener {
    /**
     * Holds the result of the latest reply; onHttpSuccess only overwrites it for the codes "-999"
     * and "0000".
     */
    private ReturnCodeE rc = new ReturnCodeE();
    private RecyclerView horizontialListView;
    private PullToRefreshListView lsvNews;
    private MatterListuQeryAdapter listAdapter;
    private RelativeLayout bottom_RL;
    private LinearLayout lylt_fliter;
    private HomeTitleWhiteBar matter_news_title_lay;
    /**
     * When true, the next list reply is appended to tempList instead of replacing it; the reply
     * handler clears it again.
     */
    private boolean loadMoreFlag = false;
    /**
     * Backing list for listAdapter, passed by reference, so changes made here are shown after
     * listAdapter.update.
     */
    private List<BMatterNewsQueryList> tempList = new ArrayList<BMatterNewsQueryList>();
    /**
     * Sent with every list request; an unread item that is opened is removed from the list when
     * this is 0 and marked read in place when it is 1.
     */
    private Integer QueryFlag = 1;
    private String Keyword = null;
    private TextView empty;
    private Solve7PopupWindow popupWindow;
    private MatterHListADapter adpter;
    /**
     * Category records from the categories reply; used by both the horizontal adapter and the
     * popup grid.
     */
    private List<BMatterNews> list = new ArrayList<BMatterNews>();
    private int pageIndex = 1;
    private Integer unread;
    private TextView unreadtv;
    private TextView readall;
    /**
     * Collects each distinct CreateUserName seen across list replies; it is never cleared.
     */
    private List<String> listdemo = new ArrayList<String>();
    /**
     * Index of the selected category, shared by the popup grid highlight and the horizontal bar.
     */
    private int selectPos = 0;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_matter_news);
        initView();
    }

    void initView() {
        // Unread count passed in by the caller; it defaults to 0.
        unread = getIntent().getIntExtra("unread", 0);
        if(getIntent().hasExtra("BusinessKind")){
            int businessKind = getIntent().getIntExtra("BusinessKind",0);
            // Resets the push counter for this business kind; the extra must be a valid index into
            // MsgPushCount, otherwise an exception is thrown.
            BriradorNotify.MsgPushCount[businessKind] = 0;
        }
        matter_news_title_lay = (HomeTitleWhiteBar) findViewById(R.id.matter_news_title_lay);
        matter_news_title_lay.setLeftBtnVisibleFH(View.VISIBLE);
        matter_news_title_lay.setCenterTitle("新闻公告");
        horizontialListView = (RecyclerView) findViewById(R.id.horizontialListView);
        bottom_RL = (RelativeLayout) findViewById(R.id.bottom_RL);
        lylt_fliter = (LinearLayout) findViewById(R.id.lylt_fliter);
        empty = (TextView) findViewById(R.id.empty);
        unreadtv = (TextView) findViewById(R.id.unreadtv);
        matter_news_title_lay.setRightBtnVisible(View.VISIBLE);
        matter_news_title_lay.setRightBtnText("全部已读");
        bottom_RL.setVisibility(View.GONE);
        readall = (TextView) findViewById(R.id.readall);
        readall.setOnClickListener(this);

        // The bar starts empty; adpter.update fills it once the categories reply arrives.
        List<BMatterNews> list2 = new ArrayList<BMatterNews>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontialListView.setLayoutManager(linearLayoutManager);
        adpter = new MatterHListADapter(this, list2, this);
        horizontialListView.setAdapter(adpter);

        listAdapter = new MatterListuQeryAdapter(this, tempList);
        lsvNews = (PullToRefreshListView) findViewById(R.id.lsvNews);
        lsvNews.setAdapter(listAdapter);
        // Sends the category and first-page requests.
        runable();
    }

    private void showPopupWindow(View parent) {
        // 一个自定义的布局，作为显示的内容
        View conentView = LayoutInflater.from(this).inflate(R.layout.basic_pop_menu_matternews, null);
        FullSizeGridView grid_type = (FullSizeGridView) conentView.findViewById(R.id.grid_type);
        GridType gridType = new GridType();
        grid_type.setAdapter(gridType);
        // The popup is built fresh on every filter tap from the current category list.
        popupWindow = new Solve7PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches reach the popup normally instead of consuming them.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }

        });
        // 设置好参数之后再show
        popupWindow.showAsDropDown(parent);
    }

    /**
     * Grid adapter for the popup, built over the same category list as the horizontal bar.
     */
    public class GridType extends BaseAdapter {
        public class ViewHolder {
            public TextView text1;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            // Inflates a new view every time instead of reusing convertView; the category list is
            // short.
            convertView = LayoutInflater.from(MatterNews.this).inflate(R.layout.a_matter_news_grid_item, null);

            viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
            viewHolder.text1.setText(list.get(position).KindName);
            viewHolder.text1.setTag(list.get(position));
            viewHolder.text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does the same work as onListAction, and also closes the popup and scrolls
                    // the bar to the chosen category.
                    selectPos = position;
                    popupWindow.dismiss();
                    horizontialListView.smoothScrollToPosition(selectPos);
                    adpter.setSelectedPosition(position);
                    Keyword = list.get(position).KindId;
                    pageIndex = 1;
                    loadMoreFlag = false;
                    runRunnable(true);
                }
            });
            // Highlights the cell whose index matches selectPos, the last category chosen from
            // either view.
            if (selectPos == position) {
                viewHolder.text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.basic_btn_bg2));
                viewHolder.text1.setTextColor(getResources().getColor(R.color.MainColor));
            } else {
                viewHolder.text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.basic_btn_bg1));
                viewHolder.text1.setTextColor(getResources().getColor(R.color.text_common_common_color));
            }
            return convertView;
        }

    }

    @Override
    public void onListAction(BMatterNews bean, int pos) {
        selectPos = pos;
        adpter.setSelectedPosition(pos);
        Keyword = list.get(selectPos).KindId;
        pageIndex = 1;
        loadMoreFlag = false;
        runRunnable(true);
    }

    void runable() {
        // Shows a single loading indicator, which is why the list request below passes false.
        showLoadingMessage();
        BaseRequestBean<BMatterNews> reqBean = new BaseRequestBean<BMatterNews>();
        BMatterNews ht = new BMatterNews();
        reqBean.t = ht;
        reqBean.Data = ht.getReqData();
        mHttpTask.doRequest(reqBean);
        runRunnable(false);
    }

    void runReadall() {
        showLoadingMessage("全部已读中...", false, true);
        BaseRequestBean<BMatterNewsReadAll> reqBean = new BaseRequestBean<BMatterNewsReadAll>();
        BMatterNewsReadAll ht = new BMatterNewsReadAll();
        reqBean.t = ht;
        reqBean.Data = ht.getReqData();
        mHttpTask.doRequest(reqBean);
    }

    /**
     * Requests page pageIndex of the news list, filtered by Keyword and QueryFlag. Callers set
     * pageIndex and loadMoreFlag first; for example, a pull-up from page 1 sets pageIndex to 2 and
     * loadMoreFlag to true, so the reply is appended.
     */
    private void runRunnable(boolean progress) {
        if (progress)
            showLoadingMessage();
        BaseRequestBean<BMatterNewsQueryList> reqBean = new BaseRequestBean<BMatterNewsQueryList>();
        BMatterNewsQueryList mh = new BMatterNewsQueryList();
        reqBean.t = mh;
        reqBean.Data = mh.getReqData(pageIndex, LocalStoreSingleton.Fetch_PageSize, Keyword, QueryFlag);
        mHttpTask.doRequest(reqBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wires the title bar's right button to the same read-all request as the readall view.
        matter_news_title_lay.setCommonTopbarRightBtnListener(new HomeTitleWhiteBar.CommonTopbarRightBtnListener() {

            @Override
            public void onAction() {
                runReadall();
            }

        });
        lylt_fliter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
        lsvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalStoreSingleton.getInstance();
                // List view positions are one ahead of tempList, so the tapped position 1 is
                // tempList[0].
                final BMatterNewsQueryList data = tempList.get(position - 1);
                MenuE om = MenuUtils.GetOAMenuUrl(15);
                String url = om.WebURL;
                // Adds the item ID to the web page URL; this changes the WebURL field on the MenuE
                // object returned by GetOAMenuUrl.
                om.WebURL = url + "&ID=" + data.ID;
                Intent intent = MenuUtils.GetWebviewIntent(MatterNews.this, om);
                intent.putExtra("SharePicFileID", data.PicFileID);
                intent.putExtra("ShareTitle", data.Title);
                intent.putExtra("ShareSummary", data.Summary);
                if(GlobalApplication.getInstance().isPackageYaZhuShou(MatterNews.this)){
                    intent.putExtra("isNeedShare", true);
                    try {
                        // Builds the share link by cutting the page URL just before "session" and
                        // appending the AES-encrypted, UTF-8 URL-encoded item ID; the URL must
                        // contain "session", or substring(0, -1) throws.
                        intent.putExtra("ShareURL",om.WebURL.substring(0,om.WebURL.indexOf("session")) +
                                "EncryptID="+ URLEncoder.encode(AESHelper.encrypt(""+data.ID, LocalStoreSingleton.getServerKey()),"utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
                // Only unread items change local state; opening an item that is already read just
                // starts the page.
                if (data.IsRead == 0) {
                    if (QueryFlag == 0) {
                        tempList.remove(position - 1);
                        if (tempList.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            lsvNews.setVisibility(View.GONE);
                        }
                        // If removal leaves fewer than 10 rows while the unread count is above 10,
                        // the next page is fetched and appended, and that reply refreshes the
                        // adapter.
                        if (tempList.size() < 10 && unread > 10) {
                            pageIndex++;
                            loadMoreFlag = true;
                            runRunnable(false);

                        } else {
                            listAdapter.update(tempList, listdemo);
                        }
                    }
                    if (QueryFlag == 1) {
                        tempList.get(position - 1).IsRead = 1;
                        listAdapter.update(tempList, listdemo);
                    }
                    // Decrements the counter only while it stays above zero; with unread at 1, 1 -
                    // 1 = 0, so the bar is hidden and the count is left at 1.
                    if (unread - 1 > 0) {
                        unread--;
                        unreadtv.setText("" + String.valueOf(unread));
                    } else {
                        bottom_RL.setVisibility(View.GONE);
                    }
                }
            }
        });

        lsvNews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down goes back to page 1 and replaces the list.
                pageIndex = 1;
                loadMoreFlag = false;
                runRunnable(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up moves to the next page and appends; if that page is empty, the reply
                // handler steps pageIndex back.
                pageIndex++;
                loadMoreFlag = true;
                runRunnable(false);
            }
        });
    }

    @Override
    public void logout(boolean clearUserInfo) {
        super.logout(clearUserInfo);
    }

    @Override
    public void onHttpSuccess(BaseResponseData resData, String URL) {
        super.onHttpSuccess(resData, URL);
        // Maps the reply code onto rc: "-999" becomes -999, "0000" becomes 1, and any other code
        // leaves rc as it was.
        if (resData.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = resData.NWErrMsg;
        } else if (resData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = resData.NWErrMsg;
        }
        // A non-positive code shows the message and stops, so none of the URL handlers below run.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            return;
        }
        // After this reply, the list reloads from page 1 and the unread bar is hidden.
        if (URL.equals("2543")) {
            pageIndex = 1;
            loadMoreFlag = false;
            runRunnable(true);
            bottom_RL.setVisibility(View.GONE);
        }
        // Category reply: it replaces list, adds a leading "全部" entry unless the stored company ID
        // is "204", and selects index 0.
        if (URL.equals("2505")) {
            list = resData.records;
            if(!LocalStoreSingleton.getInstance().getCompanyID().equals("204")) {
                BMatterNews d1 = new BMatterNews();
                d1.KindName = "全部";
                d1.KindId = "";
                list.add(0, d1);
            }
            adpter.update(list);
            adpter.setSelectedPosition(0);
        }
        if (URL.equals("2504")) {
            List<BMatterNewsQueryList> tempList2 = resData.records;
            // An empty page during load-more undoes the page step; for example, pulling up from
            // page 3 asks for page 4, gets nothing, and pageIndex returns to 3.
            if (tempList2.size() == 0 && loadMoreFlag) {
                toastShow("已经没有更多了", Toast.LENGTH_SHORT);
                pageIndex--;
                loadMoreFlag = false;
                return;
            }
            if (loadMoreFlag) {
                tempList.addAll(tempList2);
            } else {
                tempList.clear();
                tempList.addAll(tempList2);
            }
            // Switches between the empty view and the list based on the combined size, not the
            // size of this page.
            if (tempList.size() == 0) {
                empty.setVisibility(View.VISIBLE);
                lsvNews.setVisibility(View.GONE);
            } else {
                lsvNews.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                for (int i = 0; i < tempList2.size(); i++) {
                    if (!listdemo.contains(tempList2.get(i).CreateUserName)) {
                        listdemo.add(tempList2.get(i).CreateUserName);
                    }
                }

                listAdapter.update(tempList, listdemo);

                if (loadMoreFlag) {
                    loadMoreFlag = false;
                } else {
                    // A fresh load sets the adapter again so the list starts from the top;
                    // load-more keeps the scroll position.
                    lsvNews.setAdapter(listAdapter);
                }
            }
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData resData, String URL) {
        super.onHttpFailure(resData, URL);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Runs after every finished request; the 500 ms delay stops the loading dialog and the
        // refresh animation from closing immediately.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
                lsvNews.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The readall view sends the same request as the title bar's right button.
            case R.id.readall:
                runReadall();
                break;
        }
    }

}
