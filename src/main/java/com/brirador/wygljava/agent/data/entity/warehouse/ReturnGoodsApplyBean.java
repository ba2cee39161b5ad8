/*
 * Holds one return bill as public fields, most with inline notes, and prints them as one line
 * through toString. TotalBalance is a string here, and the two check flags are long values.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

public class ReturnGoodsApplyBean {
    public long ID;
    public String ReturnBillNo;
    public String BillNo;//退货单编号
    public long StoreHouseBillID;//入库单ID
    public long StoreHouseID;//仓库ID
    public String StoreHouseName;//仓库名称
    public long BillType;//退货类型
    public String ReturnDate;//退货日期
    public int IsCheck;//单据状态
    public String FirstMaterialName;//作业名称
    public long DetailCount;//材料数量
    public String TotalBalance;//总价格
    public String ReturnUserName;//申请人
    public String Remark;//备注
    public long BtnCheck;//是否可审核
    public long BtnUnCheck;//是否可撤销
    /**
     * isSelect starts false and is left out of toString.
     */
    public boolean isSelect = false;

    /**
     * Prints every field except isSelect in declaration order and puts string values in single
     * quotes. A null string prints as 'null', for example ReturnGoodsApplyBean{ID=3,
     * ReturnBillNo='null', ...}.
     */
    @Override
    public String toString() {
        return "ReturnGoodsApplyBean{" +
                "ID=" + ID +
                ", ReturnBillNo='" + ReturnBillNo + '\'' +
                ", BillNo='" + BillNo + '\'' +
                ", StoreHouseBillID=" + StoreHouseBillID +
                ", StoreHouseID=" + StoreHouseID +
                ", StoreHouseName='" + StoreHouseName + '\'' +
                ", BillType=" + BillType +
                ", ReturnDate='" + ReturnDate + '\'' +
                ", IsCheck=" + IsCheck +
                ", FirstMaterialName='" + FirstMaterialName + '\'' +
                ", DetailCount=" + DetailCount +
                ", TotalBalance='" + TotalBalance + '\'' +
                ", ReturnUserName='" + ReturnUserName + '\'' +
                ", Remark='" + Remark + '\'' +
                ", BtnCheck=" + BtnCheck +
                ", BtnUnCheck=" + BtnUnCheck +
                '}';
    }
}
