/*
 * Lists the signed-in user's messages in pages of 50, filtered by read state (tabs), by business
 * kind (right-hand drawer) and by a bottom sort toggle, and routes a tapped message to a dialog, a
 * native screen or a web page. Every user action resets or advances listIndex and calls
 * runRunnable_GetList, which sends a request through the inherited mHttpTask. Replies come back in
 * onHttpSuccess, sorted by method ID: "48" fills or extends lstMessage, while "49" and "9905"
 * trigger a reload from page 0. The filter fields pos, mIsRead, businessKind and listIndex are
 * shared by every request and must be set before runRunnable_GetList reads them.
 */
package com.brirador.wygljava.activity.matter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.task.HXTaskDetailActivity;
import com.brirador.wygljava.activity.yazhushou.YazhushouLoginActivity;
import com.brirador.wygljava.agent.data.bean.matter.BMessageCenter;
import com.brirador.wygljava.agent.data.entity.common.MessageE;
import com.brirador.wygljava.agent.data.entity.common.MessageScreenBean;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.YaZhuShouHelper;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.application.BriradorNotify;
import com.brirador.wygljava.mvpmodule.ui.ConferenceDetailActivity;
import com.brirador.wygljava.views.basic_views.WebViewActivity;
import com.brirador.wygljava.weex.Weex;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listeners are attached in onResume rather than onCreate, so nothing reacts to taps until the
 * first resume; the first list request is sent from initData.
 */
public class MessageCenter extends BaseActivity {
    /**
     * Pull-to-refresh list in BOTH mode: pulling down reloads page 0 and pulling up asks for the
     * next page.
     */
    private PullToRefreshListView lsvMessage;
    private MessageAdapter adp;
    /**
     * 底部按时间、按已读切换
     */
    private LinearLayout bytime_LL, byread_LL;
    private DrawerLayout drawerLayout;
    /**
     * 侧栏筛选按钮
     */
    private Button btnCancel;
    private Button btnOk;
    private LinearLayout lnlTopBack;
    private TextView txvTopOp;

    /**
     * 底部切换按钮文字
     */
    private TextView time_text, read_text;
    private TextView txvTopTitle, txvNoMessage;
    //网络返回参数
    private ReturnCodeE rc = new ReturnCodeE();

    //列表数据
    private List<MessageE> lstMessage = new ArrayList<MessageE>();
    //分页标志
    private int listIndex = 0;
    private TabLayout mTabLayout;
    private RelativeLayout rlImg;
    private SimpleListAdapter<MessageScreenBean> adapter;
    private ListView listView;
    private AlertDialog mMsgDialog;
    /**
     * Bottom toggle state sent as the sort argument of each list request: 1 after tapping the
     * by-time button, 0 after tapping the by-read button.
     */
    int pos = 1;
    /* 0 未读
        1 已读
        null 全部读取         */
    private Integer mIsRead = 0;
    /**
     * Only the first three tabs map to a read state in onTabSelected; the two blank titles pad the
     * strip and are made unclickable in initData.
     */
    private String[] mTitles = new String[]{"未读", "已读", "全部", "", ""};

    /**
     * Restyles the two bottom buttons so the one matching pos is highlighted. It runs only when a
     * list reply succeeds, so the highlight changes after the server answers, not at the tap;
     * other pos values leave the styling unchanged.
     */
    void setbottom() {
        if (pos == 1) {
            bytime_LL.setBackgroundResource(R.color.MainColor);
            time_text.setTextColor(getResources().getColor(R.color.white));
            byread_LL.setBackgroundResource(R.color.message_center_btm_col);
            read_text.setTextColor(getResources().getColor(R.color.MainColor));
        }
        if (pos == 0) {
            bytime_LL.setBackgroundResource(R.color.message_center_btm_col);
            time_text.setTextColor(getResources().getColor(R.color.MainColor));
            byread_LL.setBackgroundResource(R.color.MainColor);
            read_text.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Comma-separated kind filter passed to the list request; null means no kind filter. It is set
     * by setBusinessKindData and cleared by the drawer's cancel button.
     */
    private String businessKind;
    private List<MessageScreenBean> messageScreenBeanList = new ArrayList<>();
    /**
     * Drawer labels; their order must match the cases in setBusinessKindData, because the selected
     * row index is what gets mapped to kind codes.
     */
    private String[] data = new String[]{"新闻公告", "工作流程", "内部邮件", "工单提醒", "工作提醒", "公文收发"};
    /**
     * Row currently highlighted in the drawer; -1 means none is selected.
     */
    private int mPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_matter_message_center);
        initView();
        initData();
    }

