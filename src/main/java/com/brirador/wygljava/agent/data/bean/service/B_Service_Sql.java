/*
 * Keeps service-order data in a local SQLite database and reads it back: the order list, details,
 * current steps, process, data dictionary, search keywords and commit records. The first
 * constructor opens one writable connection in db, which every write method and several reads use.
 * Queries go through the inherited rawQuery and exeSQL, and the code treats their ReturnCodeE as a
 * success when Code is positive. saveService is the main write path: it deletes any stored order
 * with the same BusinessID, then inserts the detail, steps, dictionary, list row and process
 * inside one outer transaction. Most read methods catch and log exceptions and return an empty
 * list or null.
 */
package com.brirador.wygljava.agent.data.bean.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.core.utils.LogUtil;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.data.entity.service.ServiceCommitE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.data.entity.service.ServiceProcessE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务 - 本地Sql数据库
 * 
 */
public class B_Service_Sql extends DatabaseHelperBase {

	/**
	 * The database file name is looked up in the shared Constants map under "sr_service".
	 */
	private final static String DB_NAME = Constants.ALL_Sqlite_DB
			.get("sr_service");
	/**
	 * Schema version passed to the helper; onUpgrade has no body, so raising this number runs no
	 * migration.
	 */
	private final static int version = 1;

	/**
	 * The single writable connection used by the write methods; a transaction begun on it covers
	 * every statement run through it until endTransaction.
	 */
	SQLiteDatabase db = null;// 与数据库建立连接
	/**
	 * Kept so onCreate can show a Toast if the schema script fails.
	 */
	Context CONTEXT;

	public B_Service_Sql(Context context) { // 使用默认版本
		super(context, DB_NAME, null, version);
		this.CONTEXT = context;
		// CONTEXT is assigned before this call because opening a new database triggers onCreate,
		// which may need CONTEXT for its Toast.
		this.db = super.getWritableDatabase();
	}

	public B_Service_Sql(Context context, String name,
			SQLiteDatabase.CursorFactory cursorFactory, int version) {
		// This constructor only sets up the helper base; it sets neither db nor CONTEXT.
		super(context, name, cursorFactory, version);
	}

