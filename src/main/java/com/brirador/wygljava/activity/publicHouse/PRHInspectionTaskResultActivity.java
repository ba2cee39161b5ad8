/*
 * Shows or records the result of one inspection item. initView decides the mode. A task opened
 * from a scan whose item is still uninspected becomes an editable form with up to three photos.
 * Otherwise the form is locked, and for inspected items the stored result is fetched and shown by
 * onLoadResultSuccess. Submitting validates the input, asks for confirmation and sends the result
 * through the presenter. Only after onSubmitSuccess are the photos uploaded against the item's ID,
 * and the screen then closes with RESULT_OK.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.delegate.http.upload.UploadObserver;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.GridPhotoWall;
import com.brirador.delegate.widget.photo.TakePhotoLayout;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskDetailBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskResultBean;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.MenuUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PRHInspectionTaskResultActivity extends BaseActivity
        implements PRHInspectionTaskResultContract.View {
    /**
     * File-kind code stamped on every uploaded photo.
     */
    private static final int FILE_KIND = 111;

    /**
     * Intent keys for the task and the selected item; both must be present, since initView
     * dereferences them without checks.
     */
    public static final String EXTRA_TASK = "extra_task";
    public static final String EXTRA_DETAIL = "extra_detail";

    @InjectPresenter
    private PRHInspectionTaskResultPresenter mPresenter;

    private PRHTaskBean mTaskBean;
    private PRHTaskDetailBean mDetailBean;

    CommonTitleView titleView;
    RadioGroup rgResult;
    EditText etContent;
    FrameLayout flPhoto;
    TakePhotoLayout takePhoto;
    GridPhotoWall gpwPhoto;
    TextView tvSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prh_inspection_task_result;
    }

    @Override
    protected void initView() {
        mTaskBean = (PRHTaskBean) getIntent().getSerializableExtra(EXTRA_TASK);
        mDetailBean = (PRHTaskDetailBean) getIntent().getSerializableExtra(EXTRA_DETAIL);

        titleView.setTitle(mDetailBean.ItemName);

        // Editing is allowed only when both conditions hold; the result radio defaults to normal
        // and photo capture is capped at three.
        if (mTaskBean.isFromScan && mDetailBean.ItemResult == 0) {
            // Sets up the photo picker with a label plus the stored precinct and user names.
            initTakePhoto(takePhoto, "公租房巡检", LocalStoreSingleton.getInstance().getPrecinctName(), LocalStoreSingleton.getInstance().getUserName());
            takePhoto.setMaxCount(3);
            rgResult.check(R.id.rb_normal);
        } else {
            // Read-only mode: the radio buttons and the remark field stop reacting to touch.
            for (int i = 0; i < rgResult.getChildCount(); i++) {
                rgResult.getChildAt(i).setClickable(false);
            }
            etContent.setFocusableInTouchMode(false);
            etContent.setFocusable(false);
            etContent.setClickable(false);

            switch (mDetailBean.ItemResult) {
                // Uninspected but not opened from a scan: the empty form is shown without a submit
                // button.
                case 0: {
                    tvSubmit.setVisibility(View.GONE);
                    break;
                }
                // Inspected items hide the submit button and photo capture, then fetch the saved
                // result; the photo frame stays hidden until that result turns out to have files.
                case 1:
                case 2: {
                    tvSubmit.setVisibility(View.GONE);
                    takePhoto.setVisibility(View.GONE);
                    flPhoto.setVisibility(View.GONE);

                    showLoading();
                    mPresenter.loadResult(mDetailBean.ID);
                    break;
                }
            }
        }
    }


    @Override
    protected void initData() {

    }

    /**
     * Click handler that the binding class attaches to the submit view.
     */
    public void onViewClicked() {
        checkParam();
    }

    private void checkParam() {
        // Captured before the dialog so the submitted remark is the text as it stood at validation
        // time.
        final String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入内容");
            return;
        }
        // An abnormal result needs at least one photo; a normal one may have none.
        if (rgResult.getCheckedRadioButtonId() == R.id.rb_exception
                && takePhoto.getFileList().isEmpty()) {
            ToastUtil.show("请选择异常附件");
            return;
        }

        DialogManager.getInstance().showWOConfirmDialog(mContext, "确定提交巡检结果?", "确定", "取消",
                new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View clickView) {
                        dialog.dismiss();
                        showLoading();
                        // Read when the user confirms: the normal button gives 1 and anything else
                        // gives 2, matching the ItemResult codes shown in the list.
                        int result = rgResult.getCheckedRadioButtonId() == R.id.rb_normal ?
                                1 : 2;
                        mPresenter.submitResult(mDetailBean.ID,
                                result,
                                content,
                                LocalStoreSingleton.getInstance().getUserId());
                    }
                });
    }

    @Override
    public void onLoadResultSuccess(PRHTaskResultBean bean) {
        // A null result leaves nothing to show, so the user is told and the screen is left.
        if (bean == null) {
            ToastUtil.show("获取巡检结果失败");
            AppManager.getInstance().detachLastActivity();
            return;
        }
        // Only codes 1 and 2 select a button; any other code leaves the radio group as it was.
        switch (bean.ItemResult) {
            case 1: {
                rgResult.check(R.id.rb_normal);
                break;
            }
            case 2: {
                rgResult.check(R.id.rb_exception);
                break;
            }
        }
        for (int i = 0; i < rgResult.getChildCount(); i++) {
            rgResult.getChildAt(i).setClickable(false);
        }

        etContent.setText(bean.ItemRemark);
        etContent.setFocusableInTouchMode(false);
        etContent.setFocusable(false);
        etContent.setClickable(false);

        LogUtil.d("--->" + bean.toString());
        // The photo frame was hidden in initView, so it is shown again only when the saved result
        // has files; each file ID becomes an image URL.
        if (bean.FileList != null && !bean.FileList.isEmpty()) {
            flPhoto.setVisibility(View.VISIBLE);
            gpwPhoto.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (PhotoE e : bean.FileList) {
                list.add(MenuUtils.GetImageUrlByID(e.ID));
            }
            gpwPhoto.notifyData(list);
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Runs after the result itself is saved. It emits true when there are no photos or the
        // upload succeeds, and false when the upload fails.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                if (takePhoto.getFileList().isEmpty()) {
                    emitter.onNext(true);
                } else {
                    // 上传附件
                    showLoading("上传附件");
                    // urls and takePhoto.getFileList() are parallel: entry i of each describes the
                    // same photo, which carries index i and the item ID as its server table ID.
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < takePhoto.getFileList().size(); i++) {
                        PhotoE photoE = new PhotoE();
                        photoE.FileKind = FILE_KIND;
                        photoE.FileName = takePhoto.getFileList().get(i);
                        photoE.FileIndex = i;
                        photoE.ServerTableID = mDetailBean.ID;
                        urls.add(B_Photo.getUploadUrl(photoE));
                    }
                    LogUtil.d("--->" + urls.toString());
                    UploadManager.getInstance().upload(urls,
                            takePhoto.getFileList(),
                            new UploadObserver() {
                                @Override
                                public void onProgress(long progress, long total, int currentIndex, int totalIndex, boolean done) {
                                }

                                @Override
                                public void onSuccess(List fileList) {
                                    emitter.onNext(true);
                                }

                                @Override
                                public void onNext(Object o) {
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    ToastUtil.show("上传附件失败!");
                                    emitter.onNext(false);
                                }
                            });
                }
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean isSuccess) {
                closeLoading();
                if (isSuccess) {
                    setResult(RESULT_OK);
                    ToastUtil.show("保存成功");
                    AppManager.getInstance().detachLastActivity();
                } else {
                    setResult(RESULT_OK);
                    ToastUtil.show("上传附件失败");
                    AppManager.getInstance().detachLastActivity();
                }
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                showErrorMsg(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
