/*
 * Searches users online through the model's HTTP call and reports each outcome to the view. It
 * also keeps the local history of keywords. All history work runs on the io scheduler through the
 * DaoSupport for HistoryRecordBean, and the result is handled on the main thread. Loading the
 * history turns each address book search record into a UserBean with only userName set. Updating
 * deletes the matching records and inserts the keyword again, while clearing deletes all address
 * book search records.
 */
package com.brirador.delegate.ui.fragment;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.HistoryRecordBean;
import com.brirador.delegate.bean.UserBean;
import com.brirador.delegate.bean.work_order.WOWrapperOrderBean;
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

/**
 * Presenter for the user search screen: paged online search, and the local history of keywords
 * (address book search records), whose rows are shown as users named by the keyword.
 */
public class UserSearchPresenter extends BasePresenter<UserSearchContract.View, DelegateModel>
        implements UserSearchContract.Presenter
{

    @Override
    public void loadUserSearchOffline()
    {
        // The query and the mapping run on an io thread; the view callbacks run on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<List<UserBean>>()
        {
            @Override
            public void subscribe(ObservableEmitter<List<UserBean>> emitter) throws Exception
            {
                DaoSupport<HistoryRecordBean> daoSupport =
                        DaoSupportFactory.getInstance().getDao(HistoryRecordBean.class);
                List<UserBean> users = new ArrayList<>();
                for (HistoryRecordBean bean : daoSupport.select(HistoryRecordBean.SQL_SELECT_ADDRESS_BOOK_SEARCH))
                {
                    UserBean user = new UserBean();
                    // The record's Record text becomes the user's name; no other field of UserBean
                    // is filled.
                    user.userName = bean.Record;
                    users.add(user);
                }
                emitter.onNext(users);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserBean>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }

                    @Override
                    public void onNext(List<UserBean> users)
                    {
                        // Loading is closed before the list is delivered. An exception from the
                        // DAO goes to onError instead.
                        getView().closeLoading();
                        getView().onLoadUserSearchOfflineSuccess(users);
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

    @Override
    public void loadUserSearchOnline(String key, int pageNum, int pageSize)
    {
        // key, pageNum and pageSize are passed straight to the model.
        getModel().searchUserFromServer(key, pageNum, pageSize, new HttpObserver<WOWrapperOrderBean<UserBean>>()
        {
            @Override
            public void onSuccess(WOWrapperOrderBean<UserBean> result)
            {
                getView().closeLoading();
                getView().onLoadUserSearchOnlineSuccess(result);
            }

            @Override
            public void onFailure(String code, Throwable t)
            {
                getView().closeLoading();
                // The view gets the failure code together with the message.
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
    public void clearHistoryRecord()
    {
        // A null keyword means nothing is inserted again, and runOnDao reports the clear to the
        // view.
        runOnDao(HistoryRecordBean.SQL_DELETE_ADDRESS_BOOK_SEARCH, null);
    }

    @Override
    public void updateHistoryRecord(String keyword)
    {
        // Doubling single quotes keeps the keyword inside a single-quoted SQL literal; for
        // example, O'Neil becomes O''Neil. The unescaped keyword is the one stored.
        runOnDao(String.format(HistoryRecordBean.SQL_DELETE_ADDRESS_BOOK_SEARCH_BY_KEYWORD,
                keyword == null ? null : keyword.replace("'", "''")), keyword);
    }

    /**
     * Runs the delete and, with a keyword, stores it again as the newest record. Only clearing
     * reports back to the view.
     */
    private void runOnDao(final String deleteSql, final String keyword)
    {
        Observable.create(new ObservableOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception
            {
                DaoSupport<HistoryRecordBean> daoSupport =
                        DaoSupportFactory.getInstance().getDao(HistoryRecordBean.class);
                // Deleting first stops the same keyword from being stored twice.
                daoSupport.delete(deleteSql);
                if (keyword != null)
                {
                    daoSupport.insert(new HistoryRecordBean(HistoryRecordBean.TYPE_ADDRESS_BOOK_SEARCH, keyword, keyword));
                }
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
                    public void onNext(Boolean ok)
                    {
                        // An update reports nothing on success and does not close loading; only a
                        // clear does.
                        if (keyword == null)
                        {
                            getView().closeLoading();
                            getView().onClearHistoryRecordSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Errors from both clearing and updating reach the view here.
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
