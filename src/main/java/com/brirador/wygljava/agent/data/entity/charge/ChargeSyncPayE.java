/*
 * Mirrors a payment-result message as a tree of mutable beans. The root holds one payment record
 * and one response record, and the response holds an order with its item list plus a list of
 * split-account entries. Every value, amounts and dates included, is kept as a String, and nothing
 * here parses, checks or links values, so whoever fills or reads the tree owns all conversion and
 * validation. Each class in the tree implements Serializable, so the whole graph can be written
 * with Java serialization as long as the List instances put into it are serializable too.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in any class of this tree, so the runtime derives one from each
 * class's shape; adding, removing or retyping a field changes it, and bytes serialized earlier
 * will no longer load.
 */
public class ChargeSyncPayE implements Serializable {

    /**
     * Field names keep their leading capital, and any mapping that works from field names uses
     * these exact spellings as keys, so renaming a field changes the key. Both fields are null
     * until set.
     */
    private TrxResponseBean TrxResponse;
    private TrxPaymentBean TrxPayment;

    public TrxPaymentBean getTrxPayment() {
        return TrxPayment;
    }

    public void setTrxPayment(TrxPaymentBean TrxPayment) {
        this.TrxPayment = TrxPayment;
    }

    public TrxResponseBean getTrxResponse() {
        return TrxResponse;
    }

    public void setTrxResponse(TrxResponseBean TrxResponse) {
        this.TrxResponse = TrxResponse;
    }

    /**
     * Payment-side record. Its OrderTime, OrderDate and MerchantRemarks are separate copies from
     * the same-named fields in the response and order beans, and nothing keeps them equal.
     */
    public static class TrxPaymentBean implements Serializable {

        private String OrderTime;
        private String Status;
        private String AccNo;
        private String MerchantRemarks;
        private String HostTime;
        private String PayTypeID;
        /**
         * This is the only field with a lowercase first letter. Its accessors are getIRespRef and
         * setIRespRef, so under the JavaBeans naming rules a property name taken from the
         * accessors is IRespRef, while one taken from the field is iRespRef; field-based and
         * accessor-based mapping use different keys for it.
         */
        private String iRespRef;
        private String OrderNo;
        private String HostDate;
        private String OrderDate;

        public String getOrderTime() {
            return OrderTime;
        }

