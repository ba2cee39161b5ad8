/*
 * Holds the details of one service order as a plain mutable bean. It covers the order itself,
 * dispatch and progress, feedback and ratings, photo groups, check, acceptance and review,
 * upgrade, third-party contact and site survey. There is no constructor logic, and only the two
 * CustomerIdea strings start non-null; unlike ServiceCommitE, nothing here reads
 * LocalStoreSingleton. Each photo group is stored as a long id beside an ArrayList of PhotoE, and
 * the class does not keep the two in step. Some fields carry NoSqlField and are spread among the
 * others, and toString prints the fields on one line for logging.
 */
package com.brirador.wygljava.agent.data.entity.service;

import com.brirador.wygljava.agent.annotation.NoSqlField;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;

import java.util.ArrayList;

public class ServiceDetailE {
    /**
     * A long, matching PostStaffHoursBean.ServiceID, so a detail's id can be copied there without
     * a cast.
     */
    public long ServiceID;
    public int CurrStepID;
    public int ActionId;
    public String BindUsers;
    public String Advice;
    public int ActionFlag;


    @NoSqlField
    public int IsRootServiceType;
    @NoSqlField
    public String MultiServiceTypeID;
    @NoSqlField
    public String MultiServiceTypeName;

    /**
     * BusinessID and ServicesID are separate from the long ServiceID above; ServicesID is a
     * String, so toString quotes it, and nothing here copies a value between them.
     */
    public long BusinessID;//业主中使用
    public String ServicesID;//业主中使用
    public long PrecinctID;
    public String CustomerTypeID;
    public long CustomerID;
    public String CustomerName;
    public String ContactName;
    /**
     * A String here, while ServiceCommitE holds the room id as a long. Copying between the two
     * needs a conversion such as Long.parseLong, which throws NumberFormatException on non-numeric
     * text.
     */
    public String CustomerRoomID;
    public String ProgressStatus; // 报修业务环节状态
    public String ServiceState; //报修服务状态
    public String ServiceStateName; //分单中心"待发起" "待启动"等状态名称

    public int IsHouseHolder;//是否业主装修标识
    public String CustomerRoomName ;

    public String ContactPhone;
    public String ContactAddress;
    public long ServiceTypeID;
    public String ServiceTypeName;
    public int ServiceLevel;
    public String LevelName;
    public String Sources;
    public String Title;
    public String TypeName;
    public String Content;
    public String AppointDate;
    /**
     * A String here, not the Date used in ServiceCommitE, so toString prints its text as-is in
     * quotes.
     */
    public String ReceptionDate;
    public long ReceptionUserID;
    public long FlowID;
    public long ProgressID;
    public int Site;
    public int UpgradeTimes;
    /**
     * Has no default, unlike ServiceCommitE, which fills the dispatching user from
     * LocalStoreSingleton; here it stays 0 until set.
     */
    public long DispatchingUserID;

    public String DispatchingUserName;
    public String DispatchingRemark;
    public String DistributeDate;//分发时间

    public String BaseFinishTime; //完成时间
    public String OrderUserID; //派单人ID
    public String OrderUserName; //派单人名称
    public String ArriveDate; //到达时间
    public String AccomplishTime; //完成时间


    /**
     * A float, so 0.1 is held only approximately while halves such as 1.5 are exact, and toString
     * still prints 0.1f as 0.1. PostStaffHoursBean keeps hours as a double, so copying from there
     * into this field narrows the value and needs a cast.
     */
    public float WorkHour;
    public String SpotCircs;
    public int IsNightService;
    public int IsDirectReply;
    public String ProblemReason;
    public String Solution;
    /**
     * A new bean holds 0, which the mapping on this line reads as unknown, until a payment way is
     * set.
     */
    public int PaidWay; //0:未知 1：现场刷卡 2:刷卡日结 3：现场现金 4：现金日结
    public String PaidDateTime;
    public int FeedBackCount;

    public long LastID;
    public int CancelReason;
    public int ReceptionUseTime;
    public int ProcessUseTime;
    public int IsToUpgrade;
    public int IsDelay;
    public String FeedBackUserName;
    public String FeedBackUserID;
    public int Satisfaction;
    public int Timeliness;
    public int BackResult;
    /**
     * Starts as an empty string, so on a new bean toString prints CustomerIdea='' instead of
     * 'null' and length() returns 0. A later assignment can still set it to null.
     */
    public String CustomerIdea = "";//有默认值
    public String CustomerIdeaWX = ""; //有默认值

    public int SatisfactionWX;
    public int Attitude;
    public int ServiceKind; // （ServiceKind 1入户 0公共）
    public int IsChargePay; // （IsContactPay 0收费 1免费）

