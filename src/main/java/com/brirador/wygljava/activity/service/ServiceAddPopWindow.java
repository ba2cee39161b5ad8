/*
 * Shows a full-screen popup with a two-column grid of the ServicePopType entries for starting a
 * new flow. Entries are filtered and relabeled by the host activity and by company checks on
 * GlobalApplication. The constructor builds the layout, then the adapter, then the slide
 * animations; the animations need the screen height that init stores. showPopupWindow slides the
 * grid in and counts unsubmitted records on a background thread, and that count becomes the
 * tempStorage badge. Tapping an entry dismisses the popup and starts a flow screen with request
 * code 10, or the offline list with request code 12.
 */
package com.brirador.wygljava.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.bean.service.ServicePopType;
import com.brirador.wygljava.application.GlobalApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 新建流程弹出
 */
public class ServiceAddPopWindow extends PopupWindow {

    /**
     * Held weakly so the popup does not keep the activity reachable; every use goes through
     * getActivity or get().
     */
    private WeakReference<Activity> mActivityRef;

    private View contentView;

    private int mWidth;

    private int mHeight;

    /**
     * Milliseconds, used by both slide animations and, plus 50, as the delay before dismiss.
     */
    private long mDuration = 200;

    private TranslateAnimation mAnimIn;

    private TranslateAnimation mAnimOut;

    private RecyclerView recyclerView;

    private SimpleRecyclerAdapter<ServicePopType> mAdapter;

    private List<ServicePopType> mServiceList;

    /**
     * Unsubmitted record count set by initUnUpCountData; convert shows it on the tempStorage cell
     * only when above zero.
     */
    private int mOfflineCount;


