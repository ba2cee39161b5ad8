/*
 * Backs the address book screen with two local-database operations on history records and one
 * server lookup through DelegateModel. Database work runs on the io scheduler and results arrive
 * on the main thread. There the view's loading indicator is closed before success or error is
 * shown. loadCommonUseUser reads the stored users, and updateCommonUseUser replaces the entry for
 * one user name.
 */
package com.brirador.delegate.ui;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.HistoryRecordBean;
import com.brirador.delegate.bean.UserBean;
import com.brirador.delegate.db.DaoSupport;
import com.brirador.delegate.db.DaoSupportFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressBookPresenter extends BasePresenter<AddressBookContract.View, DelegateModel> implements AddressBookContract.Presenter {

    @Override
    public void loadCommonUseUser() {
        Observable.create(new ObservableOnSubscribe<List<UserBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserBean>> emitter) throws Exception {
                // Each stored record is converted back to a UserBean, and the list, which may be
                // empty, is emitted once.
                DaoSupport dao = (DaoSupport) DaoSupportFactory.getInstance().getDao(HistoryRecordBean.class);
                List<HistoryRecordBean> result = dao.select(HistoryRecordBean.SQL_SELECT_ADDRESS_BOOK_COMMON_USE_USER);

                List<UserBean> users = new ArrayList<>();
                for (HistoryRecordBean bean : result) {
                    users.add(bean.getValue(UserBean.class));
                }
                emitter.onNext(users);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<UserBean> users) {
                        getView().closeLoading();
                        getView().onLoadCommonUseUserSuccess(users);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown inside subscribe, such as a failing query, arrive
                        // here, so the loading indicator is closed on both paths.
                        getView().closeLoading();
                        getView().showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void updateCommonUseUser(final UserBean bean) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                DaoSupport dao = (DaoSupport) DaoSupportFactory.getInstance().getDao(HistoryRecordBean.class);
                // The user name is formatted into the delete statement and the matching entries
                // are removed first. A new record wrapping the whole bean is then inserted, so
                // earlier entries for this name do not stay beside the new one.
                dao.delete(String.format(HistoryRecordBean.SQL_DELETE_ADDRESS_BOOK_COMMON_USE_USER_BY_USERNAME, bean.userName));
                dao.insert(new HistoryRecordBean(2, bean.userName, bean));

                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    // Every signal is ignored, so the caller gets no report of success or error
                    // from this save.
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Boolean s) { }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onComplete() { }
                });
    }

    @Override
    public void loadUserInfo(long woUserId) {
        // The model's HttpObserver splits the response into onSuccess and onFailure. Both close
        // the loading indicator that the activity opened before calling.
        getModel().loadUserInfoById(woUserId, new HttpObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                getView().closeLoading();
                getView().onLoadUserInfoSuccess(result);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }
}