    private void initView() {
        drawerLayout = ((DrawerLayout) this.findViewById(R.id.drawer_layout));
        this.txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        this.txvTopOp = (TextView) findViewById(R.id.txvTopOp);
        this.time_text = (TextView) findViewById(R.id.time_text);
        this.read_text = (TextView) findViewById(R.id.read_text);
        this.bytime_LL = (LinearLayout) findViewById(R.id.bytime_LL);
        this.byread_LL = (LinearLayout) findViewById(R.id.byread_LL);
        this.lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        this.lsvMessage = (PullToRefreshListView) findViewById(R.id.lsvMessage);
        this.lsvMessage.setMode(PullToRefreshBase.Mode.BOTH);
        this.lsvMessage.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        this.lsvMessage.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        this.txvNoMessage = (TextView) findViewById(R.id.txvNoMessage);
        mTabLayout = findViewById(R.id.tl_tab);
        rlImg = findViewById(R.id.rl_img);
        listView = findViewById(R.id.list_view);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
    }

    /**
     * Binds the message adapter to the shared lstMessage list, so later changes to that list
     * appear after notifyDataSetChanged.
     */
    private void initData() {
        adp = new MessageAdapter(this, lstMessage);
        lsvMessage.setAdapter(adp);
        // The first fetch uses the defaults: unread (mIsRead 0), by time (pos 1), page 0 and no
        // kind filter.
        runRunnable_GetList(mIsRead);
        for (int i = 0; i < mTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[i]));
        }

        // 后两个空白标签不可点击
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.getChildAt(3).setClickable(false);
        linearLayout.getChildAt(4).setClickable(false);

        // Rebuilds the drawer rows from the data labels; clearing first avoids duplicate rows if
        // this method runs again.
        messageScreenBeanList.clear();
        for (String datum : data) {
            MessageScreenBean messageScreenBean = new MessageScreenBean();
            messageScreenBean.customName = datum;
            messageScreenBeanList.add(messageScreenBean);
        }
        setAdapter();
    }

    /**
     * The drawer list only records a choice; the filter is applied when OK is pressed.
     */
    private void setAdapter() {
        adapter = new SimpleListAdapter<MessageScreenBean>(this, messageScreenBeanList, R.layout.simple_list_item) {
            @Override
            public void convert(com.brirador.delegate.adapter.ViewHolder helper, MessageScreenBean item, final int position) {
                TextView textView = helper.getView(R.id.tv_name);
                textView.setText(item.customName);
                // The row whose index equals mPos gets the selected background and the others get
                // the gray selector, so redrawing after mPos changes moves the highlight.
                textView.setBackground(position == mPos ? getResources().getDrawable(R.drawable.btn_bg) : getResources().getDrawable(R.drawable.all_click_with_bg_selector_gray));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already selected row does nothing; a row cannot be
                        // unselected here, only through the cancel button.
                        if (mPos == position) {
                            return;
                        }
                        mPos = position;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume attaches new listeners that replace the previous ones, so resuming several
        // times does not stack handlers.
        this.bytime_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pos = 1;
                // Changing the sort order restarts paging at page 0, so the reply replaces the
                // list instead of being appended to it.
                listIndex = 0;
                runRunnable_GetList(mIsRead);
            }
        });
        this.byread_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pos = 0;
                listIndex = 0;
                runRunnable_GetList(mIsRead);
            }
        });
        this.lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.txvTopOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runRunnable_SetAllReaded();
            }
        });

        this.lsvMessage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                listIndex = 0;
                runRunnable_GetList(mIsRead);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page; because listIndex is not 0, onHttpSuccess appends the
                // reply to the current list instead of clearing it.
                listIndex++;
                runRunnable_GetList(mIsRead);

            }
        });

        this.lsvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Subtracts one because the pull-to-refresh list counts its own header row, so
                // clicked position 1 is adapter item 0.
                MessageE message = adp.getItem(position - 1);
                Intent intent = new Intent();
                //切换消息中心的弹出框
                mMsgDialog = null;
                // Chooses where the message leads. Kinds 4 and 5 open a local dialog; 11, 28 and
                // the default build intents for activities in this app; 14, 15 and 16 go through
                // the YaZhuShou login screen; 26 asks Constants for an intent; 29 does nothing.
                switch (message.BusinessKind) {
                    case 4:
                    case 5:
                        View v = LayoutInflater.from(MessageCenter.this).inflate(R.layout.dialog_message_center, (ViewGroup) getWindow().getDecorView(), false);
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
                        tvTitle.setText(message.Title);
                        tvContent.setText(message.Text);
                        mMsgDialog = new AlertDialog.Builder(MessageCenter.this).setView(v).create();
                        // Only the confirm button, the back key or onDestroy close the dialog; the
                        // dismiss listener then sets mMsgDialog back to null.
                        mMsgDialog.setCanceledOnTouchOutside(false);
                        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeMsgDialog();
                            }
                        });
                        mMsgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mMsgDialog = null;
                            }
                        });
                        mMsgDialog.show();
                        break;
                    case 11:
                        intent.setClass(MessageCenter.this, HXTaskDetailActivity.class);
                        intent.putExtra("ID", message.BusinessID);
                        break;
                    case 14:
                        intent = YazhushouLoginActivity.getStartIntent(MessageCenter.this, Weex.getPath(18), null);
                        break;
                    case 15:
                        // The Weex path for 17 is used as a format template with the business ID
                        // filled in.
                        intent = YazhushouLoginActivity.getStartIntent(MessageCenter.this, String.format(Weex.getPath(17), message.BusinessID), null);
                        break;
                    case 16:
                        // The page address is the helper's URL for 1001 with the business ID
                        // appended.
                        intent = YazhushouLoginActivity.getStartIntent(MessageCenter.this, null, YaZhuShouHelper.getYaZhuShouURL(1001) + message.BusinessID, null);
                        break;
                    case 26://运营架构推送
                        intent = Constants.getOperationalMsg(MessageCenter.this);
                        // When Constants returns no intent, the handler leaves here, before the
                        // message is marked read.
                        if (intent == null) {
                            return;
                        }
                        break;
                    case 28://会议提醒
                        intent.setClass(MessageCenter.this, ConferenceDetailActivity.class);
                        // The business ID is narrowed to int for the meeting screen.
                        intent.putExtra("meetingId", (int) message.BusinessID);
                        break;
                    case 29:
                        // Kind 29 leaves before the read-marking step below, so such a message
                        // stays unread.
                        return;
                    default:
                        // Every other kind, including 99, fills the intent for the in-app web
                        // view; kind 99 is marked read below but never opened.
                        gotoWebview(message, intent);
                        break;
                }

                // Only unread messages are reported as read; the reply to that request triggers a
                // full reload from page 0.
                if (message.IsRead == 0) {
                    runRunnable_SetReaded(message.ID);
                    // Resets that kind's pending push counter; the range check keeps kinds beyond
                    // the counter array from throwing.
                    if (message.BusinessKind >= 0 && message.BusinessKind < BriradorNotify.MsgPushCount.length) {
                        BriradorNotify.MsgPushCount[message.BusinessKind] = 0;

                    }
                }
                // While the kind 4/5 dialog is open no activity starts; the intent for those kinds
                // was never filled.
                if (mMsgDialog != null) return;
                if (message.BusinessKind != 99) {
                    startActivity(intent);
                }
            }
        });

        // Tabs 3 and 4 are not handled by the switch, so they would keep the previous mIsRead;
        // they are made unclickable in initData.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        mIsRead = 0;
                        break;
                    case 1:
                        mIsRead = 1;
                        break;
                    case 2:
                        // A null read state makes runRunnable_GetList use the overload without a
                        // read argument, which fetches all messages.
                        mIsRead = null;
                        break;
                }

                listIndex = 0;
                runRunnable_GetList(mIsRead);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rlImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // Cancel clears both the chosen kind and the drawer highlight, then reloads page 0 with no
        // kind filter.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessKind = null;
                mPos = -1;
                adapter.notifyDataSetChanged();
                drawerLayout.closeDrawer(Gravity.RIGHT);
                listIndex = 0;
                runRunnable_GetList(mIsRead);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // Passes the highlighted row index; with -1 (nothing chosen) no case matches,
                // businessKind keeps its earlier value and the list still reloads.
                setBusinessKindData(mPos);
            }
        });
    }

    /**
     * Maps a drawer row index to the server's kind codes; row 3 covers two codes, giving "4,5",
     * the same pair that item clicks show as a dialog.
     */
    private void setBusinessKindData(int mPos) {
        switch (mPos) {
            case 0:
                businessKind = "1";//新闻公告
                break;
            case 1:
                businessKind = "2";//工作流程
                break;
            case 2:
                businessKind = "3";//内部邮件
                break;
            case 3:
                businessKind = "4,5";//工单提醒
                break;
            case 4:
                businessKind = "10";//工作提醒
                break;
            case 5:
                businessKind = "13";//公文收发
                break;
        }
        listIndex = 0;
        runRunnable_GetList(mIsRead);
    }

    /**
     * Dismisses only a dialog that exists and is still showing, so calling it twice or with no
     * dialog is harmless.
     */
    private void closeMsgDialog() {
        if (mMsgDialog != null && mMsgDialog.isShowing()) {
            mMsgDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the activity is destroyed keeps its window from outliving the
        // activity.
        closeMsgDialog();
        super.onDestroy();
    }

    /**
     * Fills the caller's intent in place instead of returning one; the caller decides afterwards
     * whether to start it.
     */
    private void gotoWebview(MessageE message, Intent intent) {

        String matterUrl = MenuUtils.GetAccessUrl(message.BusinessUrl);
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("matterUrl", matterUrl);
        intent.putExtra("matterTitle", message.BusinessKindName);
        intent.putExtra("BusinessKind", message.BusinessKind);
        intent.putExtra("Title", message.Title);
        intent.putExtra("Text", message.Text);
    }

    /**
     * 显示消息列表
     *
     * @param isRead
     */
    private void runRunnable_GetList(Integer isRead) {
        // While the kind 4/5 dialog is on screen, requests run without the loading overlay, so it
        // does not cover the dialog.
        if (mMsgDialog == null)
            showLoadingMessage();
        BaseRequestBean<BMessageCenter> baseRequestBean = new BaseRequestBean<>();
        BMessageCenter bmc = new BMessageCenter();
        baseRequestBean.t = bmc;
        if (isRead == null) {
            // Page size is fixed at 50 rows; listIndex selects the page, pos the sort and
            // businessKind the kind filter, which may be null.
            baseRequestBean.Data = bmc.getMessageList(50, listIndex, pos, businessKind);
        } else {
            baseRequestBean.Data = bmc.getMessageList(50, listIndex, pos, isRead, businessKind);
        }
        this.mHttpTask.doRequest(baseRequestBean);
    }

    /**
     * 单条消息设置已读
     *
     * @param messageID
     */
    private void runRunnable_SetReaded(long messageID) {
        if (mMsgDialog == null)
            showLoadingMessage();
        BaseRequestBean<BMessageCenter> bRB = new BaseRequestBean<>();
        BMessageCenter bmc = new BMessageCenter();
        bRB.t = bmc;
        // The reply to this request is handled in onHttpSuccess, where a positive Code reloads the
        // list from page 0.
        bRB.Data = bmc.setMessageReaded(this, messageID);
        this.mHttpTask.doRequest(bRB);
    }

    /**
     * 全部消息设置已读
     */
    private void runRunnable_SetAllReaded() {
        if (mMsgDialog == null)
            this.showLoadingMessage();
        BaseRequestBean<BMessageCenter> bRB = new BaseRequestBean<>();
        BMessageCenter bmc = new BMessageCenter();
        bRB.t = bmc;
        // After this succeeds with a positive Code, the list is reloaded from page 0 so the unread
        // dots and the top button update.
        bRB.Data = bmc.setMessageAllReaded();
        this.mHttpTask.doRequest(bRB);
    }

    /**
     * Handles every reply from mHttpTask; methodID tells which request it answers.
     */
    @Override
    public void onHttpSuccess(BaseResponseData baseReponseData,
                              String methodID) {
        super.onHttpSuccess(baseReponseData, methodID);
        // rc is a field kept between replies: a response code other than "-999" or "0000" leaves
        // the previous result in place and is judged by it.
        if (baseReponseData.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = baseReponseData.NWErrMsg;
        } else if (baseReponseData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = baseReponseData.NWErrMsg;
        }
        // A failed reply shows the server's message and stops, so the list and paging stay as they
        // were.
        if (rc.Code <= 0) {
            this.toastShow(rc.Summary, 0);
            return;
        }
        if (methodID.equals("48")) {
            setbottom();
            List<JSONObject> lst = null;
            lst = baseReponseData.Record;
            if (lst != null) {
                // Page 0 replaces the list, while later pages are appended. A reply with no record
                // list changes nothing, even on page 0.
                if (listIndex == 0) {
                    lstMessage.clear();
                }
                for (int i = 0; i < lst.size(); i++) {
                    MessageE message = JSON.parseObject(lst.get(i).toJSONString(), MessageE.class);
                    lstMessage.add(message);
                }
                adp.notifyDataSetChanged();
            }
            // The empty notice depends on the adapter's total count, so an empty later page does
            // not hide rows that are already loaded.
            if (adp.getCount() <= 0) {
                this.txvNoMessage.setVisibility(View.VISIBLE);
            } else {
                this.txvNoMessage.setVisibility(View.GONE);
            }

            //是否显示全部已读
            adp.displayAllReaded();

        } else if (methodID.equals("49")) {
            // Same handling as the 9905 branch: when the first record's Code is positive, the list
            // is fetched again from page 0.
            List<JSONObject> lst = null;
            lst = baseReponseData.Record;
            if (lst != null && lst.size() > 0) {
                // Assumes the first record has an integer Code field; any other value there would
                // fail the cast.
                int Code = (int) lst.get(0).get("Code");
                if (Code > 0) {
                    listIndex = 0;
                    runRunnable_GetList(mIsRead);
                }
            }
        } else if (methodID.equals("9905")) {
            List<JSONObject> lst = null;
            lst = baseReponseData.Record;
            if (lst != null && lst.size() > 0) {
                int Code = (int) lst.get(0).get("Code");
                if (Code > 0) {
                    listIndex = 0;
                    runRunnable_GetList(mIsRead);
                }
            }
        }
    }

    /**
     * 消息列表适配器
     */
    private class MessageAdapter extends ArrayAdapter<MessageE> {
        /**
         * Holds the same list object as lstMessage, so displayAllReaded sees every change made to
         * the activity's list.
         */
        final Activity context;
        List<MessageE> lst;
        private LayoutInflater INFLATER;

        /**
         * Caches a row's child views so a recycled row skips the findViewById lookups.
         */
        private class ViewHolder {
            public ImageView imvFromUserPhoto;
            public ImageView imvUnread;
            public TextView txvTitle;
            public TextView txvText;
            public TextView txvPushDate;
            public TextView txvFromUserPhoto;
        }

        private DisplayImageOptions options;
        private ImageLoader mImageLoader = ImageLoader.getInstance();

        /**
         * Passes 0 as the layout resource because getView inflates its own row layout.
         */
        public MessageAdapter(Activity context, List<MessageE> lst) {
            super(context, 0, lst);
            INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.lst = lst;

            // Shows remote avatars with rounded corners (radius 90), keeps them in the memory
            // cache and shows the default male picture while loading.
            this.options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(90))
                    .showImageOnLoading(R.drawable.me_male).cacheInMemory(true).build();
        }

        /**
         * Ten placeholder backgrounds used behind the name initials when a sender has no photo.
         */
        private int[] userIcon = new int[]{R.drawable.user_icon_0, R.drawable.user_icon_1, R.drawable.user_icon_2, R.drawable.user_icon_3, R.drawable.user_icon_4, R.drawable.user_icon_5, R.drawable.user_icon_6, R.drawable.user_icon_7, R.drawable.user_icon_8, R.drawable.user_icon_9};
        private int iconIndex = 0;
        /**
         * Maps a sender name to the icon index it was first given, so the same sender keeps the
         * same colour for the life of the adapter.
         */
        private HashMap<String, Integer> userImg = new HashMap<>();

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageE message = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = INFLATER.inflate(R.layout.basic_list_item_message_center, parent, false);
                holder = new ViewHolder();
                // The holder is stored under the layout's resource ID as the tag key rather than
                // the untagged slot.
                convertView.setTag(R.layout.basic_list_item_message_center, holder);
                holder.imvFromUserPhoto = (ImageView) convertView.findViewById(R.id.imvFromUserPhoto);
                holder.imvUnread = (ImageView) convertView.findViewById(R.id.imvUnread);
                holder.txvFromUserPhoto = (TextView) convertView.findViewById(R.id.txvFromUserPhoto);
                holder.txvTitle = (TextView) convertView.findViewById(R.id.txvTitle);
                holder.txvText = (TextView) convertView.findViewById(R.id.txvText);
                holder.txvPushDate = (TextView) convertView.findViewById(R.id.txvPushDate);
            } else {
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_message_center);
            }

            holder.txvTitle.setText(message.Title);
            holder.txvText.setText(message.Text);
            holder.txvPushDate.setText(message.PushDateDisplayStr);
            if (message.IsRead == 0) {
                holder.imvUnread.setVisibility(View.VISIBLE);
            } else {
                holder.imvUnread.setVisibility(View.GONE);
            }


            // A photo is used only when both a nonzero photo ID and a non-empty URL are present;
            // otherwise a placeholder with initials is drawn.
            if (message.FromUserPhotoID != 0 && message.FromUserPhotoUrl != null && !message.FromUserPhotoUrl.isEmpty()) {
                String url = MenuUtils.GetAccessUrl(message.FromUserPhotoUrl);
                mImageLoader.displayImage(url, holder.imvFromUserPhoto, options);
                holder.txvFromUserPhoto.setText("");
            } else {
                // Loading a null URL resets the recycled image view, and clearing the text stops a
                // recycled row from keeping an earlier sender's initials.
                mImageLoader.displayImage(null, holder.imvFromUserPhoto, options);
                holder.txvFromUserPhoto.setText("");

                if ((message.FromUserName != null && !message.FromUserName.isEmpty())) {
                    String uName;
                    // Shows at most the last two characters of the name: a three-character name
                    // shows its last two characters, while a one- or two-character name is shown
                    // whole.
                    if (message.FromUserName.length() <= 2) {
                        uName = message.FromUserName;
                    } else {
                        uName = message.FromUserName.substring(message.FromUserName.length() - 2, message.FromUserName.length());
                    }
                    holder.txvFromUserPhoto.setText(uName);
                    // Indices are handed out in the order senders are first drawn and reduced
                    // modulo 10, so the 11th new name gets index 10 and shows user_icon_0.
                    if (userImg.containsKey(message.FromUserName)) {
                        holder.imvFromUserPhoto.setImageResource(userIcon[userImg.get(message.FromUserName) % userIcon.length]);
                    } else {
                        holder.imvFromUserPhoto.setImageResource(userIcon[iconIndex % +userIcon.length]);
                        userImg.put(message.FromUserName, iconIndex);
                        iconIndex++;
                    }
                }
            }
            return convertView;
        }

        /**
         * 判断是否显示明细列表上面的 全部已读
         */
        public void displayAllReaded() {
            // Checks every loaded message, not just the visible ones, for an unread flag.
            boolean isUnRead = false;
            for (MessageE messageE : lst) {
                if (messageE.IsRead == 0) {
                    isUnRead = true;
                }
            }

            // INVISIBLE rather than GONE keeps the top bar layout the same when the mark-all-read
            // action is hidden.
            if (isUnRead) {
                MessageCenter.this.txvTopOp.setVisibility(View.VISIBLE);
            } else {
                MessageCenter.this.txvTopOp.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onHttpFinish() {
        // Half a second after any request finishes, hides the loading overlay and stops the
        // pull-to-refresh animation, whichever direction started it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
                lsvMessage.onRefreshComplete();
            }
        }, 500);
    }
}