    public String ExpectedDate;
    public String ReceptionUserName;
    public String StyleID; //（默认：640）
    public String ProgressStatusValue;
    public long LastFeedBackID;
    public long FeedBackArrangeUserID;
    public String FeedBackArrangeUserName;
    public String FeedBackArrangeDateTime;

    /**
     * Each photo group pairs a long id with an ArrayList of PhotoE. The list starts null, so it
     * must be checked before iterating, and toString prints either null or the list's own
     * toString.
     */
    public long PhotoAnnexID;
    public ArrayList<PhotoE> PhotoAnnexList;
    /**
     * Same id-and-list pairing as PhotoAnnexID, with DealPhotoList.
     */
    public long DealPhoto;
    public ArrayList<PhotoE> DealPhotoList;
    /**
     * Same id-and-list pairing as PhotoAnnexID, with ConfirmationFormList.
     */
    public long ConfirmationForm;
    public ArrayList<PhotoE> ConfirmationFormList;
    /**
     * Same id-and-list pairing as PhotoAnnexID, with ReportPhotoList.
     */
    public long ReportPhoto;
    public ArrayList<PhotoE> ReportPhotoList;
    public int DelayDays;
    public int IsBuildReason;

    @NoSqlField
    public String IsBuildReasonName;
    public int IsEdit;//移动端判断
    public String BackOrderUserID;
    public String BackOrderUserName;
    public long SubUserID;
    public String SubUserName;
    public String MobilePhone;
    public long WyglEquipID;
    public long EquipID;
    public String EquipNo;
    public String EquipName;
    public String Location;

    public String DoupCompanyName;
    public String QualityDate;
    /**
     * A float holds about seven significant decimal digits, so an amount such as 123456.789 cannot
     * be stored exactly.
     */
    public float MaterialsAmount;
    public String ReceptionUserPhone;//报单人电话

    /**
     * The check, acceptance and review dates are Strings that this class never parses, so their
     * format is set by whoever fills the bean.
     */
    public String CheckDate;
    public long CheckUserID;
    public String CheckUserName;
    public long CheckDepartment;
    public String CheckDepartmentName;
    public String CheckRemark;
    public long AcceptanceUserID;
    public String AcceptanceUserName;
    public String AcceptanceDate;
    public int AcceptanceResult;
    public String AcceptanceRemark;
    /**
     * Same id-and-list pairing as PhotoAnnexID, with AcceptancePhotoList.
     */
    public long AcceptancePhoto;
    public ArrayList<PhotoE> AcceptancePhotoList;
    public String ReviewDate;
    public long ReviewUserID;
    public String ReviewUserName;
    public long ReviewDepartment;
    public String ReviewDepartmentName;
    public String ReviewRemark;
    //重复报修升级额外的字段
    public int UpgradeType;
    public long UpgradeServiceTypeID;

    //联系单位工单
    public String ContactUnitName; // 派单对象
    public String ContactDateTime; // 派单日期
    public String ContactFeedBackDetail; // 反馈详情
    /**
     * A new bean holds 0, the unknown state in the mapping on this line, until a result is set.
     */
    public int ThirdUnit; //  (0:未知，1:成功，2:取消)
    /**
     * Same id-and-list pairing as PhotoAnnexID, with ThirdUnitPhotoList.
     */
    public long ThirdUnitPhoto; // 第三方单位上传签字照片
    public ArrayList<PhotoE> ThirdUnitPhotoList; // 第三方单位上传签字照片
    /**
     * Kept apart from ContactUnitName and ContactFeedBackDetail above; the class does not copy one
     * pair into the other.
     */
    public String ThirdContactUnitName; // 派单对象
    public String ThirdContactFeedBackDetail; // 反馈详情
    //业主勘察工单
    public int SiteSurvey; // 勘察结果 0:未知，1:成功，2:取消）
    public String SiteDateTime; // 勘察时间（选取的）
    public String SiteFeedBackDetail; // 勘察时间（反馈的）
    public String SiteReservationDateTime; // 预约勘察时间

    public String CustomerClass; //客户类型
    public String CustomerClassName; //客户类型
    @NoSqlField
    public String PaymentType; //客户类型 b业务缴费类型
    @NoSqlField
    public String UpgradeAssigners;
    @NoSqlField
    public String ConsentDayLimit;
    @NoSqlField
    public int FollowState;
    @NoSqlField
    public int FeedBackStatus;
    @NoSqlField
    public int IsResponsedIn30m;
    @NoSqlField
    public int IsVisitedIn2h;
    @NoSqlField
    public int IsVisitedOnTime;
    @NoSqlField
    public int IsCleaned;


    @NoSqlField
    public int StyleSoures;

    @NoSqlField
    public Integer IsWarranty;