	// 建表
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Reads the whole schema script from assets and splits it at every semicolon, so a
		// semicolon inside a string literal in service.sql would cut that statement in two.
		String sql = getFromAssets("service.sql");
		ReturnCodeE rce = exeSQL(db, sql.split(";"));
		// On failure the user sees the Summary as a long Toast; no exception is thrown, so the
		// helper still finishes creation normally.
		if (rce.Code <= 0) {
			Toast.makeText(CONTEXT, rce.Summary, Toast.LENGTH_LONG).show();
		}
	}

	// 在这里实现你的数据库版本更新
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// 删除通用关键字
	public ReturnCodeE deleteAllCommonKeyWord() {
		// Empties the keyword history table through the inherited deleteAll.
		return deleteAll("Wygl_Service_CommonKeyWord");
	}

	// 保存通用关键字
	public ReturnCodeE storeKeyHistory(String KeyWord) {

		// If the keyword already exists, only its SearchDate is refreshed; otherwise a row is
		// inserted, so this path stores each keyword once. For a new keyword the returned rce
		// comes from insert; for an existing one it is this default object.
		ReturnCodeE rce = new ReturnCodeE();
		GetListByQueryE glbe = new GetListByQueryE();
		// 单引号转义, 防止拼接SQL出错
		glbe.Condition = " and KeyWord = '" + String.valueOf(KeyWord).replace("'", "''") + "'";
		glbe.OrderStr = "ID";

		// Only whether any row matched matters here, with paging left at glbe's default PageSize
		// and PageIndex.
		List<String> list = getKeyWords(glbe, rce);

		if (list.size() > 0) // 存在关键字
		{
			ContentValues cv = new ContentValues();
			cv.put("SearchDate", DataUtils.getNowToFormatLong());
			String where = "KeyWord=?";
			String[] whereValue = { KeyWord };
			// KeyWord is bound as a parameter here, so no escaping is needed; the number of
			// updated rows is not checked.
			db.update("Wygl_Service_CommonKeyWord", cv, where, whereValue);

		} else {
			ContentValues cv = new ContentValues();
			cv.put("KeyWord", KeyWord);
			cv.put("SearchDate", DataUtils.getNowToFormatLong());
			rce = insert("Wygl_Service_CommonKeyWord", cv);
		}
		return rce;
	}

	// 获取关键字
	public List<String> getKeyWords(GetListByQueryE glbe, ReturnCodeE rce) {
		ReturnCodeE queryRce = new ReturnCodeE(100);
		// Condition is appended after where 1=1, so it must be empty or start with and. Paging
		// example: PageSize 10 and PageIndex 2 give limit 10 offset 20, the 21st to 30th rows.
		String SQL = String
				.format("select a.* from Wygl_Service_CommonKeyWord a  where 1=1 %s order by %s limit %s offset %s ",
						glbe.Condition, glbe.OrderStr, glbe.PageSize,
						glbe.PageSize * glbe.PageIndex);
		List<String> list = new ArrayList<String>();
		Cursor c = null;

		try {
			c = rawQuery(SQL, queryRce);
			// rawQuery reports failure through queryRce; on that failure, or on an exception, the
			// list comes back empty.
			if (queryRce.Code > 0 && c != null) {

				while (c.moveToNext()) {

					// Only the KeyWord column of each row is collected, in OrderStr order.
					list.add(c.getString(c.getColumnIndex("KeyWord")));
				}

			}

		} catch (Exception ex) {
			LogUtil.d(ex.getMessage());
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		return list;
	}

	/**
	 * 获取服务单列表
	 * 
	 * @param rce
	 */
	public List<ServiceE> getServiceFromList(ReturnCodeE rce) {
		// Reads all orders with the highest BusinessID first and maps them to ServiceE through
		// ConvertHelper; returns an empty list on failure.
		ReturnCodeE queryRce = new ReturnCodeE(100);
		String SQL = String.format("select * from Wygl_Service_List order by BusinessID DESC");
		Cursor c = null;
		List<ServiceE> list = new ArrayList<ServiceE>();;
		try {
			c = rawQuery(SQL, queryRce);
			if (queryRce.Code > 0 && c != null) {
				list = ConvertHelper.cursor2VOList(c, ServiceE.class);
			}
		} catch (Exception ex) {
			LogUtil.d(ex.getMessage());
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * 计算有多少服务单
	 * 
	 * @param businessID
	 * @param rce
	 */
	public int getServiceCountFromList(long businessID, ReturnCodeE rce) {
		// Counts the orders with this BusinessID; saveService uses the count to decide whether to
		// delete first. Returns -1 when rawQuery reports failure and 0 if an exception is thrown.
		ReturnCodeE queryRce = new ReturnCodeE(100);
		String SQL = String.format("select count(*) from Wygl_Service_List a where 1=1 and BusinessID = " + businessID);
		Cursor c = null;
		int count = 0;
		try {
			c = rawQuery(SQL, queryRce);
			if (queryRce.Code > 0 && c != null) {
				// count(*) always yields exactly one row, so the first row holds the total.
				c.moveToNext();
				count = c.getInt(0);
			}
			if (queryRce.Code <= 0) {
				count = -1;
			}
		} catch (Exception ex) {
			LogUtil.d(ex.getMessage());
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return count;
	}

	/**
	 * 获取服务单详细
	 * 
	 * @param serviceID
	 * @param rce
	 */
	@SuppressWarnings("finally")
	public ServiceDetailE getServiceDetail(long serviceID, ReturnCodeE rce) {
		// Returns only the first matching detail row, or null when there is none or the query
		// throws; the finally block only closes the cursor and leaves these return values
		// unchanged.
		ReturnCodeE queryRce = new ReturnCodeE(100);
		String SQL = String.format("select * from Wygl_Service_Detail where 1=1 and ServiceID = " + serviceID);
		Cursor c = null;
		List<ServiceDetailE> list = new ArrayList<ServiceDetailE>();;
		try {
			c = rawQuery(SQL, queryRce);
			if (queryRce.Code > 0 && c != null) {
				list = ConvertHelper.cursor2VOList(c, ServiceDetailE.class);
			}
			if (list == null || list.size() <= 0) {
				// 不存在
				return null;
			} else {
				return list.get(0);
			}
		} catch (Exception ex) {
			LogUtil.d(ex.getMessage());
			return null;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
	}

	/**
	 * 获取数据字典
	 */
	public List<DataDicE> getDataDicE(ReturnCodeE rce) {
		// Reads the whole dictionary table without a filter.
		ReturnCodeE queryRce = new ReturnCodeE(100);
		String SQL = String.format("select * from Wygl_Service_DataDic");
		Cursor c = null;
		List<DataDicE> list = new ArrayList<DataDicE>();;
		try {
			c = rawQuery(SQL, queryRce);
			if (queryRce.Code > 0 && c != null) {
				list = ConvertHelper.cursor2VOList(c, DataDicE.class);
			}
		} catch (Exception ex) {
			LogUtil.d(ex.getMessage());
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * 获取服务单当前环节
	 * 
	 * @param serviceID
	 * @param rce
	 */
	public List<ServiceStepNowE> getServiceStepNow(long serviceID,
			ReturnCodeE rce) {
		// Returns every current-step row of one service.
		ReturnCodeE queryRce = new ReturnCodeE(100);
		String SQL = String
				.format("select * from Wygl_Service_StepNow where 1=1 and ServiceID = "
						+ serviceID);
		Cursor c = null;
		List<ServiceStepNowE> list = new ArrayList<ServiceStepNowE>();;
		try {
			c = rawQuery(SQL, queryRce);
			if (queryRce.Code > 0 && c != null) {
				list = ConvertHelper.cursor2VOList(c,
						ServiceStepNowE.class);
			}
		} catch (Exception ex) {
			LogUtil.d(ex.getMessage());
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * 获取服务单流程
	 * 
	 * @param serviceID
	 * @param rce
	 */
	public List<ServiceProcessE> getServiceProcess(long serviceID,
			ReturnCodeE rce) {
		// Returns every process row of one service, in whatever order SQLite yields them, since
		// the query has no order by.
		ReturnCodeE queryRce = new ReturnCodeE(100);
		String SQL = String.format("select * from Wygl_Service_Process where 1=1 and ServiceID = " + serviceID);
		Cursor c = null;
		List<ServiceProcessE> list = new ArrayList<ServiceProcessE>();;
		try {
			c = rawQuery(SQL, queryRce);
			if (queryRce.Code > 0 && c != null) {
				list = ConvertHelper.cursor2VOList(c, ServiceProcessE.class);
			}
		} catch (Exception ex) {
			LogUtil.d(ex.getMessage());
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * 更新服务单详细
	 * 
	 * @param serviceDetailE
	 * @param rce
	 */
	public ReturnCodeE updateServiceDetail(ServiceDetailE serviceDetailE,
			ReturnCodeE rce) {
		// Overwrites the columns that Utils.Reflect produces from the entity on rows with the same
		// ServiceID; matching no row still counts as success. endTransaction in finally commits
		// only if setTransactionSuccessful was reached and otherwise rolls back, leaving Code
		// -100.
		ReturnCodeE result = new ReturnCodeE(100);
		try {
			db.beginTransaction();

			ContentValues cv = Utils.Reflect(serviceDetailE);
			String where = "ServiceID=?";
			String[] whereValue = { serviceDetailE.ServiceID + "" };
			db.update("Wygl_Service_Detail", cv, where, whereValue);

			db.setTransactionSuccessful();

		} catch (IllegalArgumentException ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}
	

	// &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& 更新服务当前环节

	public ReturnCodeE updateServiceStepNow(List<ServiceStepNowE> stepnowList,
			ReturnCodeE rce) {
		ReturnCodeE result = new ReturnCodeE(100);
		try {
			db.beginTransaction();

			// All updates commit or roll back together; an exception on any entry discards the
			// earlier ones.
			for (ServiceStepNowE cl : stepnowList) {
				ContentValues cv = Utils.Reflect(cl);
				// Each entry changes its own row: the service's action at this step.
				String where = "ServiceID=? and StepID=? and ActionId=?";
				String[] whereValue = { cl.ServiceID + "", cl.StepID + "", cl.ActionId + "" };
				db.update("Wygl_Service_StepNow", cv, where, whereValue);
			}

			db.setTransactionSuccessful();

		} catch (IllegalArgumentException ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	// ################################################ 删除

	public ReturnCodeE deleteService(long serviceID, ReturnCodeE rce) {
		// Removes an order in four chained steps. Each step runs only if the previous exeSQL
		// returned a positive Code, and any failure leaves the transaction unmarked, so the
		// earlier deletes roll back. Process and commit rows are not touched here.
		ReturnCodeE result = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			ReturnCodeE sqlRce = exeSQL("Delete from Wygl_Service_Detail where ServiceID="
					+ serviceID);
			if (sqlRce.Code > 0) {
				sqlRce = exeSQL("Delete from Wygl_Service_StepNow where ServiceID="
						+ serviceID);
			}
			if (sqlRce.Code > 0) {
				// This step deletes the dictionary rows of two fixed ParamTypeID values for every
				// order, not only this one; saveService reinserts them from its dataDics argument.
				sqlRce = exeSQL("Delete from Wygl_Service_DataDic where ParamTypeID in ('3015','60203010')");
			}
			if (sqlRce.Code > 0) {
				// List rows are matched on BusinessID; saveService stores that same value as
				// ServiceID in the detail and step tables, so one ID reaches all four tables.
				sqlRce = exeSQL("Delete from Wygl_Service_List where BusinessID="
						+ serviceID);
			}

			if (sqlRce.Code > 0) {
				db.setTransactionSuccessful();
			} else {
				result.Code = -100;
				result.Summary = sqlRce.Summary;
			}
		} catch (IllegalArgumentException ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	public ReturnCodeE deleteServiceCommit(String ServiceID, ReturnCodeE rce) {
		// ServiceID is placed inside in (...), so it may hold several comma-separated IDs, e.g.
		// "12,15" gives in (12,15). The Code from exeSQL is not checked, so the result stays 100
		// unless an exception is thrown.
		ReturnCodeE result = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			exeSQL("Delete from Wygl_Service_ServiceCommit where ServiceID in ("
					+ ServiceID + ")");
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (IllegalArgumentException ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		}
		return result;
	}

	/**
	 * 根据ServiceID 删除 Wygl_Service_Process
	 * 
	 * @param ServiceID
	 * @param rce
	 */
	public ReturnCodeE deleteServiceProcess(long ServiceID, ReturnCodeE rce) {
		// Clears all process rows of one service; saveService and saveServiceProcess call this
		// before inserting new rows.
		ReturnCodeE result = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			ReturnCodeE sqlRce = exeSQL("Delete from Wygl_Service_Process where ServiceID="
					+ ServiceID);
			if (sqlRce.Code > 0) {
				db.setTransactionSuccessful();
			} else {
				result.Code = -100;
				result.Summary = sqlRce.Summary;
			}
		} catch (IllegalArgumentException ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	/**
	 * 保存服务单
	 */
	public ReturnCodeE saveService(ServiceDetailE serviceDetailE,
			List<ServiceStepNowE> stepnows, List<DataDicE> dataDics,
			ServiceE service, List<ServiceProcessE> serviceProcessList, ReturnCodeE rce) {
		// The transactions opened by deleteService and deleteServiceProcess nest inside this one;
		// in Android's nested transactions, an inner one that ends unmarked makes the outer one
		// roll back. An early return still passes through finally, so nothing is committed.
		ReturnCodeE result = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			// 判断工单是否存在
			int count = getServiceCountFromList(serviceDetailE.BusinessID, result);
			if (count > 0) {
				result = deleteService(serviceDetailE.BusinessID, result);
				if (result.Code < 0) {
					return result;
				}
			}
			// ======================================================插入
			serviceDetailE.ServiceID = serviceDetailE.BusinessID;
			// Detail and step rows take BusinessID as their ServiceID, which is the value
			// deleteService matches on; the passed entities are changed in place.
			ContentValues cvDetail = Utils.Reflect(serviceDetailE);
			// db.insert returns -1 on failure instead of throwing, so a rejected row does not
			// change result.
			db.insert("Wygl_Service_Detail", null, cvDetail);

			// 插入服务环节
			ContentValues cv;
			for (ServiceStepNowE stepnow : stepnows) {
				stepnow.ServiceID = serviceDetailE.BusinessID;
				cv = Utils.Reflect(stepnow);
				db.insert("Wygl_Service_StepNow", null, cv);
			}

			// 插入数据字典
			for (DataDicE dataDic : dataDics) {
				cv = Utils.Reflect(dataDic);
				db.insert("Wygl_Service_DataDic", null, cv);
			}
			// 插入服务列表
			cv = Utils.Reflect(service);
			// IsBuildReasonName is removed so that field is not written to Wygl_Service_List.
			cv.remove("IsBuildReasonName");
			db.insert("Wygl_Service_List", null, cv);
			
			//保存服务单流程
			if(serviceProcessList != null){
				// Process rows are replaced only when a list is given; null keeps the stored rows.
				// New process rows take service.BusinessID, while detail and steps take
				// serviceDetailE.BusinessID.
				result = deleteServiceProcess(serviceDetailE.BusinessID, result);
				if (result.Code < 0) {
					return result;
				}
				for (ServiceProcessE process : serviceProcessList) {
					process.ServiceID = service.BusinessID;
					cv = Utils.Reflect(process);
					db.insert("Wygl_Service_Process", null, cv);
				}
			}
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}
	
	/**
	 * 保存服务单流程, 删除原有数据并插入最新数据
	 */
	public ReturnCodeE saveServiceProcess(long serviceId, List<ServiceProcessE> serviceProcessList, ReturnCodeE rce) {
		// Replaces the process rows by deleting and then inserting in one transaction; a failed
		// delete returns early and rolls back. Each entity's ServiceID is overwritten with
		// serviceId, and a null list throws inside the try, giving Code -100 with nothing
		// committed.
		ReturnCodeE result = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			result = deleteServiceProcess(serviceId, result);
			if (result.Code < 0) {
				return result;
			}
			// ======================================================插入
			ContentValues cv;
			for (ServiceProcessE process : serviceProcessList) {
				process.ServiceID = serviceId;
				cv = Utils.Reflect(process);
				db.insert("Wygl_Service_Process", null, cv);
			}
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}
	
	/**
	 * 根据服务单Id, 更新延期天数
	 * @param serviceId
	 * @param day
	 */
	public ReturnCodeE saveDelayDays(long serviceId,
			int day) {
		// Runs a single update without opening a transaction here and returns the exeSQL result
		// unchanged.
		String sql = "update Wygl_Service_Detail set DelayDays = " + day + " where ServiceID = " + serviceId;
		return exeSQL(sql);
	}
	
	/**
	 * 检测服务单是否编辑过
	 */
	public boolean isEdit(long serviceId) {
		// True only when a detail row exists for serviceId and its IsEdit column reads "1"; no
		// row, any other value or a failed query gives false. Unlike the other read methods, this
		// one has no try block.
		ReturnCodeE rce = new ReturnCodeE(100);
		String SQL = "select * from Wygl_Service_Detail a where 1=1 and ServiceID = " + serviceId;
		Cursor c = rawQuery(SQL, rce);
		boolean canClose = false;
		if(rce.Code>0 && c!=null){
			c.moveToFirst();
			if (c.getCount() > 0) {
				if ("1".equals(c.getString(c.getColumnIndex("IsEdit")))) {
					canClose = true;
				} 
			}
			// The cursor is closed only inside this branch.
			c.close();
		}
		return canClose;
	}

	/**
	 * 获取所有服务单回传信息
	 */
	public  List<ServiceCommitE>  getServiceCommitEList(){
		// Returns all commit records with the newest SaveDate first, or an empty list when there
		// are none or the query fails.
		ReturnCodeE rce = new ReturnCodeE(100);
		rce = new ReturnCodeE(100);
		String SQL = "select * from Wygl_Service_ServiceCommit order by SaveDate desc";
		List<ServiceCommitE> list = new ArrayList<ServiceCommitE>();
		Cursor c = null;
		try{
			c = rawQuery(SQL, rce);
			if(rce.Code > 0 && c!=null){
				list = ConvertHelper.cursor2VOList(c, ServiceCommitE.class);
			}
		}catch(Exception ex){
			LogUtil.d(ex.getMessage());
		}finally{
			if(c!=null && !c.isClosed()){
				c.close();
			}
		}
		
		if(list.size() > 0){
			return list;
		}else{
			return new ArrayList<ServiceCommitE>();
		}
	}
	
	/**
	 * 根据工单ID获取服务单回传信息
	 */
	public  ServiceCommitE getServiceCommitE(int ServiceID){
		//设置初始RCE
		ReturnCodeE rce = new ReturnCodeE(100);
		rce = new ReturnCodeE(100);
		//构建SQL语句
		String SQL = "select * from Wygl_Service_ServiceCommit where ServiceID = " + ServiceID;
		List<ServiceCommitE> list = new ArrayList<ServiceCommitE>();
		Cursor c = null;
		
		try{
			c = rawQuery(SQL, rce);
			if(rce.Code > 0 && c!=null){
				list = ConvertHelper.cursor2VOList(c, ServiceCommitE.class);
			}
			
		}catch(Exception ex){
			LogUtil.d(ex.getMessage());
		}finally{
			if(c!=null && !c.isClosed()){
				c.close();
			}
		}
		
		//获取数据
		if(list.size() > 0){
			return list.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * 保存服务单回传信息的方法
	 */
	public ReturnCodeE storeServiceCommitE(ServiceCommitE entity){
		// Inserts one commit record in its own transaction; db.insert does not throw on a
		// constraint failure, so Code stays 100 in that case.
		ReturnCodeE rce = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			ContentValues cv = Utils.Reflect(entity);
			db.insert("Wygl_Service_ServiceCommit", null, cv);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (IllegalArgumentException ex) {
			rce.Code = -100;
			rce.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			rce.Code = -100;
			rce.Summary = ex.getMessage() + ex.getStackTrace();
		}
		return rce;
	}
	
	/**
	 *更新服务单回传信息的方法
	 */
	public ReturnCodeE updateServiceCommitE(ServiceCommitE entity){
		// Overwrites the commit records that have the entity's ServiceID; matching no row still
		// counts as success.
		ReturnCodeE rce = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			ContentValues cv = Utils.Reflect(entity);
			String where = "ServiceID=?";
			String[] whereValue = { entity.ServiceID + ""};
			db.update("Wygl_Service_ServiceCommit", cv, where, whereValue);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (IllegalArgumentException ex) {
			rce.Code = -100;
			rce.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			rce.Code = -100;
			rce.Summary = ex.getMessage() + ex.getStackTrace();
		}
		return rce;
	}
	
	
	/**
	 * 根据服务单ID删除服务单信息
	 */
	public ReturnCodeE dellServiceCommitByServiceID(int ServiceID){
		// Deletes every commit record of one ID; as in deleteServiceCommit, the Code from exeSQL
		// is not checked.
		ReturnCodeE rce = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			exeSQL("Delete  from Wygl_Service_ServiceCommit where ServiceID = " + ServiceID);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (IllegalArgumentException ex) {
			rce.Code = -100;
			rce.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			rce.Code = -100;
			rce.Summary = ex.getMessage() + ex.getStackTrace();
		}
		return rce;
	}
}
