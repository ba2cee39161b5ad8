/*
 * Lets staff pass or refuse the move-in review of each waiting customer. initData converts the
 * stored precinct into an HGJ community. convertCommunityId stores that id and loads the
 * customers. Each row's pass or refuse button opens loading and sends startHouseReview with status
 * 1 or 2. popPassDialog or popRefuseDialog then reloads the list with the stored id and shows the
 * result. mCommunityId is the one state these steps share: it is set once by the conversion and
 * read by every reload.
 */
package com.brirador.wygljava.mvpmodule.houseReview;

import android.view.View;
import android.widget.ListView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;
import com.brirador.delegate.bean.hui_guan_jia.HouseCustomerBean;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 入伙查验: the customers of the current precinct's community waiting for the move-in review
 * (MainActivity, menu 7716, and a push message); each is passed or refused.
 */
public class HouseReviewActivity extends BaseActivity implements HouseReviewContract.View {

    /**
     * The conversion type of a precinct of this app into an HGJ community.
     */
    private static final int TYPE_PRECINCT = 1;
    /**
     * 1 passes the review and 2 refuses it, the values startHouseReview sends as status.
     */
    private static final int STATUS_PASS = 1;
    private static final int STATUS_REFUSE = 2;

    CommonTitleView titleView;
    ListView lvHouseCustomer;

    @InjectPresenter
    private HouseReviewPresenter mPresenter;

    /**
     * Stays 0 until convertCommunityId runs; rows, and so any review, only exist after a list was
     * loaded with it, so popResult never reloads with 0.
     */
    private long mCommunityId;
    private List<HouseCustomerBean> mCustomerList;
    private SimpleListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_review;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_view);
        lvHouseCustomer = findViewById(R.id.lv_house_customer);
        titleView.setTitle(getString(R.string.title_house_review));
        mCustomerList = new ArrayList<>();
        mAdapter = new SimpleListAdapter<HouseCustomerBean>(this, mCustomerList, R.layout.item_house_customer) {
            @Override
            public void convert(ViewHolder holder, final HouseCustomerBean bean, int position) {
                holder.setText(R.id.tv_house_name, bean.houseName);
                holder.setText(R.id.tv_customer_name, bean.customerName);
                holder.setOnClickListener(R.id.tv_pass, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        review(bean, STATUS_PASS);
                    }
                });
                holder.setOnClickListener(R.id.tv_refuse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        review(bean, STATUS_REFUSE);
                    }
                });
            }
        };
        lvHouseCustomer.setAdapter(mAdapter);
    }

    /**
     * Loading stays open until the presenter answers with a result dialog or an error.
     */
    private void review(HouseCustomerBean bean, int status) {
        showLoading();
        mPresenter.startHouseReview(bean.customerId, status);
    }

    @Override
    protected void initData() {
        showLoading();
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        mPresenter.getConvertCommunityInfo(TYPE_PRECINCT, store.getPrecinctID(), store.getUserId());
    }

    @Override
    public void convertCommunityId(CommunityBean community) {
        // Kept so the reload after each review uses the same community.
        mCommunityId = community.communityId;
        mPresenter.getHouseCustomerList(mCommunityId);
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        // The community conversion leaves loading open on failure.
        closeLoading();
        super.showErrorMsg(errorCode, errorMsg);
    }

    @Override
    public void loadHouseCustomerList(List<HouseCustomerBean> list) {
        // Refilled in place because the adapter holds this list; a null answer empties it.
        mCustomerList.clear();
        if (list != null) {
            mCustomerList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void popPassDialog() {
        popResult(getString(R.string.house_review_passed));
    }

    @Override
    public void popRefuseDialog() {
        popResult(getString(R.string.house_review_refused));
    }

    /**
     * The review leaves loading open on success: it stays while the list reloads.
     */
    private void popResult(String message) {
        // The reload starts before the dialog opens, so the list refreshes behind it whether or
        // not the dialog is dismissed.
        mPresenter.getHouseCustomerList(mCommunityId);
        DialogManager.getInstance().showConfirmNoCancelAndTitleDialog(this, message, new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View view) {
                dialog.dismiss();
            }
        });
    }
}
