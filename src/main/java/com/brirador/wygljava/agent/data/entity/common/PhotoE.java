/*
 * Describes one photo: file name, owning module, the linked client-side and server-side record
 * IDs, upload flag, order, type label, and source Guid and Url.
 */
package com.brirador.wygljava.agent.data.entity.common;

import java.io.Serializable;

/**
 * @Description: 照片实体类
 */
public class PhotoE implements Serializable {

    public long ID; //照片ID

    public String FileName;//照片名称

    public short FileKind;//模块ID：如抄表、工单、设备、巡更

    public long ClientTableID;//照片关联业务（客户端）

    public long ServerTableID;//照片关联业务（服务端）

    /**
     * This is a short rather than a boolean, so it holds whatever number is stored; no values are
     * checked here.
     */
    public short IsUpLoad;//照片是否已经上传

    public int FileIndex;   //照片顺序

    public String PhotoType;//照片类型, 可根据FileIndex自定义一些类型名称，如：抄表拍照照片、核查现场照片, 默认为空

    public String Guid; //源文件Guid
    public String Url;  //源文件url

    /**
     * Prints every field, with string fields in single quotes and nulls as the text null.
     */
    @Override
    public String toString() {
        return "PhotoE{" +
                "ID=" + ID +
                ", FileName='" + FileName + '\'' +
                ", FileKind=" + FileKind +
                ", ClientTableID=" + ClientTableID +
                ", ServerTableID=" + ServerTableID +
                ", IsUpLoad=" + IsUpLoad +
                ", FileIndex=" + FileIndex +
                ", PhotoType='" + PhotoType + '\'' +
                ", Guid='" + Guid + '\'' +
                ", Url='" + Url + '\'' +
                '}';
    }
}
