/*
 * Backs the work-order search screen in two parts. Five list loaders pass a keyword and a page to
 * the model and relay each result, failure or finish to the view. The remaining methods keep the
 * search history in a local table. Each history method runs its database step on the RxJava io
 * scheduler and delivers the outcome on the Android main thread, so every view call in them
 * happens on the UI thread. updateHistory deletes stored records matching the keyword before
 * inserting it again, clearHistory deletes the work-order search records, and loadHistoryRecord
 * reads them back as plain strings.
 */
package com.brirador.delegate.ui.fragment;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.HistoryRecordBean;
import com.brirador.delegate.bean.work_order.WOWrapperOrderBean;
import com.brirador.delegate.bean.work_order.WorkOrderBean;
import com.brirador.delegate.db.DaoSupport;
import com.brirador.delegate.db.DaoSupportFactory;
import com.brirador.delegate.ui.DelegateModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchPresenter extends BasePresenter<OrderSearchContract.View, DelegateModel>
        implements OrderSearchContract.Presenter
{

    @Override
    public void loadTodoOrderList(long userId, String userOrgId, String key, int pageNum, int pageSize)
    {
        // Searches only by keyword and paging: the six nulls leave the model's other filter
        // arguments unset. On success the whole paged wrapper goes to the view. On failure the
        // view gets the code and the throwable's message, which may be null. onFinish lets the
        // view end its loading state.
        getModel().loadTodoOrderList(userId, userOrgId, null, null, null, null,
                null, null, key, pageNum, pageSize, new HttpObserver<WOWrapperOrderBean<WorkOrderBean>>()
                {
                    @Override
                    public void onSuccess(WOWrapperOrderBean<WorkOrderBean> baseBean)
                    {
                        getView().onLoadOrderListSuccess(baseBean);
                    }

                    @Override
                    public void onFailure(String code, Throwable t)
                    {
                        getView().showErrorMsg(code, t.getMessage());
                    }

                    @Override
                    public void onFinish()
                    {
                        getView().onHttpFinish();
                    }
                });
    }

    @Override
    public void loadOverviewOrderList(long userId, String userOrgId, String key, int pageNum, int pageSize)
    {
        // Same flow as loadTodoOrderList but against the overview list; results land in the same
        // onLoadOrderListSuccess callback that every loader here uses.
        getModel().loadOverviewOrderList(userId, userOrgId, null, null, null, null,
                null, null, key, pageNum, pageSize, new HttpObserver<WOWrapperOrderBean<WorkOrderBean>>()
                {
                    @Override
                    public void onSuccess(WOWrapperOrderBean<WorkOrderBean> baseBean)
                    {
                        getView().onLoadOrderListSuccess(baseBean);
                    }

                    @Override
                    public void onFailure(String code, Throwable t)
                    {
                        getView().showErrorMsg(code, t.getMessage());
                    }

                    @Override
                    public void onFinish()
                    {
                        getView().onHttpFinish();
                    }
                });
    }

    @Override
    public void loadMyHandleOrderList(long userId, String userOrgId, String key, int pageNum, int pageSize)
    {
        // Same flow as loadTodoOrderList but against the list the user handles, sharing the view's
        // single success, error and finish callbacks.
        getModel().loadMyHandleOrderList(userId, userOrgId, null, null, null, null,
                null, null, key, pageNum, pageSize, new HttpObserver<WOWrapperOrderBean<WorkOrderBean>>()
                {
                    @Override
                    public void onSuccess(WOWrapperOrderBean<WorkOrderBean> baseBean)
                    {
                        getView().onLoadOrderListSuccess(baseBean);
                    }

                    @Override
                    public void onFailure(String code, Throwable t)
                    {
                        getView().showErrorMsg(code, t.getMessage());
                    }

                    @Override
                    public void onFinish()
                    {
                        getView().onHttpFinish();
                    }
                });
    }

    @Override
    public void loadSendToMeOrderList(long userId, String userOrgId, String key, int pageNum, int pageSize)
    {
        // Same flow as loadTodoOrderList but against the list sent to the user, with identical
        // null filters and callbacks.
        getModel().loadSendToMeOrderList(userId, userOrgId, null, null, null, null,
                null, null, key, pageNum, pageSize, new HttpObserver<WOWrapperOrderBean<WorkOrderBean>>()
                {
                    @Override
                    public void onSuccess(WOWrapperOrderBean<WorkOrderBean> baseBean)
                    {
                        getView().onLoadOrderListSuccess(baseBean);
                    }

                    @Override
                    public void onFailure(String code, Throwable t)
                    {
                        getView().showErrorMsg(code, t.getMessage());
                    }

                    @Override
                    public void onFinish()
                    {
                        getView().onHttpFinish();
                    }
                });
    }

    @Override
    public void loadBackAccessOrderList(long userId, String userOrgId, String key, int pageNum, int pageSize)
    {
        // Same flow as loadTodoOrderList but against the back-access list, with identical null
        // filters and callbacks.
        getModel().loadBackAccessOrderList(userId, userOrgId, null, null, null, null,
                null, null, key, pageNum, pageSize, new HttpObserver<WOWrapperOrderBean<WorkOrderBean>>()
                {
                    @Override
                    public void onSuccess(WOWrapperOrderBean<WorkOrderBean> baseBean)
                    {
                        getView().onLoadOrderListSuccess(baseBean);
                    }

                    @Override
                    public void onFailure(String code, Throwable t)
                    {
                        getView().showErrorMsg(code, t.getMessage());
                    }

                    @Override
                    public void onFinish()
                    {
                        getView().onHttpFinish();
                    }
                });
    }

    /**
     * Reads every record matched by the work-order search query and maps each to its Record text,
     * keeping the order that select returns. An empty table yields an empty list rather than an
     * error. An exception thrown inside subscribe, such as a failed query, is routed by
     * Observable.create to onError, which closes the loading indicator and shows the message.
     */
    @Override
    public void loadHistoryRecord()
    {
        Observable.create(new ObservableOnSubscribe<List<String>>()
        {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception
            {
                DaoSupport<HistoryRecordBean> daoSupport =
                        DaoSupportFactory.getInstance().getDao(HistoryRecordBean.class);
                List<HistoryRecordBean> listHistory = daoSupport.select(HistoryRecordBean.SQL_SELECT_WORK_ORDER_SEARCH);
                List<String> listHistoryStr = new ArrayList<>();
                for (HistoryRecordBean bean : listHistory)
                {
                    listHistoryStr.add(bean.Record);
                }
                emitter.onNext(listHistoryStr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(List<String> listHistory)
                    {
                        // The loading indicator is closed on both the success and error paths, so
                        // a history load never leaves it showing.
                        getView().closeLoading();
                        getView().onLoadHistorySuccess(listHistory);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        getView().closeLoading();
                        getView().showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
    }

    /**
     * Saves a keyword by deleting records that match it through the formatted delete statement,
     * then inserting it as a new record. The delete has to come first, or a repeated keyword would
     * be stored again beside its earlier record. The outcome is only logged, and no view method is
     * called.
     */
    @Override
    public void updateHistory(String history)
    {
        Observable.create(new ObservableOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception
            {
                DaoSupport<HistoryRecordBean> daoSupport =
                        DaoSupportFactory.getInstance().getDao(HistoryRecordBean.class);
                // The keyword is formatted straight into SQL text, so its quotes are doubled
                // before it is inserted.
                String sql = String.format(HistoryRecordBean.SQL_DELETE_WORK_ORDER_SEARCH_BY_KEYWORD,
                        escapeSqlLiteral(history));
                daoSupport.delete(sql);
                daoSupport.insert(new HistoryRecordBean(3, history, history));
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(Boolean aBoolean)
                    {
                        LogUtil.d("---->更新数据库成功");
                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
    }

    /**
     * Doubles each single quote so the value stays inside a quoted SQL string literal. For
     * example, it's becomes it''s, and null is returned unchanged.
     */
    private static String escapeSqlLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Deletes the work-order search records in the background. Then, on the main thread, it closes
     * the loading indicator and tells the view the history is gone; a failing delete shows the
     * error message instead.
     */
    @Override
    public void clearHistory()
    {
        Observable.create(new ObservableOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception
            {
                DaoSupport<HistoryRecordBean> daoSupport =
                        DaoSupportFactory.getInstance().getDao(HistoryRecordBean.class);
                daoSupport.delete(HistoryRecordBean.SQL_DELETE_WORK_ORDER_SEARCH);
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(Boolean aBoolean)
                    {
                        getView().closeLoading();
                        getView().onClearHistorySuccess();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        getView().closeLoading();
                        getView().showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
    }
}