        public void setOrderTime(String OrderTime) {
            this.OrderTime = OrderTime;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getAccNo() {
            return AccNo;
        }

        public void setAccNo(String AccNo) {
            this.AccNo = AccNo;
        }

        public String getMerchantRemarks() {
            return MerchantRemarks;
        }

        public void setMerchantRemarks(String MerchantRemarks) {
            this.MerchantRemarks = MerchantRemarks;
        }

        public String getHostTime() {
            return HostTime;
        }

        public void setHostTime(String HostTime) {
            this.HostTime = HostTime;
        }

        public String getPayTypeID() {
            return PayTypeID;
        }

        public void setPayTypeID(String PayTypeID) {
            this.PayTypeID = PayTypeID;
        }

        public String getIRespRef() {
            return iRespRef;
        }

        public void setIRespRef(String iRespRef) {
            this.iRespRef = iRespRef;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getHostDate() {
            return HostDate;
        }

        public void setHostDate(String HostDate) {
            this.HostDate = HostDate;
        }

        public String getOrderDate() {
            return OrderDate;
        }

        public void setOrderDate(String OrderDate) {
            this.OrderDate = OrderDate;
        }
    }

    /**
     * Response-side record. OrderStatu and IsBreakAccount are free strings: no values are defined
     * or checked here, and no code derives either one from the other or from SplitAccInfoItems.
     */
    public static class TrxResponseBean implements Serializable {

        private String ResultNotifyURL;
        private OrderBean Order;
        private String NotifyType;
        private String MerchantRemarks;
        private String IsBreakAccount;
        private String OrderStatu;
        /**
         * Null until set. setSplitAccInfoItems stores the caller's list reference itself, so later
         * changes to that list show through getSplitAccInfoItems.
         */
        private List<SplitAccInfoItemsBean> SplitAccInfoItems;

        public String getResultNotifyURL() {
            return ResultNotifyURL;
        }

        public void setResultNotifyURL(String ResultNotifyURL) {
            this.ResultNotifyURL = ResultNotifyURL;
        }

        public OrderBean getOrder() {
            return Order;
        }

        public void setOrder(OrderBean Order) {
            this.Order = Order;
        }

        public String getNotifyType() {
            return NotifyType;
        }

        public void setNotifyType(String NotifyType) {
            this.NotifyType = NotifyType;
        }

        public String getMerchantRemarks() {
            return MerchantRemarks;
        }

        public void setMerchantRemarks(String MerchantRemarks) {
            this.MerchantRemarks = MerchantRemarks;
        }

        public String getIsBreakAccount() {
            return IsBreakAccount;
        }

        public void setIsBreakAccount(String IsBreakAccount) {
            this.IsBreakAccount = IsBreakAccount;
        }

        public String getOrderStatu() {
            return OrderStatu;
        }

        public void setOrderStatu(String OrderStatu) {
            this.OrderStatu = OrderStatu;
        }

        public List<SplitAccInfoItemsBean> getSplitAccInfoItems() {
            return SplitAccInfoItems;
        }

        public void setSplitAccInfoItems(List<SplitAccInfoItemsBean> SplitAccInfoItems) {
            this.SplitAccInfoItems = SplitAccInfoItems;
        }

        /**
         * Order details nested in the response. OrderAmount is a string, and nothing here relates
         * it to the split amounts or to the item list.
         */
        public static class OrderBean implements Serializable {

            private String OrderTime;
            private String CurrencyCode;
            private String OrderAmount;
            private String OrderDesc;
            private String CommodityType;
            private String OrderDate;
            /**
             * Same reference handling as the split list: the setter keeps the list it is given,
             * and the getter returns that same object, or null if it was never set.
             */
            private List<OrderItemsBean> OrderItems;

            public String getOrderTime() {
                return OrderTime;
            }

            public void setOrderTime(String OrderTime) {
                this.OrderTime = OrderTime;
            }

            public String getCurrencyCode() {
                return CurrencyCode;
            }

            public void setCurrencyCode(String CurrencyCode) {
                this.CurrencyCode = CurrencyCode;
            }

            public String getOrderAmount() {
                return OrderAmount;
            }

            public void setOrderAmount(String OrderAmount) {
                this.OrderAmount = OrderAmount;
            }

            public String getOrderDesc() {
                return OrderDesc;
            }

            public void setOrderDesc(String OrderDesc) {
                this.OrderDesc = OrderDesc;
            }

            public String getCommodityType() {
                return CommodityType;
            }

            public void setCommodityType(String CommodityType) {
                this.CommodityType = CommodityType;
            }

            public String getOrderDate() {
                return OrderDate;
            }

            public void setOrderDate(String OrderDate) {
                this.OrderDate = OrderDate;
            }

            public List<OrderItemsBean> getOrderItems() {
                return OrderItems;
            }

            public void setOrderItems(List<OrderItemsBean> OrderItems) {
                this.OrderItems = OrderItems;
            }

            /**
             * One line of the order. SubMerId is stored separately from SplitMerchantID in the
             * split entries, and no code here matches the two.
             */
            public static class OrderItemsBean implements Serializable {

                private String ProductName;
                private String SubMerId;
                private String SubMerName;

                public String getProductName() {
                    return ProductName;
                }

                public void setProductName(String ProductName) {
                    this.ProductName = ProductName;
                }

                public String getSubMerId() {
                    return SubMerId;
                }

                public void setSubMerId(String SubMerId) {
                    this.SubMerId = SubMerId;
                }

                public String getSubMerName() {
                    return SubMerName;
                }

                public void setSubMerName(String SubMerName) {
                    this.SubMerName = SubMerName;
                }
            }
        }

        /**
         * One split entry: an amount and a receiving merchant ID, both strings. Summing or
         * converting SplitAmount is left to the caller, which must also handle null or non-numeric
         * values.
         */
        public static class SplitAccInfoItemsBean implements Serializable {

            private String SplitAmount;
            private String SplitMerchantID;

            public String getSplitAmount() {
                return SplitAmount;
            }

            public void setSplitAmount(String SplitAmount) {
                this.SplitAmount = SplitAmount;
            }

            public String getSplitMerchantID() {
                return SplitMerchantID;
            }

            public void setSplitMerchantID(String SplitMerchantID) {
                this.SplitMerchantID = SplitMerchantID;
            }
        }
    }
}
