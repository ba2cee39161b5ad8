/*
 * Base for screens that use UploadTask. onCreate creates mHttpUpload, passing this screen as all
 * three of its arguments. The class gives do-nothing defaults for every upload and download step:
 * empty lists, a new BaseResponseData or a new ReturnCodeE. Each success or error end callback
 * closes the loading dialog and toasts the message it gets, so subclasses override only the steps
 * they need.
 */
package com.brirador.wygljava.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.UploadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that upload local records with their photos (mHttpUpload): each step does
 * nothing until the screen gives it; the end shows its message.
 */
public class BaseActivityUpload extends BaseActivity implements UploadTask.UploadImplements {

    protected UploadTask mHttpUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can use mHttpUpload only after calling super.onCreate.
        mHttpUpload = new UploadTask(this, this, this);
    }

    @Override
    public List Upload_GetList(ReturnCodeE rc) {
        return new ArrayList();
    }

    @Override
    public BaseResponseData Upload_Do(List list) {
        return new BaseResponseData();
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List list, int fileKind, ReturnCodeE rc) {
        return new ArrayList<>();
    }

    @Override
    public ReturnCodeE Upload_CallBack(List list) {
        return new ReturnCodeE();
    }

    @Override
    public void onUpload_Succ(String msg) {
        dialogDismiss();
        toastShow(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onUpload_Err(String msg) {
        dialogDismiss();
        toastShow(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public List<JSONObject> Down_GetIDList(ReturnCodeE rc) {
        return new ArrayList<>();
    }

    @Override
    public List<JSONObject> Down_GetList(List<JSONObject> idList, ReturnCodeE rc) {
        return new ArrayList<>();
    }

    @Override
    public ReturnCodeE Down_Save(List<JSONObject> list) {
        return new ReturnCodeE();
    }

    @Override
    public void onDown_Succ(String msg) {
        dialogDismiss();
        toastShow(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDown_Err(String msg) {
        dialogDismiss();
        toastShow(msg, Toast.LENGTH_SHORT);
    }
}
