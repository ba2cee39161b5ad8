/*
 * Shows the materials-management home screen as a three-column grid of menus and routes each menu
 * tap to a native activity or a web page. initView saves the intent's token, mode and user extras
 * into LocalManager and then builds the title bar, the list and its adapter. initData asks for
 * storage and camera permissions and then has WZMainPresenter load the menu, using one of two
 * requests picked by mode. The result comes back through onGetMenuSuccess, which refills the
 * shared mMenuList and can open one page chosen by the launch intent.
 */
package com.brirador.rcwz.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.MenuBean;
import com.brirador.rcwz.bean.MenuType;
import com.brirador.rcwz.global.LocalManager;
import com.brirador.rcwz.global.WZHelper;
import com.brirador.rcwz.global.WebRoute;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.permission.PermissionHelper;
import com.brirador.rcwz.utils.AppUtil;
import com.brirador.rcwz.utils.FileLogUtil;
import com.brirador.rcwz.widget.CommonTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物资首页
 */
public class WZMainActivity extends BaseActivity implements WZMainContract.View {

    /**
     * Intent extra keys read in initView; the account, user, ex-id and mode keys are read only
     * when EXTRA_MODE is present.
     */
    public static final String EXTRA_TOKEN = "extra_token";
    public static final String EXTRA_PAGE_PARAM = "extra_page_param";
    public static final String EXTRA_EX_ID = "extra_ex_id";
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_ACCOUNT = "extra_account";
    public static final String EXTRA_USER_NAME = "extra_user_name";
    public static final String EXTRA_USER_ID = "extra_user_id";
    private String mToken = "";
    /**
     * 0 means no page to open after the menu loads; values 1 to 5 each open a page in
     * onGetMenuSuccess.
     */
    private int mPageParam = 0;
    private String account = "";
    private String userName = "";
    /**
     * Stays "1" unless the intent supplies EXTRA_MODE; "1" selects the loadMenu request in
     * initData, any other value selects getMenuList.
     */
    private String mode = "1";
    private int userId;