    public ServiceAddPopWindow(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
        init();
        initAdapter();
        initAnimation();
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
            }
        });
    }

    private Activity getActivity() {
        return mActivityRef.get();
    }

    /**
     * Inflates without a parent, because the popup window itself hosts the view, and records the
     * screen size in pixels for initAnimation.
     */
    private void init() {
        //获取LayoutInflater对象
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        //加载pop窗口布局
        contentView = layoutInflater.inflate(R.layout.basic_pop_window_service_add, null);
        //获取屏幕宽和高
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;
        mHeight = outMetrics.heightPixels;

        //设置contentView
        setContentView(contentView);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Lets the window extend past the screen bounds, so the full-screen content is not clipped
        // to the display area.
        setClippingEnabled(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 设置能获取焦点
        setFocusable(true);
        // 外部点击事件起作用
        setOutsideTouchable(true);
        // 更新pop
        update();
        // A transparent background drawable; together with outside-touchable it lets touches
        // outside the content dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0));
        //设置动画风格
        setAnimationStyle(R.style.anim_pop_window);
    }

    private void initAdapter() {
        recyclerView = contentView.findViewById(R.id.recycler_view);
        mServiceList = new ArrayList<>();
        // Starts from every enum value in declaration order; the adapter and the click handler
        // share this list, so removals below keep grid positions and click lookups aligned.
        mServiceList.addAll(Arrays.asList(ServicePopType.values()));
        Activity act = mActivityRef.get();
        // name is a field on the shared enum constant, so the label set here stays in effect for
        // every later user of complain until reassigned. A ServiceList host with a menu bean
        // supplies its MenuName; otherwise the fixed default label is used.
        if (act instanceof ServiceList) {
            ServiceList sl = (ServiceList) act;
            if (sl.mMenuBean != null) {
                ServicePopType.complain.name = sl.mMenuBean.MenuName;
            } else {
                ServicePopType.complain.name = "投诉";
            }
        } else {
            ServicePopType.complain.name = "投诉";
        }

        // Each company check removes the service entry; if both checks hold, the second remove
        // finds nothing and leaves the list unchanged.
        if (GlobalApplication.getInstance().isCompanyShengGao()) {
            mServiceList.remove(ServicePopType.service);
            ServicePopType.advisory.name = "其他";
        }

        if (GlobalApplication.getInstance().isCompanyWuHanMeiHao()){
            mServiceList.remove(ServicePopType.service);
        }

        // Two columns, so for example five entries fill three rows with one cell in the last row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<ServicePopType>(getActivity(), mServiceList, R.layout.adapter_service_pop) {
            @Override
            protected void convert(ViewHolder holder, final ServicePopType item, int position) {
                holder.setText(R.id.tv_menu_name, item.name);
                holder.setImageRes(R.id.iv_service, item.icon);
                // Hidden first because view holders are recycled; without this, a reused cell
                // could keep a count shown for tempStorage.
                holder.setVisible(R.id.tv_count, View.GONE);
                if (item == ServicePopType.tempStorage && mOfflineCount > 0) {
                    holder.setVisible(R.id.tv_count, View.VISIBLE);
                    holder.setText(R.id.tv_count, mOfflineCount + "");
                }
            }
        });

        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The class set here serves the four flow types; tempStorage overrides it below.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ServiceAddFlowstyleW.getCls());
                // Dismissal only starts the exit animation and a delayed dismiss, so the activity
                // launch below happens at once.
                dismissPopupWindow();
                // Looks up the tapped entry in the filtered list rather than by enum ordinal, so
                // removed entries do not shift the mapping.
                switch (mServiceList.get(position)) {
                    case repair:
                        intent.putExtra("FlowStyleID", "w");
                        getActivity().startActivityForResult(intent, 10);
                        break;
                    case complain:
                        intent.putExtra("FlowStyleID", "8");
                        getActivity().startActivityForResult(intent, 10);
                        break;
                    case advisory:
                        intent.putExtra("FlowStyleID", "k");
                        getActivity().startActivityForResult(intent, 10);
                        break;
                    case service:
                        intent.putExtra("FlowStyleID", "j");
                        getActivity().startActivityForResult(intent, 10);
                        break;
                    case tempStorage:
                        intent.setClass(getActivity(), OffLineSaveListActivity.class);
                        getActivity().startActivityForResult(intent, 12);
                        break;
                }
            }
        });

    }


    /**
     * Created lazily inside the background task on first use and reused on later shows.
     */
    private B_Service_Sql bll;
    /**
     * Queries the unsubmitted list size on the io scheduler and emits one value; the main-thread
     * observer stores it and redraws every row. On error mOfflineCount keeps its previous value.
     */
    private void initUnUpCountData() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                if (bll == null) bll = new B_Service_Sql(getActivity());
                emitter.onNext(bll.getServiceCommitEList().size());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        mOfflineCount = integer;
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Entry runs from y = mHeight to 0, so with a 1920 px screen the grid starts 1920 px below its
     * place and rises; exit is the reverse, and fill-after holds the end position.
     */
    private void initAnimation() {
        mAnimIn = new TranslateAnimation(0, 0, mHeight, 0);
        mAnimIn.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimIn.setDuration(mDuration);
        mAnimIn.setFillAfter(true);

        mAnimOut = new TranslateAnimation(0, 0, 0, mHeight);
        mAnimOut.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimOut.setDuration(mDuration);
        mAnimOut.setFillAfter(true);
    }

    /**
     * Acts as a toggle; when already showing it calls dismiss directly, with no exit animation.
     */
    public void showPopupWindow(View view) {
        if (!isShowing()) {
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            recyclerView.startAnimation(mAnimIn);
            //获取未提交流程数量
            initUnUpCountData();
        } else {
            dismiss();
        }
    }

    /**
     * Waits mDuration + 50 = 250 ms so the 200 ms exit slide finishes before the window is
     * removed; does nothing if not showing.
     */
    public void dismissPopupWindow() {
        if (isShowing()) {
            recyclerView.startAnimation(mAnimOut);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, mDuration + 50);
        }

    }

    /**
     * Created as the popup is constructed, so it posts to the looper of the constructing thread,
     * where the delayed dismiss then runs.
     */
    private Handler handler = new Handler();


}
