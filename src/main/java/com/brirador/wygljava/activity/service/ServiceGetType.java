/*
 * Lets the user walk down a tree of service types loaded from the server and return the chosen
 * type or types to the calling screen. Each level is one page in a non-swipeable pager. A request
 * goes out through runRunnable with a parent ID and search text. onHttpSuccess parses the "602003"
 * reply into ServiceTypeE objects, and bindList adds a page showing them. Tapping a non-leaf row
 * fetches its children, and tapping a leaf selects it or returns it. viewList, listViewList and
 * currentPageIndex must stay in step: bindList grows them, onBack shrinks them, and a search
 * empties them.
 */
package com.brirador.wygljava.activity.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.CheckParamBean;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceTypeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.UnScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceGetType extends BaseActivity {

    private LinearLayout lnlTopBack;
    private LinearLayout lnlTopOp;
    private TextView txvTopTitle;
    private UnScrollViewPager viewPager;
    private EditText edtSearchType;

    /**
     * Holds the outcome of the latest response. Only three response cases assign it, so any other
     * reply is judged by the code left from an earlier response.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    private Handler handler = new Handler();
    /**
     * Taken from the "StyleID" intent extra and sent with every type request, including
     * child-level and search requests.
     */
    private String StyleID;
    LayoutInflater mInflater;
    /**
     * Index of the page currently shown. It starts at -1 so that the first bindList call moves it
     * to 0.
     */
    int currentPageIndex;
    ServicePagerAdapter servicePagerAdapter;
    List<View> viewList;
    List<ListView> listViewList;

    //选择模式，单选末端，单选所有，可多选
    public static final String EXTRA_MODEL = "extra_model";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MULTI_RESULT = "extra_multi_result";
    public static final String EXTRA_UPGRADE_ASSIGNERS = "extra_upgrade_assigners";

    private static final int RESULT_UPGRADE_ASSIGNERS = 0x3F3;

    public static final int MODEL_TOTAL_NODE_SINGLE = 0x0;
    public static final int MODEL_ONLY_SELECT_END_NODE = 0x1;
    public static final int MODEL_MULTI_SELECT = 0x2;

    /**
     * Decides whether rows get checkboxes, whether the top confirm button shows, and whether a
     * result carries one type or a list. onCreate replaces this default.
     */
    private int mModel = MODEL_ONLY_SELECT_END_NODE;

    /**
     * Every mode keeps at most one entry here, except MODEL_MULTI_SELECT when the user taps
     * checkbox icons.
     */
    private List<ServiceTypeE> mSelectTypeList = new ArrayList<>();

    /**
     * Set from the "9904" reply. While it stays empty, each "602003" reply triggers runGetParam
     * again.
     */
    private String mParamValue = "";

    private ServiceTypeE mCurrentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_get_type);

        initView();
        initData();
        initListener();

        // The intent extra takes priority. Otherwise the mode comes from an app setting looked up
        // by index.
        if (getIntent().hasExtra(EXTRA_MODEL)) {
            mModel = getIntent().getIntExtra(EXTRA_MODEL, mModel);
        } else {
            mModel = LocalStoreSingleton.getInstance().getAppSettingByIndexWithServerIndex(84);
        }
        // The confirm button appears only in the two modes that let a non-leaf or several types be
        // chosen. In MODEL_ONLY_SELECT_END_NODE a leaf tap returns at once.
        lnlTopOp.setVisibility(mModel == MODEL_TOTAL_NODE_SINGLE || mModel == MODEL_MULTI_SELECT ? View.VISIBLE : View.INVISIBLE);
    }

    private void initView() {
        lnlTopBack = findViewById(R.id.lnlTopBack);
        lnlTopOp = findViewById(R.id.lnlTopOp);
        txvTopTitle = findViewById(R.id.txvTopTitle);
        viewPager = findViewById(R.id.viewPager);
        edtSearchType = findViewById(R.id.edtSearchType);

        // Hidden at first. onCreate sets the real visibility once the mode is known.
        lnlTopOp.setVisibility(View.INVISIBLE);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            txvTopTitle.setText("报事分类");
        } else {
            txvTopTitle.setText(title);
        }

        currentPageIndex = -1;
        mInflater = getLayoutInflater();
        viewList = new ArrayList<>();
        listViewList = new ArrayList<>();
        servicePagerAdapter = new ServicePagerAdapter(viewList);
        viewPager.setAdapter(servicePagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (ListView listView : listViewList) {
                    if (listView.getAdapter() != null) {
                        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initData() {
        StyleID = getIntent().getStringExtra("StyleID");
        // Loads the root level: parent ID 0 with no search text.
        runRunnable(StyleID, 0, "");
    }

    private void initListener() {
        lnlTopBack.setOnClickListener(view -> onBack());
        lnlTopOp.setOnClickListener(view -> {
            // Confirm returns only the first selected type. In MODEL_MULTI_SELECT, setBackSuccess
            // sends the whole list instead.
            if (mModel != MODEL_ONLY_SELECT_END_NODE && !mSelectTypeList.isEmpty()) {
                gotoResult(mSelectTypeList.get(0));
            } else {
                ToastUtil.show("请选择" + txvTopTitle.getText().toString().trim());
            }
        });
        edtSearchType.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            String value = edtSearchType.getText().toString().trim();
            closeKeyBoard();
            // Resets the pager before searching. The -1 index makes the result page become page 0,
            // and the search runs from the root with parent 0.
            currentPageIndex = -1;
            listViewList.clear();
            viewList.clear();
            servicePagerAdapter.notifyDataSetChanged();
            runRunnable(StyleID, 0, value);
            return true;
        });
    }

    /**
     * Starts an asynchronous type query for the children of parentID, filtered by value. The reply
     * arrives in onHttpSuccess with method "602003", and bindList then appends a page for it.
     */
    private void runRunnable(String StyleID, long parentID, String value) {
        //加载框显示
        showLoadingMessage();
        //查询方法
        BaseRequestBean requestBean = new BaseRequestBean();
        B_Service b_service = new B_Service();
        requestBean.t = b_service;
        requestBean.Data = b_service.getServiceType(StyleID, parentID, value);
        //执行查询
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String method) {
        super.onHttpSuccess(responseData, method);
        //返回结果处理
        if (responseData.NWRespCode.equals("-999")) {
            //查询异常，返回值-999
            rc.Code = -999;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.records == null) {
            rc.Code = -998;
            rc.Summary = "没有记录";
        }

        if (rc.Code > 0) {
            switch (method) {
                case "602003":
                    List list = responseData.Record;
                    if (list != null) {
                        //赋值
                        List<ServiceTypeE> listRecord = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Each record is re-serialised and parsed into ServiceTypeE, because
                            // it arrives as a generic JSONObject.
                            ServiceTypeE d = JSON.parseObject(((JSONObject) list.get(i)).toJSONString(), ServiceTypeE.class);
                            listRecord.add(d);
                        }

                        bindList(listRecord);

                        if (TextUtils.isEmpty(mParamValue)) {
                            runGetParam();
                        }

                    } else {
                        toastShow("没有记录", 0);
                    }
                    break;
                case "9904":
                    List list1 = responseData.Record;
                    try {
                        // Scans the parameter list for the entry whose ParamValueID is 23. The try
                        // block quietly ignores a missing list or a missing ID.
                        for (JSONObject jsonObject : (List<JSONObject>) list1) {
                            if (jsonObject.getInteger("ParamValueID") == 23) {
                                mParamValue = jsonObject.getString("ParamValue");
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        } else {
            toastShow(rc.Summary, 0);
            dialogDismiss();
        }
    }

    private void bindList(List<ServiceTypeE> list) {
        // Appends one level. For the first reply the index goes from -1 to 0, and after one child
        // fetch it goes from 0 to 1, matching the new page's position in viewList.
        currentPageIndex++;
        View view = mInflater.inflate(R.layout.basic_viewpager_service_get_type, null);
        viewList.add(view);
        ListView lsvType = view.findViewById(R.id.lsvType);
        listViewList.add(lsvType);
        // The adapter must learn about the new view before setCurrentItem can move to it. The list
        // adapter is attached afterwards, to the page just added.
        servicePagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPageIndex);
        ServiceTypeAdapter adapter = new ServiceTypeAdapter(this, list);
        listViewList.get(listViewList.size() - 1).setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        // Steps back one level. With one page open, the index falls from 0 to -1, so the screen
        // closes with RESULT_CANCELED. With two pages open, it falls from 1 to 0.
        currentPageIndex--;
        if (currentPageIndex < 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // The selection is dropped on the way back, since it belonged to the deeper level.
            mSelectTypeList.clear();
            viewPager.setCurrentItem(currentPageIndex);
            // The last page is removed 500 ms later, after the pager has been told to show the
            // earlier page, so the visible page is not taken out first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listViewList.remove(listViewList.size() - 1);
                    viewList.remove(viewList.size() - 1);
                    servicePagerAdapter.notifyDataSetChanged();
                }
            }, 500);
        }
    }

    private void closeKeyBoard() {
        // peekDecorView returns null if the window has no decor view yet. In that case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) ServiceGetType.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Pages are the views held in viewList. The adapter keeps a reference to that list rather than
     * a copy, so changes made by bindList, onBack and search appear after notifyDataSetChanged.
     */
    public class ServicePagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public ServicePagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;//构造方法，参数是我们的页卡，这样比较方便。
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);//删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {  //这个方法用来实例化页卡
            container.addView(mListViews.get(position), 0);//添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();//返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on each
            // notifyDataSetChanged. Without it, removed or cleared pages would stay on screen.
            return POSITION_NONE;
        }
    }

    /**
     * Shows one level's service types. Rows with IsLeaf == 0 get a right arrow and open the next
     * level. How leaves are marked and chosen depends on mModel.
     */
    private class ServiceTypeAdapter extends ArrayAdapter<ServiceTypeE> {
        final Context context;
        private LayoutInflater mInflater;
        private Drawable mArrow;

        public ServiceTypeAdapter(Context context, List<ServiceTypeE> list) {
            super(context, 0, list);
            mInflater = LayoutInflater.from(context);
            this.context = context;
            mArrow = ContextCompat.getDrawable(context, R.drawable.wo_icon_arrow_right);
            mArrow.setBounds(0, 0, mArrow.getIntrinsicWidth(), mArrow.getIntrinsicHeight());
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_select_servcie_type, parent, false);
                holder = new ViewHolder();
                holder.tvServiceType = convertView.findViewById(R.id.tv_service_type);
                holder.ivMenu = convertView.findViewById(R.id.iv_menu);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ServiceTypeE bean = getItem(position);
            holder.tvServiceType.setText(bean.ServiceTypeName);
            holder.ivMenu.setVisibility(View.GONE);

            // Resets left padding and the arrow on every bind, because recycled row views may
            // still carry the indent from a non-leaf row.
            holder.tvServiceType.setPadding(0, holder.tvServiceType.getPaddingTop(), holder.tvServiceType.getPaddingRight(), holder.tvServiceType.getPaddingBottom());
            holder.tvServiceType.setCompoundDrawables(null, null, bean.IsLeaf == 0 ? mArrow : null, null);

            switch (mModel) {
                // In both selectable modes every row, leaf or not, gets a checkbox. In
                // MODEL_TOTAL_NODE_SINGLE, checking one box clears the others, while
                // MODEL_MULTI_SELECT adds to the list.
                case MODEL_MULTI_SELECT:
                case MODEL_TOTAL_NODE_SINGLE:
                    holder.ivMenu.setVisibility(View.VISIBLE);
                    holder.ivMenu.setImageResource(isServiceTypeChecked(bean) ? R.drawable.service_chooseuser_checkbox_on : R.drawable.service_chooseuser_checkbox_off);
                    holder.ivMenu.setOnClickListener(v -> {
                        if (isServiceTypeChecked(bean)) {
                            for (int i = 0; i < mSelectTypeList.size(); i++) {
                                // Matches by ServiceTypeID rather than by object, so a type stays
                                // matched even if it is a different ServiceTypeE instance.
                                if (mSelectTypeList.get(i).ServiceTypeID == bean.ServiceTypeID) {
                                    mSelectTypeList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            if (mModel == MODEL_TOTAL_NODE_SINGLE) {
                                mSelectTypeList.clear();
                            }
                            mSelectTypeList.add(bean);
                        }
                        notifyDataSetChanged();
                    });
                    break;
                // Non-leaf rows have no checkbox, so they get a 16 dp indent instead.
                case MODEL_ONLY_SELECT_END_NODE:
                    if (bean.IsLeaf == 0) {
                        holder.tvServiceType.setPadding(DensityUtil.dp2px(mContext, 16.0F), holder.tvServiceType.getPaddingTop(), holder.tvServiceType.getPaddingRight(), holder.tvServiceType.getPaddingBottom());
                    } else {
                        holder.ivMenu.setVisibility(View.VISIBLE);
                        holder.ivMenu.setImageResource(isServiceTypeChecked(bean) ? R.drawable.service_chooseuser_checkbox_on : R.drawable.service_chooseuser_checkbox_off);
                    }
                    break;
            }

            convertView.setOnClickListener(v -> {
                // Opening a non-leaf row clears the selection and fetches its children as a new
                // page.
                if (bean.IsLeaf == 0) {
                    mSelectTypeList.clear();
                    runRunnable(StyleID, bean.ServiceTypeID, "");
                } else {
                    if (mModel == MODEL_ONLY_SELECT_END_NODE) {
                        notifyDataSetChanged();
                        //直接使用该值
                        gotoResult(bean);
                    } else {
                        // Tapping a leaf row body toggles it as the only selection, even in
                        // MODEL_MULTI_SELECT. Only the checkbox icon adds to an existing
                        // selection.
                        if (isServiceTypeChecked(bean)) {
                            mSelectTypeList.clear();
                        } else {
                            mSelectTypeList.clear();
                            mSelectTypeList.add(bean);
                        }
                        notifyDataSetChanged();
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public ImageView ivMenu;
            public TextView tvServiceType;
        }
    }

    /**
     * A null argument counts as checked. Otherwise a type is checked when some selected type has
     * the same ServiceTypeID.
     */
    private boolean isServiceTypeChecked(ServiceTypeE serviceType) {
        if (serviceType == null) {
            return true;
        }
        if (serviceType != null) {
            for (ServiceTypeE bean : mSelectTypeList) {
                if (bean.ServiceTypeID == serviceType.ServiceTypeID) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every result path comes here with an empty assigners string, apart from onActivityResult.
     */
    private void gotoResult(ServiceTypeE currentSelectType) {
        mCurrentType = currentSelectType;
        setBackSuccess("");
    }

    /**
     * MODEL_MULTI_SELECT returns the whole selection list as a Serializable extra. The other modes
     * return the ID, name and IsLeaf flag of mCurrentType, plus the assigners string.
     */
    private void setBackSuccess(String assigners) {
        Intent intent = new Intent();
        if (mModel == MODEL_MULTI_SELECT) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_MULTI_RESULT, (Serializable) mSelectTypeList);
            intent.putExtras(bundle);
        } else {
            intent.putExtra("ServiceTypeID", mCurrentType.ServiceTypeID);
            intent.putExtra("ServiceTypeName", mCurrentType.ServiceTypeName);
            intent.putExtra("ServiceLeaf", mCurrentType.IsLeaf);
            intent.putExtra(EXTRA_UPGRADE_ASSIGNERS, assigners);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 参数查询
     */
    private void runGetParam() {
        //加载框显示
        showLoadingMessage();

        //初始化
        BaseRequestBean requestBean = new BaseRequestBean();
        CheckParamBean bean = new CheckParamBean();
        requestBean.t = bean;

        //设置异步查询方法
        requestBean.Data = bean.getServiceParamType("60203006");
        //执行查询
        mHttpTask.doRequest(requestBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For this request code, an OK result passes the returned "Users" string back as the
        // assigners. Any other result closes the screen without setting a result.
        if (requestCode == RESULT_UPGRADE_ASSIGNERS) {
            if (resultCode == RESULT_OK) {
                String assigners = intent.getStringExtra("Users");
                LogUtil.d(assigners);
                setBackSuccess(assigners);
            } else {
                finish();
            }
        }
    }
}
