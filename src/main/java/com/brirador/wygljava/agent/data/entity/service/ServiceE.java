package com.brirador.wygljava.agent.data.entity.service;

import com.brirador.wygljava.agent.annotation.NoSqlField;

import java.util.ArrayList;

/**
 * Plain data holder for one service record. Fields are public and set directly, with no check of
 * codes or dates.
 */
public class ServiceE {
	public long BusinessID;
	public String ServicesID;
	public long PrecinctID;
	/**
	 * Held as a String, so the code must keep its leading zero: "01" and "1" are different values.
	 */
	public String CustomerTypeID;//01-业主、02-住户、03-访客、05-其它
	public long CustomerID;//CustomerTypeID=02时，表示租客ID；CustomerTypeID=01时，表示业主ID
	public String CustomerName;//客户名称
	public String CustomerRoomID; //房号ID
	public int ServiceLevel;//服务级别ID
	public String LevelName;//服务级别名称
	public String ProgressStatus;//服务流程ID，多个以逗号间隔
	public String ServiceStateName;//服务状态
	public String CustomerRoomName;//房号
	public String ContactPhone;//联系电话
	public String ContactAddress;//联系地址
	public int ServiceTypeID;//服务类型ID
	public String ServiceTypeName;//服务类型名称
	public String Sources;//来源
	public String Title;//主题
	public String Content;//详情
	public String AppointDate;//预约时间
	public String ReceptionDate;//受理时间
	public String CreateDate;//创建时间
	public String CreateUserName;//创建人名称
	public long ReceptionUserID;//受理人ID
	public long FlowID;//所属业务流程ID
	public long PhotoAnnexID;//图片ID
	public long ProgressID;//服务流程ID，可用于获取当前环节
	public int Site;//服务位置
	public int UpgradeTimes;//提级次数
	public long ReportPhoto;
	/**
	 * Starts null, and toString then prints "null". Otherwise each element prints through
	 * ReportPhotoE.toString.
	 */
	public ArrayList<ReportPhotoE> ReportPhotoList;
	public int IsDelay;//延期次数
	public int LastFollowID;//是否存在跟单

	/* 
	1、待派工：status=1
	2、待处理：status=2，ProgressStatus包含服务环节IDs
	3、暂挂中：status=14
	4、挂单中：status=3
	5、其他【无法计算了】：status=NULL
	6、已回访待关闭：status=3
	7、待回访：status=13
	8、已完成：status=4
	9、待审核：status=11
	10、已暂停：status=9
	11、待评价：status=12
	12、已关闭：status=5
	13、已废弃：status=6 */
	public int IsBuildReason;//是否填写服务建议
	public String IsBuildReasonName;//服务建议说明
	public String CustomerClass;//业主类别
	public String CustomerClassName;//业主类别
	public String SubUserName;//挂单人名称

	/**
	 * Non-static inner class, so each instance needs an enclosing ServiceE, e.g. service.new
	 * ReportPhotoE().
	 */
	public class ReportPhotoE {

		@Override
		public String toString() {
			return "ReportPhotoE{" +
					"ID=" + ID +
					", FileName='" + FileName + '\'' +
					", Url='" + Url + '\'' +
					'}';
		}

		public long ID;
		public String FileName;
		public String Url;
	}
	@NoSqlField
	public int FollowState;//3小时内跟单情况【新增本地字段】
	

	@NoSqlField
	public String LastUpdateDay;//操作时间
	@NoSqlField
	public String updateDays;//抢单天数
	@NoSqlField
	public String TotalDays;//收单总天数
	@NoSqlField
	public String CreateDateTime;//报事时间(yyyy-MM-dd HH:mm)



