package com.brirador.wygljava.agent.data.bean.qualityRevise;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

/**
 * 品质检查的整改与复核单（本地 Hx_Quality_Revise 一行）及其下载请求（6124）
 */
public class HX_B_QualityReviseAndReview extends BBase {
    public int ID;//整改单ID
    public String ItemName;//检查项
    public String CheckDate;//检查时间
    public String CheckUserName;//检查人
    public String CheckRemark;//检查备注
    public long FileID;//检查照片ID
    public int FileCount;//检查照片个数
    public String ImproveDate;//发起整改时间
    public String ReviewUserName;//复核人
    public int ReviewStatus;//复核状态 0：未复核 2：已复核
    public int IsReviewPass;//复核是否合格
    public String ReviewResult;//复核结果
    public long ReviewFileID;//复核照片ID
    public int ReviewFileCount;//复核照片个数
    public int ReviseStatus;//整改状态 0：待整改 2：已整改
    public String ReviseDate;//整改时间
    public String ReviseUserName;//整改人
    public String ReviseAction;//整改措施
    public long ReviseFileID;//整改照片ID
    public int ReviseFileCount;//整改照片个数
    public int ReviseUserID;//整改人ID
    public int ReviewUserID;//复核人ID

    public HashMap<String, String> getReviseList() {
        this.APICode = "6124";
        HashMap<String, String> params = super.getReqData();
        params.put("UserID", LocalStoreSingleton.getInstance().getUserId() + "");
        return params;
    }
}