    /**
     * Concatenates field names and values into one line. Strings are wrapped in single quotes,
     * lists print through ArrayList.toString, and floats print through Float.toString, so a
     * WorkHour of 2 shows as WorkHour=2.0. The printed order does not follow the declarations
     * everywhere; for example, IsDelay appears after IsBuildReasonName.
     */
    @Override
    public String toString() {
        return "ServiceDetailE{" +
                "ServiceID=" + ServiceID +
                ", CurrStepID=" + CurrStepID +
                ", ActionId=" + ActionId +
                ", BindUsers='" + BindUsers + '\'' +
                ", Advice='" + Advice + '\'' +
                ", ActionFlag=" + ActionFlag +
                ", IsRootServiceType=" + IsRootServiceType +
                ", MultiServiceTypeID='" + MultiServiceTypeID + '\'' +
                ", MultiServiceTypeName='" + MultiServiceTypeName + '\'' +
                ", BusinessID=" + BusinessID +
                ", ServicesID='" + ServicesID + '\'' +
                ", PrecinctID=" + PrecinctID +
                ", CustomerTypeID='" + CustomerTypeID + '\'' +
                ", CustomerID=" + CustomerID +
                ", CustomerName='" + CustomerName + '\'' +
                ", ContactName='" + ContactName + '\'' +
                ", CustomerRoomID='" + CustomerRoomID + '\'' +
                ", ProgressStatus='" + ProgressStatus + '\'' +
                ", ServiceState='" + ServiceState + '\'' +
                ", ServiceStateName='" + ServiceStateName + '\'' +
                ", IsHouseHolder=" + IsHouseHolder +
                ", CustomerRoomName='" + CustomerRoomName + '\'' +
                ", ContactPhone='" + ContactPhone + '\'' +
                ", ContactAddress='" + ContactAddress + '\'' +
                ", ServiceTypeID=" + ServiceTypeID +
                ", ServiceTypeName='" + ServiceTypeName + '\'' +
                ", ServiceLevel=" + ServiceLevel +
                ", LevelName='" + LevelName + '\'' +
                ", Sources='" + Sources + '\'' +
                ", Title='" + Title + '\'' +
                ", TypeName='" + TypeName + '\'' +
                ", Content='" + Content + '\'' +
                ", AppointDate='" + AppointDate + '\'' +
                ", ReceptionDate='" + ReceptionDate + '\'' +
                ", ReceptionUserID=" + ReceptionUserID +
                ", FlowID=" + FlowID +
                ", ProgressID=" + ProgressID +
                ", Site=" + Site +
                ", UpgradeTimes=" + UpgradeTimes +
                ", DispatchingUserID=" + DispatchingUserID +
                ", DispatchingUserName='" + DispatchingUserName + '\'' +
                ", DispatchingRemark='" + DispatchingRemark + '\'' +
                ", DistributeDate='" + DistributeDate + '\'' +
                ", BaseFinishTime='" + BaseFinishTime + '\'' +
                ", OrderUserID='" + OrderUserID + '\'' +
                ", OrderUserName='" + OrderUserName + '\'' +
                ", ArriveDate='" + ArriveDate + '\'' +
                ", AccomplishTime='" + AccomplishTime + '\'' +
                ", WorkHour=" + WorkHour +
                ", SpotCircs='" + SpotCircs + '\'' +
                ", IsNightService=" + IsNightService +
                ", IsDirectReply=" + IsDirectReply +
                ", ProblemReason='" + ProblemReason + '\'' +
                ", Solution='" + Solution + '\'' +
                ", PaidWay=" + PaidWay +
                ", PaidDateTime='" + PaidDateTime + '\'' +
                ", FeedBackCount=" + FeedBackCount +
                ", LastID=" + LastID +
                ", CancelReason=" + CancelReason +
                ", ReceptionUseTime=" + ReceptionUseTime +
                ", ProcessUseTime=" + ProcessUseTime +
                ", IsToUpgrade=" + IsToUpgrade +
                ", FeedBackUserName='" + FeedBackUserName + '\'' +
                ", FeedBackUserID='" + FeedBackUserID + '\'' +
                ", Satisfaction=" + Satisfaction +
                ", Timeliness=" + Timeliness +
                ", BackResult=" + BackResult +
                ", CustomerIdea='" + CustomerIdea + '\'' +
                ", CustomerIdeaWX='" + CustomerIdeaWX + '\'' +
                ", SatisfactionWX=" + SatisfactionWX +
                ", Attitude=" + Attitude +
                ", ServiceKind=" + ServiceKind +
                ", IsChargePay=" + IsChargePay +
                ", ExpectedDate='" + ExpectedDate + '\'' +
                ", ReceptionUserName='" + ReceptionUserName + '\'' +
                ", StyleID='" + StyleID + '\'' +
                ", ProgressStatusValue='" + ProgressStatusValue + '\'' +
                ", LastFeedBackID=" + LastFeedBackID +
                ", FeedBackArrangeUserID=" + FeedBackArrangeUserID +
                ", FeedBackArrangeUserName='" + FeedBackArrangeUserName + '\'' +
                ", FeedBackArrangeDateTime='" + FeedBackArrangeDateTime + '\'' +
                ", PhotoAnnexID=" + PhotoAnnexID +
                ", PhotoAnnexList=" + PhotoAnnexList +
                ", DealPhoto=" + DealPhoto +
                ", DealPhotoList=" + DealPhotoList +
                ", ConfirmationForm=" + ConfirmationForm +
                ", ConfirmationFormList=" + ConfirmationFormList +
                ", ReportPhoto=" + ReportPhoto +
                ", ReportPhotoList=" + ReportPhotoList +
                ", DelayDays=" + DelayDays +
                ", IsBuildReason=" + IsBuildReason +
                ", IsBuildReasonName='" + IsBuildReasonName + '\'' +
                ", IsDelay=" + IsDelay +
                ", IsEdit=" + IsEdit +
                ", BackOrderUserID='" + BackOrderUserID + '\'' +
                ", BackOrderUserName='" + BackOrderUserName + '\'' +
                ", SubUserID=" + SubUserID +
                ", SubUserName='" + SubUserName + '\'' +
                ", MobilePhone='" + MobilePhone + '\'' +
                ", WyglEquipID=" + WyglEquipID +
                ", EquipID=" + EquipID +
                ", EquipNo='" + EquipNo + '\'' +
                ", EquipName='" + EquipName + '\'' +
                ", Location='" + Location + '\'' +
                ", DoupCompanyName='" + DoupCompanyName + '\'' +
                ", QualityDate='" + QualityDate + '\'' +
                ", MaterialsAmount=" + MaterialsAmount +
                ", ReceptionUserPhone='" + ReceptionUserPhone + '\'' +
                ", CheckDate='" + CheckDate + '\'' +
                ", CheckUserID=" + CheckUserID +
                ", CheckUserName='" + CheckUserName + '\'' +
                ", CheckDepartment=" + CheckDepartment +
                ", CheckDepartmentName='" + CheckDepartmentName + '\'' +
                ", CheckRemark='" + CheckRemark + '\'' +
                ", AcceptanceUserID=" + AcceptanceUserID +
                ", AcceptanceUserName='" + AcceptanceUserName + '\'' +
                ", AcceptanceDate='" + AcceptanceDate + '\'' +
                ", AcceptanceResult=" + AcceptanceResult +
                ", AcceptanceRemark='" + AcceptanceRemark + '\'' +
                ", AcceptancePhoto=" + AcceptancePhoto +
                ", AcceptancePhotoList=" + AcceptancePhotoList +
                ", ReviewDate='" + ReviewDate + '\'' +
                ", ReviewUserID=" + ReviewUserID +
                ", ReviewUserName='" + ReviewUserName + '\'' +
                ", ReviewDepartment=" + ReviewDepartment +
                ", ReviewDepartmentName='" + ReviewDepartmentName + '\'' +
                ", ReviewRemark='" + ReviewRemark + '\'' +
                ", UpgradeType=" + UpgradeType +
                ", UpgradeServiceTypeID=" + UpgradeServiceTypeID +
                ", ContactUnitName='" + ContactUnitName + '\'' +
                ", ContactDateTime='" + ContactDateTime + '\'' +
                ", ContactFeedBackDetail='" + ContactFeedBackDetail + '\'' +
                ", ThirdUnit=" + ThirdUnit +
                ", ThirdUnitPhoto=" + ThirdUnitPhoto +
                ", ThirdUnitPhotoList=" + ThirdUnitPhotoList +
                ", ThirdContactUnitName='" + ThirdContactUnitName + '\'' +
                ", ThirdContactFeedBackDetail='" + ThirdContactFeedBackDetail + '\'' +
                ", SiteSurvey=" + SiteSurvey +
                ", SiteDateTime='" + SiteDateTime + '\'' +
                ", SiteFeedBackDetail='" + SiteFeedBackDetail + '\'' +
                ", SiteReservationDateTime='" + SiteReservationDateTime + '\'' +
                ", CustomerClass='" + CustomerClass + '\'' +
                ", CustomerClassName='" + CustomerClassName + '\'' +
                ", PaymentType='" + PaymentType + '\'' +
                ", UpgradeAssigners='" + UpgradeAssigners + '\'' +
                ", ConsentDayLimit='" + ConsentDayLimit + '\'' +
                ", FollowState=" + FollowState +
                ", FeedBackStatus=" + FeedBackStatus +
                ", IsResponsedIn30m=" + IsResponsedIn30m +
                ", IsVisitedIn2h=" + IsVisitedIn2h +
                ", IsVisitedOnTime=" + IsVisitedOnTime +
                ", IsCleaned=" + IsCleaned +
                '}';
    }
}