    @InjectPresenter
    private WZMainPresenter mPresenter;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so updates clear and refill it instead of
     * replacing it.
     */
    private List<MenuBean> mMenuList;
    private SimpleRecyclerAdapter<MenuBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_wz_main;
    }

    @Override
    protected void initView() {
        // The MAC is stored on every start, whether or not any extras are present.
        LocalManager.getInstance().storeMac(AppUtil.getMac(this));
        if (getIntent().hasExtra(EXTRA_TOKEN)){
            mToken = getIntent().getStringExtra(EXTRA_TOKEN);
            LocalManager.getInstance().storeJWTToken(mToken);
        }
        if (getIntent().hasExtra(EXTRA_MODE)){
            String exId = getIntent().getStringExtra(EXTRA_EX_ID);
            LocalManager.getInstance().storeExId(exId);
            mode = getIntent().getStringExtra(EXTRA_MODE);
            LocalManager.getInstance().storeMode(mode);
            account = getIntent().getStringExtra(EXTRA_ACCOUNT);
            LocalManager.getInstance().storeAccount(account);
            userName = getIntent().getStringExtra(EXTRA_USER_NAME);
            LocalManager.getInstance().storeUserName(userName);
            // -999 is stored when the mode extra is present but the user id extra is not.
            userId = getIntent().getIntExtra(EXTRA_USER_ID,-999);
            LocalManager.getInstance().storeUserId(userId);
        }

        // Falls back to the current value, 0, so a launch without this extra opens no extra page.
        mPageParam = getIntent().getIntExtra(EXTRA_PAGE_PARAM,mPageParam);

        titleView.setTitle("物资管理")
                .setTitleColor(R.color.wz_color_66645D)
                .setTitleSize(15)
                .showBack(true)
                .setRightImage(R.drawable.wz_bt_scan)
                .setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startQRCode();
                    }
                });
        initRecycler();
        initAdapter();
    }

    /**
     * Must run after initRecycler, because the adapter is attached to the view that initRecycler
     * configured.
     */
    private void initAdapter() {
        mMenuList = new ArrayList<>();
        mAdapter = new SimpleRecyclerAdapter<MenuBean>(mContext, mMenuList, R.layout.wz_adapter_wz_menu) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                holder.setText(R.id.tv_menu, menuBean.MenuName);
                // The icon is looked up from the menu bean on each bind, so a reused cell always
                // gets either a mapped icon or the default one.
                int resourceId = WZHelper.convertMenuId(mContext, menuBean);
                // -1 means the menu has no mapped icon, so the layout's default icon is shown.
                if (resourceId != -1) {
                    holder.setImageRes(R.id.iv_menu, resourceId);
                } else {
                    holder.setImageRes(R.id.iv_menu, R.drawable.wz_pic_default);
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position counts the list's refresh header row, so subtracting one
                // gives the index in mMenuList; position 1 is the first menu.
                parseMenu(mMenuList.get(position - 1));
            }
        });
    }

    private void initRecycler() {
        // Three columns, so six menus fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setRefreshProgressStyle(25);
        recyclerView.setLoadingMoreProgressStyle(25);

        //实现了系统的LayoutManager的RecyclerView，可以通过这种方式调用调用，设置是否显示下拉刷新的时间
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Load-more is off, so pull-to-refresh is the only way the list reloads from the user.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reruns the whole load, including the permission request.
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Menu ids that parseMenuType cannot map, or types with no case, are ignored silently.
     */
    private void parseMenu(MenuBean menuBean) {
        MenuType menuType = MenuType.parseMenuType(menuBean.MenuID);
        if (menuType == null) {
            return;
        }

        Intent intent = new Intent();

        switch (menuType) {
            case MENU_PUT_OUT:
                WebRoute.startWebPage(mContext, "inStock", null);
                break;
            case MENU_MATERIAL_RECEIVE:
                intent.setClass(mContext, MaterialReceiveActivity.class);
                break;
            case MENU_MATERIAL_OUTBOUND:
                WebRoute.startWebPage(mContext, "outStock",null);
                break;
            case MENU_ASSETS_APPLY:
                WebRoute.startWebPage(mContext, "assetClaim", null);
                break;
            case MENU_ASSETS_APPLY_CHECK:
                intent.setClass(mContext, AssetsReceiveCheckActivity.class);
                break;
            case MENU_TOOLS_APPLY:
                intent.setClass(mContext, ToolsBorrowActivity.class);
                break;
            // The extra tells AddAssetsActivity which page type to show; here it is 2.
            case MENU_ASSETS_RECORD:
                intent.setClass(mContext, AddAssetsActivity.class);
                intent.putExtra("extra_assets_page_type",2);
                break;
            case MENU_ASSETS_CHECK:
                intent.setClass(mContext, AssetsInventoryActivity.class);
                break;
            case MENU_EMERGENCY_OUTBOUND:
                WebRoute.startWebPage(mContext, "urgentOutStockDetails", null);
                break;
            case MENU_MATERIAL_CHECK_PLAN:
                intent.setClass(mContext, MaterialInventoryActivity.class);
                break;
            case MENU_RECEIVE_MATERIAL:
                WebRoute.startWebPage(mContext, "receiveMateriels", null);
                break;
            default:
                return;
        }

        // Web pages are opened directly; only native pages set a component
        if (intent.getComponent() == null){
            return;
        }
        startActivity(intent);
    }

    /**
     * The menu request is sent only after all three permissions are granted; a denial shows the
     * tips dialog and the list stays empty.
     */
    @Override
    protected void initData() {
        PermissionHelper.requestPermission(this, new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"}, new PermissionHelper.OnRequestPermissionListener() {
            @Override
            public void onPermissionGranted(Context context) {
                // The loading view opened here is closed by the presenter on both success and
                // failure.
                showLoading();

                // Only whether a token was passed is logged; its value is masked as "***".
                FileLogUtil.getInstance().setAppendFile(mContext, "传入的Token----->" + (TextUtils.isEmpty(mToken) ? "" : "***"));
                String token = LocalManager.getInstance().getJWTToken();
                if (TextUtils.isEmpty(token)){
                    token = "YOUR_JWT_TOKEN";
                }
                FileLogUtil.getInstance().setAppendFile(mContext, "Token----->" + (TextUtils.isEmpty(token) ? "" : "***"));

                // mode decides the request: "1" sends fixed account and password arguments plus
                // the token, anything else asks by mode alone.
                if (mode.equals("1")){
                    mPresenter.loadMenu("admin","1",token,mode);
                }else {
                    mPresenter.getMenuList(mode);
                }
            }

            @Override
            public void onPermissionDenied(Context context) {
                PermissionHelper.showTipsDialog(context);
            }
        });
    }

    @Override
    protected void parseQRCode(String qrCode) {
        WZHelper.parseQrCode(mContext, qrCode, null);
    }

    /**
     * Called on every successful load, including each pull-to-refresh, after the presenter has
     * closed the loading view.
     */
    @Override
    public void onGetMenuSuccess(List<MenuBean> menuList) {
        mMenuList.clear();
        mMenuList.addAll(menuList);
        mAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
        // Both indicators are ended, so neither spinner stays on the screen.
        recyclerView.loadMoreComplete();

        // A value of 0 means the launch intent asked for no page, so the method stops after the
        // list refresh.
        if (mPageParam == 0){
            return;
        }

        Intent intent = new Intent();
        switch (mPageParam){
            case 1:
                // Cases 1 and 2 open web pages directly, while cases 3 to 5 start native
                // activities.
                WebRoute.startWebPage(mContext, "inStock",null);
                break;
            case 2:
                WebRoute.startWebPage(mContext, "outStock",null);
                break;
            case 3:
                intent.setClass(mContext, MaterialInventoryActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent.setClass(mContext, AssetsInventoryActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent.setClass(mContext, TodoMattersActivity.class);
                startActivity(intent);
                break;
            default:
                // An unknown value returns before the reset, so mPageParam keeps that value.
                return;
        }

        // Reset so a later refresh does not open the same page again; for example, with value 3
        // the inventory screen opens once and later loads only update the grid.
        mPageParam = 0;
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        super.showErrorMsg(errorCode, errorMsg);
        // A failed load also ends the refresh, so pull-to-refresh can run again.
        recyclerView.refreshComplete();
    }
}