	/**
	 * 服务查询主类
	 */
	public class GetServiceList{
//		ServicesID	服务编号（多个）
//		KeyWord	关键词
//		ServiceTypeID	服务类型
//		ServiceLevel	服务级别
//		StateType	处理是否完成
		//1已完成  2未完成  3待回访  4已生效  5已废弃  6未生效  7待审核8已审核  9已暂停
//		10待接单  11待执行  12待评价  13待回访已完成  14已暂挂
//		HandleUserID	处理人
//		PageIndex	页码
//		PageSize	页面容量
		public String ServiceTypeID;
		public String ServiceLevel;
		public String ServicesID;
		public long HouseID;
		/**
		 * StateType and handleUserID are Integer, so they can be null, unlike the int fields,
		 * which default to 0.
		 */
		public Integer StateType;
		public Integer handleUserID;
		public String handledepartmentId;
		public String KeyWord;
		public int PageSize;
		public int PageIndex;
		public int QueryType;
		public String FlowStyleID;
		/**
		 * Defaults to 0 here but to 1 in GetServiceListForMy, so keep the two apart when copying
		 * fields.
		 */
		public int MyClientReport=0;
		@NoSqlField
		public int FollowState;//3小时内跟单情况【新增本地字段】
		@NoSqlField
		public int IsHold;
	}

	/**
	 * Like GetServiceList, this is a non-static inner class and needs an enclosing ServiceE to be
	 * created.
	 */
	public class GetServiceListForMy{
//		QueryType	1客户服务 2业主跟踪服务  3租户跟踪服务
//		HouseID	房间ID
//		StateType	处理是否完成
		//1已完成  2未完成  3待回访  4已生效  5已废弃  6未生效  7待审核8已审核  9已暂停
//		10待接单  11待执行  12待评价  13待回访已完成  14已暂挂
//		PageIndex	页码
//		PageSize	页面容量
		public int PageSize;
		public long HouseID;
		public String FlowStyleID;
		public String KeyWord;
		public String ServicesID;
		public int PageIndex;
		/**
		 * QueryType starts at 1 here, while GetServiceList leaves it at 0.
		 */
		public int QueryType=1;
		public int StateType;
		public int MyClientReport=1;
	}

	@Override
	public String toString() {
		return "ServiceE{" +
				"BusinessID=" + BusinessID +
				", ServicesID='" + ServicesID + '\'' +
				", PrecinctID=" + PrecinctID +
				", CustomerTypeID='" + CustomerTypeID + '\'' +
				", CustomerID=" + CustomerID +
				", CustomerName='" + CustomerName + '\'' +
				", CustomerRoomID='" + CustomerRoomID + '\'' +
				", ServiceLevel=" + ServiceLevel +
				", LevelName='" + LevelName + '\'' +
				", ProgressStatus='" + ProgressStatus + '\'' +
				", ServiceStateName='" + ServiceStateName + '\'' +
				", CustomerRoomName='" + CustomerRoomName + '\'' +
				", ContactPhone='" + ContactPhone + '\'' +
				", ContactAddress='" + ContactAddress + '\'' +
				", ServiceTypeID=" + ServiceTypeID +
				", ServiceTypeName='" + ServiceTypeName + '\'' +
				", Sources='" + Sources + '\'' +
				", Title='" + Title + '\'' +
				", Content='" + Content + '\'' +
				", AppointDate='" + AppointDate + '\'' +
				", ReceptionDate='" + ReceptionDate + '\'' +
				", CreateDate='" + CreateDate + '\'' +
				", CreateUserName='" + CreateUserName + '\'' +
				", ReceptionUserID=" + ReceptionUserID +
				", FlowID=" + FlowID +
				", PhotoAnnexID=" + PhotoAnnexID +
				", ProgressID=" + ProgressID +
				", Site=" + Site +
				", UpgradeTimes=" + UpgradeTimes +
				", ReportPhoto=" + ReportPhoto +
				", ReportPhotoList=" + ReportPhotoList +
				", IsDelay=" + IsDelay +
				", LastFollowID=" + LastFollowID +
				", IsBuildReason=" + IsBuildReason +
				", IsBuildReasonName='" + IsBuildReasonName + '\'' +
				", CustomerClass='" + CustomerClass + '\'' +
				", CustomerClassName='" + CustomerClassName + '\'' +
				", SubUserName='" + SubUserName + '\'' +
				", LastUpdateDay='" + LastUpdateDay + '\'' +
				", updateDays='" + updateDays + '\'' +
				", TotalDays='" + TotalDays + '\'' +
				", CreateDateTime='" + CreateDateTime + '\'' +
				", FollowState=" + FollowState +
				'}';
	}
}
