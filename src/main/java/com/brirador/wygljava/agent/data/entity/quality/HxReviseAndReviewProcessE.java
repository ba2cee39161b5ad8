package com.brirador.wygljava.agent.data.entity.quality;

/**
 * 整改/复核过程中的一步
 */
public class HxReviseAndReviewProcessE {
    public String title;//步骤名称
    public String type;//步骤状态
    public String date;//操作时间
    public String name;//操作人
    public String mark;//备注
    public short FILE_KIND;//照片类型
    public int ID;//整改单ID
    public long FileID;//照片文件ID
    public int FileCount;//照片个数
}
