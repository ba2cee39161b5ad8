/*
 * Builds photo records, upload and download addresses and list requests for files. getUploadPhotos
 * turns file names into PhotoE records numbered by position. Both getUploadUrl methods replace the
 * file name with a random UUID that keeps the original extension. The first targets the
 * "TestOnline.aspx" server page; the second targets the stored server URL, with a file ID taken
 * from a service record according to photo type. getFiles fills the instance's request bean t,
 * whose t field the constructor points back at this object.
 */
package com.brirador.wygljava.agent.data.bean.Photo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.globle.SubDbManager;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.equip.ServicesE_Return;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HDZCUtils;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.MenuUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 文件
 *
 */
public class B_Photo extends BBase {

    public int Code;
    public String Summary;

    /**
     * One bean per instance: each getFiles call overwrites t.Data and returns this same object.
     */
    BaseRequestBean t = new BaseRequestBean<B_Photo>();

    /**
     * 文件
     */
    public B_Photo() {
        t.t = this;
    }

    /**
     * 根据外键、通行图片的类型得到 PhotoE 列表
     *
     * @param ServerTableID 服务器表名ID
     * @param FileKind      文件类型ID
     * @param FileNames     图片名列表
     * @return PhotoE 列表
     */
    public static List<PhotoE> getUploadPhotos(long ServerTableID, short FileKind, List<String> FileNames) {
        List<PhotoE> photoEs = new ArrayList<>();
        // A non-positive table ID or a null list gives an empty list, never null.
        if (ServerTableID <= 0 || FileNames == null) {
            return photoEs;
        }

        for (int i = 0; i < FileNames.size(); i++) {
            PhotoE photoE = new PhotoE();
            photoE.ServerTableID = ServerTableID;
            photoE.FileKind = FileKind;
            photoE.FileName = FileNames.get(i);
            // FileIndex is the position in the input, so names ["a.jpg","b.jpg"] get indexes 0 and
            // 1; IsUpLoad starts at 0.
            photoE.FileIndex = i;
            photoE.IsUpLoad = 0;
            photoEs.add(photoE);
        }
        return photoEs;
    }

    /**
     * 照片列表
     */
    public BaseRequestBean getFiles(long FileID) {
        // APICode is set on this instance before the request data is built, and stays set
        // afterwards.
        APICode = "9902";
        HashMap<String, String> aData = getReqData();
        aData.put("FileID", String.valueOf(FileID));
        t.Data = aData;
        return t;
    }

    /**
     * 获取上传照片的路径
     */
    public static String getUploadUrl(PhotoE photoE) {
        //判断文件是否有扩展名
        String Guid = "";
        try {
            // Keeps the extension from the last dot, e.g. "a.jpg" gives ".jpg"; with no dot,
            // lastIndexOf gives -1 and substring throws, which is caught and leaves the extension
            // empty.
            Guid = photoE.FileName.substring(photoE.FileName.lastIndexOf("."));
        } catch (Exception ignore) {
        }

        if (Guid == null || Guid.equals("")) {
            Guid = "";
        }
        // E.g. "a.jpg" becomes a random UUID followed by ".jpg".
        Guid = UUID.randomUUID() + Guid;
        // The generated name fills the FileName parameter, while photoE.Guid fills the Guid
        // parameter.
        return String.format("%s?Code=1&FileKind=%s&ServerTableID=%s&FileIndex=%s&UserID=%s&FileName=%s&Guid=%s&SubDBConfigID=" + LocalStoreSingleton.getInstance().getSubDBConfigID(),
                MenuUtils.GetServerUrl("TestOnline.aspx"),
                photoE.FileKind,                                                                    //图片模块类型
                photoE.ServerTableID,                                                               //表名ID
                photoE.FileIndex,                                                                   //文件索引
                LocalStoreSingleton.getInstance().getUserId(),                                      //用户id
                Guid,                                                                               //文件名
                photoE.Guid
        );
    }

    /**
     * 客户标准 获取上传照片的路径
     */
    public static String getUploadUrl(PhotoE photoE, BaseResponseData gGCLog) {
        //判断文件是否有扩展名
        String Guid = "";

        ServicesE_Return ServicesReturn;
        // Reads the first element of gGCLog.Record as a JSONObject; an empty Record or an element
        // of another type throws.
        ServicesReturn = JSON.parseObject(((JSONObject) gGCLog.Record.get(0)).toJSONString(), ServicesE_Return.class);

        try {
            Guid = photoE.FileName.substring(photoE.FileName.lastIndexOf("."));
        } catch (Exception ignore) {
        }

        if (Guid == null || Guid.equals("")) {
            Guid = "";
        }
        Guid = UUID.randomUUID() + Guid;

        // PhotoType must not be null here, since equals is called on it; "2", "3", "5", "4" and
        // "6" pick report, handling, closing form, acceptance and third-unit IDs, and any other
        // value picks PhotoAnnexID.
        long mFileID = photoE.PhotoType.equals("2")
                ? ServicesReturn.ReportPhoto                   //上报照片
                : photoE.PhotoType.equals("3")
                ? ServicesReturn.DealPhoto                     //处理照片
                : photoE.PhotoType.equals("5")
                ? ServicesReturn.ConfirmationForm              //闭合单据
                : photoE.PhotoType.equals("4")
                ? ServicesReturn.AcceptancePhoto               //验收照片
                : photoE.PhotoType.equals("6")
                ? ServicesReturn.ThirdUnitPhoto                //第三单位
                : ServicesReturn.PhotoAnnexID;                 //文件


        // An empty last sub-database falls back to the stored SubDBConfigID below.
        String subDB = SubDbManager.getInstance().getLastSubDb();

        // ModuleID=NSH is added only when HDZCUtils.isZc() is true.
        String ptAddress = LocalStoreSingleton.getInstance().getServerUrl() + "?UploadFile=1&BusinessFlag=3&FilePath=Upload/PublicRepair/&FileID="
                + mFileID                                                                           //FileID
                + "&UserID="
                + LocalStoreSingleton.getInstance().getUserId()                                     //用户id
                + "&FileName="
                + Guid                                                           //文件名或guid
                + (HDZCUtils.isZc() ? "&ModuleID=NSH" : "")
                + "&SubDBConfigID=" + (subDB.isEmpty() ? LocalStoreSingleton.getInstance().getSubDBConfigID() : subDB);

        // PhotoType is added only when it is present and non-empty.
        if (photoE.PhotoType != null && !photoE.PhotoType.isEmpty()) {
            ptAddress += "&PhotoType=" + photoE.PhotoType;
        }

        return ptAddress;
    }


    /**
     * 获取文件下载路径
     */
    public static String getDownloadUrl(long FileID) {
        // The download address comes from MenuUtils for the given file ID.
        return MenuUtils.GetDownloadUrlByID(FileID);
    }
}
