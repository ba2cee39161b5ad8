/*
 * Creates a work task from a form and uploads it together with attached photos. The priority
 * choices are built locally, while the layer and category lists are fetched as dictionaries; zip
 * binds their radio groups only after both lists have arrived. Radio choices collect in task and
 * everything else in TASK, and on submit task's values are copied into TASK and validated before
 * the upload starts. Upload_Do stores the server's returned code in BTReturnCode, which
 * Upload_GetFileList uses to tag the saved photos, so photos get that code only if Upload_Do has
 * run before them.
 */
package com.brirador.wygljava.activity.task;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.task.B_Task;
import com.brirador.wygljava.agent.data.entity.common.KeyValueE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.task.HXTaskE;
import com.brirador.wygljava.agent.data.entity.task.TaskE;
import com.brirador.wygljava.agent.data.entity.task.TaskE_Save;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.CustomRadioGroup;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 添加工单
 */
public class TaskAdd extends BaseActivityUpload
{
	private LinearLayout lnlTopBack, lnlTopOp;
	private EditText txtTaskContent;
	private TextView txvTitle, txtTaskName;
	private TextView txvStartDate, txvEndDate, txvFollowUserName, txvHouseName;
	private DatePickerDialog dpd1, dpd2;
	private MediaTakerGridView gvPhotos;

	/**
	 * Holds the values that are actually sent. Dates, house, handler and plan are written into it
	 * directly, while radio choices go to task first and are copied here on submit.
	 */
	private TaskE TASK;

	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell the handler
	 * picker apart from the house picker.
	 */
	private int user_sel = 1090;
	private int house_sel = 1091;
	private short FILE_KIND = 71;
	private GridImageAdapter adp;
	private B_Photo_Sql bPhotoDB;
	/**
	 * Collects the radio selections: ClassType as text, TaskTag and TaskLayer as ints.
	 */
	private HXTaskE task = new HXTaskE();// 添加的任务实体类
	/**工单级别*/
	private List<KeyValueE> lstTaskTag = new ArrayList<KeyValueE>();
	/**工单层级*/
	private List<KeyValueE> lstTaskLayer = new ArrayList<KeyValueE>();
	/**自定义单选组*/
	private CustomRadioGroup crgTaskTag, crgTaskLayer, crgClassType;
	 
	private B_Task BT = new B_Task();
	/**
	 * Set from the server response in Upload_Do. It stays 0 if the response record is null, and
	 * Upload_GetFileList then tags photos with 0.
	 */
	private int BTReturnCode = 0;// 提交服务端后的返回ID
	// 任务分类
	/**
	 * 全部工单分类列表
	 */
	private List<KeyValueE> mTotalTaskTypeList = new ArrayList<KeyValueE>();
	/**
	 * 根据工单层级筛选后的工单分类列表
	 */
	private List<KeyValueE> mTaskTypeList = new ArrayList<KeyValueE>();
	/**
	 * 工单分类是否包含二级
	 */
	private boolean mTaskTypeIsConnectLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_task_add);
		// Created before initData, which may query it for plan photos.
		bPhotoDB = new B_Photo_Sql(this);
		// Must run before initData, which writes into the views looked up here and into TASK.
		initView();
		initData();

	}

	private void initView()
	{
		TASK = new TaskE();
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		lnlTopOp = (LinearLayout) findViewById(R.id.lnlTopOp);
		txvTitle = (TextView) findViewById(R.id.txvTopTitle);

		txtTaskName = (TextView) findViewById(R.id.txtTaskName);
		txtTaskContent = (EditText) findViewById(R.id.txtTaskContent);
		txvStartDate = (TextView) findViewById(R.id.txvStartDate);
		txvEndDate = (TextView) findViewById(R.id.txvEndDate);
		txvFollowUserName = (TextView) findViewById(R.id.txvFollowUserName);
		txvHouseName = (TextView) findViewById(R.id.txvHouseName);
		gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);
		crgTaskTag = (CustomRadioGroup) findViewById(R.id.crgTaskTag);
		crgTaskLayer = (CustomRadioGroup) findViewById(R.id.crgTaskLayer);
		crgClassType = (CustomRadioGroup) findViewById(R.id.crgClassType);  
		// 添加字数限制
		txtTaskContent.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Text past 500 characters is cut back. The setText call runs this watcher again
				// with exactly 500 characters, which passes the check, so it does not loop.
				// Pasting 520 characters keeps the first 500.
				if (s.length() > 500)
				{
					ToastUtil.show("最多输入500个字符");

					txtTaskContent.setText(s.subSequence(0, 500));
					// setText puts the cursor at the start; this moves it back to the end.
					txtTaskContent.setSelection(txtTaskContent.getText()
							.toString().length());
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 返回
		lnlTopBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Result code 1 marks leaving without saving; a successful upload returns
				// RESULT_OK instead.
				setResult(1);
				finish();
			}
		});
		// 开始日期
		txvStartDate.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// dpd1 and dpd2 are built in initData during onCreate, so they exist before
				// onResume attaches these listeners.
				dpd1.show();
			}
		});
		// 结束日期
		txvEndDate.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				dpd2.show();
			}
		});
		// 处理人
		txvFollowUserName.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(TaskAdd.this, TaskUserSelect.class);
				// 是否处理人选择，否是分配人
				intent.putExtra("isUserSelect", true);
				startActivityForResult(intent, user_sel);
			}
		});
		// 房产
		txvHouseName.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(TaskAdd.this,SettingPrecinctActivity.class);
				intent.putExtra("isSavePrecinct", false);
				startActivityForResult(intent, house_sel);
			}
		});

		// 确定提交
		lnlTopOp.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// TaskLayer and TaskTag are narrowed to byte. The fields are checked in order
				// (name, content, house, handler), and the first failure shows its toast and stops
				// the submit.
				TASK.TaskName = txtTaskName.getText().toString().trim();
				TASK.TaskContent = txtTaskContent.getText().toString().trim();
				TASK.TaskLayer = (byte) task.TaskLayer;
				TASK.TaskTag = (byte) task.TaskTag;
				TASK.ClassType = task.ClassType;
				if (TASK.TaskName == null || TASK.TaskName.isEmpty())
				{
					toastShow("请输入任务名称！", 0); 
				}
				else if (TASK.TaskContent == null || TASK.TaskContent.isEmpty())
				{
					toastShow("请输入任务内容！", 0); 
				}
				else if (TASK.HouseID <= 0) { 
					toastShow("请选择房产项目！", 0);
				}    
				else if (TASK.FollowUserID <= 0)
				{
					toastShow("请选择处理人！", 0); 
				}
				else
				{
					mHttpUpload.runRunnableUpload("正在创建任务", 1, FILE_KIND);
				}
			}
		});
	}

	/**
	 * 返回键按键判断
	 */
	@Override
	public void onBackPressed()
	{
		setResult(1);
		super.onBackPressed();
	};

	/**
	 * 动态绑定数据
	 * 
	 * @param rg
	 * @param lst
	 * @param type
	 *            1，2，3绑定rg
	 */
	private void setCustomRadioGroup(CustomRadioGroup rg,
			final List<KeyValueE> lst, final int type)
	{
		// Type 1 is the category group, which filterTaskType rebinds on every layer change, so its
		// old buttons are removed first. Types 2 and 3 are bound once.
		if (type == 1)
		{
			rg.release();
		}
		// Labels follow list order, so the checked position indexes straight back into lst.
		String[] types = new String[lst.size()];

		for (int i = 0; i < lst.size(); i++)
		{
			types[i] = lst.get(i).Value.toString();
		}

		rg.addButton(types, 13, Color.parseColor("#333333"), -1,
				R.drawable.hx_task_radio_button_bg);
		rg.setButtonLayoutParams(-1, 50, 8);
		// 添加按钮点击事件
		rg.setOnCheckedChangeListenerReturnPosition(

		new CustomRadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(int checkedPosition)
			{
				// The key type differs per group. Type 1 keys only need toString, type 2 keys must
				// be Integer (the tag entries below), and type 3 keys must be String (dictionary
				// ParamValue).
				Object obj = lst.get(checkedPosition).Key;

				switch (type)
				{
					case 1 :
						task.ClassType = obj.toString();
						break;
					case 2 :
						task.TaskTag = (Integer) obj;
						break;
					case 3 :
						// obj类型为String
						task.TaskLayer = Integer.valueOf((String) obj);
						break;
				}

			}
		});
	}

	private void initData()
	{
		
		txvTitle.setText("创建任务");
		// Priority keys 1 to 3, labelled normal, important and urgent.
		lstTaskTag.add(new KeyValueE(1, "一般"));
		lstTaskTag.add(new KeyValueE(2, "重要"));
		lstTaskTag.add(new KeyValueE(3, "紧急"));
		setCustomRadioGroup(crgTaskTag, lstTaskTag, 2);
		// Defaults to index 1, key 2 ("重要"), and checks that button so the UI matches.
		task.TaskTag = (Integer) lstTaskTag.get(1).Key;
		crgTaskTag.setChecked(1); 
		// Emits the layer list once the dictionary listener fires. It never calls onComplete; zip
		// only needs the first emission.
		Observable<List<KeyValueE>> obsv1 = Observable.create(new ObservableOnSubscribe<List<KeyValueE>>()
		{
			@Override
			public void subscribe(final ObservableEmitter<List<KeyValueE>> e) throws Exception
			{
				new ParamDicTask(mContext, mHttpTask)
						.getParamList("30551565", new ParamDicTask.OnReceiveDataListener()
						{

							@Override
							public void onReceive(List<ParamDicE> lst)
							{

								lstTaskLayer.clear();

								for (ParamDicE item : lst)
								{ 
									// The third argument carries ParamValueID, which
									// filterTaskType compares against each category's parent ID.
									lstTaskLayer.add(new KeyValueE(item.ParamValue,
											item.ParamValueName, Long.valueOf(item.ParamValueID), (long) 0));
								}
								e.onNext(lstTaskLayer);
							}
						});

			}
		});

		Observable<List<KeyValueE>> obsv2 = Observable.create(new ObservableOnSubscribe<List<KeyValueE>>()
		{
			@Override
			public void subscribe(final ObservableEmitter<List<KeyValueE>> e) throws Exception
			{
				new ParamDicTask(mContext, mHttpTask)
						.getParamList("30550615", new ParamDicTask.OnReceiveDataListener()
						{
							
							@Override
							public void onReceive(List<ParamDicE> lst)
							{	
								 
								mTaskTypeList.clear();
								mTotalTaskTypeList.clear();
								for (ParamDicE item : lst)
								{
									// Only entries with Status 1 become categories.
									if (item.Status == 1)
									{
										mTaskTypeList.add(new KeyValueE(item.ParamValue,
												item.ParamValueName, (long) 0, item.fatherParamTypeID));
									}
								}
								// Keeps the full active set, because filterTaskType overwrites
								// mTaskTypeList with a subset.
								mTotalTaskTypeList.addAll(mTaskTypeList);
								// Sets mTaskTypeIsConnectLevel before emitting, so the zip
								// function below sees the flag already decided.
								checkTaskType();
								e.onNext(mTaskTypeList);
							}
						});
			}
		}); 
 
		// apply runs once, after both lists have arrived, on whichever thread delivered the later
		// one. observeOn only moves the empty consumer to the main thread.
		Observable.zip(obsv1, obsv2,
				new BiFunction<List<KeyValueE>, List<KeyValueE>, Boolean>()
				{
					@Override
					public Boolean apply(List<KeyValueE> t1, List<KeyValueE> t2) throws Exception
					{
						setCustomRadioGroup(crgTaskLayer, lstTaskLayer, 3);
						crgTaskLayer
								.setOnCheckedChangeListenerReturnPosition(new CustomRadioGroup.OnCheckedChangeListener()
								{

									@Override
									public void onCheckedChanged(int sel)
									{
										task.TaskLayer = Byte
												.valueOf(lstTaskLayer.get(sel).Key.toString());
										// When categories do not depend on layers, changing the
										// layer leaves the category list unchanged.
										if (!mTaskTypeIsConnectLevel)
										{
											return;
										}
										else
										{
											// 根据工单层级筛选工单分类
											filterTaskType(sel);
										}
										task.TaskLayer = Byte
												.valueOf(lstTaskLayer.get(sel).Key.toString());
									}
								});
						// Preselects the first layer. Its String key, for example "1", is parsed
						// into task.TaskLayer.
						if (!lstTaskLayer.isEmpty())
						{
							task.TaskLayer = Integer
									.valueOf((String) lstTaskLayer.get(0).Key);
							crgTaskLayer.setChecked(0);
						}

						// With linked categories, only the children of the first layer are shown.
						// Otherwise all active categories are shown and the first one is
						// preselected.
						if (mTaskTypeIsConnectLevel)
						{
							filterTaskType(0);
						}
						else
						{
							setCustomRadioGroup(crgClassType, mTaskTypeList, 1);
							if (!mTaskTypeList.isEmpty())
							{
								task.ClassType = (mTaskTypeList.get(0).Key.toString());
								crgClassType.setChecked(0);
							} 
						}

						return true;
					};
				}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>()
				{

					@Override
					public void accept(Boolean t) throws Exception
					{
					}
				});
		
		// 默认天数
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = new Date();// 当前时间
		Date date2 = new Date();
		// Date normalizes overflow: on the 28th of a 30-day month, day 33 becomes the 3rd of the
		// next month.
		date2.setDate(date1.getDate() + 5);// 默认天数
		// The current user is both the default handler and the sender.
		TASK.FollowUserID = LocalStoreSingleton.getInstance().getUserId();
		TASK.SendDate = date1; // cur
		// These defaults are overwritten on submit by the values from task.
		TASK.TaskLayer = 1;
		TASK.TaskTag = 1;
		TASK.SendUserID = LocalStoreSingleton.getInstance().getUserId();
		TASK.StartDate = date1;
		TASK.EndDate = date2;
		txvEndDate.setText(sdf2.format(date2));
		txvStartDate.setText(sdf2.format(date1));
		txvFollowUserName
				.setText(LocalStoreSingleton.getInstance().getUserName());

		Intent intent = getIntent();
		// Name and content are prefilled only when a TaskName extra is present.
		if (intent.hasExtra("TaskName"))
		{
			txtTaskName.setText(intent.getStringExtra("TaskName"));
			txtTaskContent.setText(intent.getStringExtra("TaskContent"));
		}
		if (intent.hasExtra("PlanID"))
		{
			TASK.PlanID = intent.getIntExtra("PlanID", 0);
		}
		if (intent.hasExtra("PrecinctID"))
		{
			// HouseID is set only when both PrecinctID and HouseName are supplied.
			if (intent.hasExtra("HouseName"))
			{
				TASK.HouseID = intent.getIntExtra("PrecinctID", 0);
				txvHouseName.setText( intent.getStringExtra("HouseName"));
			}
		}

		// 数据回显
		if (TASK.PlanID > 0)
		{
			// With a plan, existing photos are loaded from the local photo table for the given
			// ids, using the adapter constructor that takes a size (80 x 80).
			ArrayList<Integer> lst = new ArrayList<Integer>();
			adp = new GridImageAdapter(this, lst, 80, 80);
			// toIdList reduces the extra to comma-separated longs before it goes into the SQL
			// fragment. With no valid ID it yields "in(null)", which matches no rows.
			String strWhere = " and ClientTableID in("
					+ toIdList(intent.getStringExtra("ids"))
					+ ") and FileKind in(60) ";
			List<PhotoE> lstPhoto = bPhotoDB.GetByQuery(strWhere, new ReturnCodeE());
			for (PhotoE item : lstPhoto)
			{
				adp.addOneItem(item.FileName);
			}
			gvPhotos.setMeidaAdapter(this, true, true, false, false, 6, adp, true);
		}
		else
		{
			ArrayList<String> lst = new ArrayList<String>();
			adp = new GridImageAdapter(this, lst);

			gvPhotos.setMeidaAdapter(this, true, true, false, false, 6, adp);
		}

		// 开始日期
		dpd1 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
		{

			@Override
			public void onDateSet(DatePicker arg0, int year, int arg2, int arg3)
			{
				// Setting the day to 1 first stops the month change from rolling over. If the date
				// is Jan 31 and Feb 15 is picked, setting the month while the day is still 31
				// would give Mar 3, and setting the day then gives Mar 15.
				TASK.StartDate.setDate(1);
				TASK.StartDate.setYear(year - 1900);
				TASK.StartDate.setMonth(arg2);
				TASK.StartDate.setDate(arg3);
				txvStartDate.setText(DataUtils.getDateStrFormat(TASK.StartDate, "yyyy-MM-dd"));
			}
		}, TASK.StartDate.getYear() + 1900, TASK.StartDate.getMonth(),
				TASK.StartDate.getDate());
		// 结束日期
		dpd2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
		{

			@Override
			public void onDateSet(DatePicker arg0, int year, int arg2, int arg3)
			{
				// Same day-1 step as the start date, for the same rollover reason.
				TASK.EndDate.setDate(1);
				TASK.EndDate.setYear(year - 1900);
				TASK.EndDate.setMonth(arg2);
				TASK.EndDate.setDate(arg3);
				txvEndDate.setText(DataUtils.getDateStrFormat(TASK.EndDate, "yyyy-MM-dd"));
			}
		}, TASK.EndDate.getYear() + 1900, TASK.EndDate.getMonth(),
				TASK.EndDate.getDate());
	}

	@SuppressWarnings("unchecked")
	@Override
	public List Upload_GetList(ReturnCodeE rcBack)
	{
		// Builds a one-element list. Start and end dates are sent as the label text (yyyy-MM-dd),
		// which both onDateSet handlers keep in step with TASK.
		List<TaskE_Save> lstTask = new ArrayList<TaskE_Save>();
		TaskE_Save EPersonnelRecord = new TaskE_Save();
		EPersonnelRecord.TaskName = TASK.TaskName;
		EPersonnelRecord.TaskContent = TASK.TaskContent;
		EPersonnelRecord.TaskLayer = TASK.TaskLayer;
		EPersonnelRecord.FollowUserID = TASK.FollowUserID;
		EPersonnelRecord.StartDate = txvStartDate.getText().toString();
		EPersonnelRecord.EndDate = txvEndDate.getText().toString();
		EPersonnelRecord.SendUserID = TASK.SendUserID;
		EPersonnelRecord.PlanID = TASK.PlanID;
		EPersonnelRecord.TaskTag = TASK.TaskTag;
		EPersonnelRecord.HouseID = TASK.HouseID;
		EPersonnelRecord.ClassType = TASK.ClassType;
		lstTask.add(EPersonnelRecord);
		return lstTask;
	}

	@SuppressWarnings("unchecked")
	@Override
	public BaseResponseData Upload_Do(List lstT)
	{

		// Sends the save request synchronously; the response record is read as a B_Task to get the
		// new code.
		BaseRequestBean requestInfo = BT.Save(lstT);
		BaseResponseData brd = mHttpTask.doSyncRequest(requestInfo);
		B_Task RT = (B_Task) brd.record;
		if (RT != null)
		{
			BTReturnCode = RT.Code;
		}
		return brd;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PhotoE> Upload_GetFileList(List lstRecord, int FileKind,
			ReturnCodeE rcBack)
	{
		// One PhotoE template is saved with every file name from adp under BTReturnCode. If saving
		// fails, a toast shows Summary, but the query below still runs.
		PhotoE tmp = new PhotoE();
		tmp.ClientTableID = BTReturnCode; // 返回ID
		tmp.ServerTableID = BTReturnCode; // 返回ID
		tmp.IsUpLoad = 0;
		tmp.FileKind = (short) FileKind;
		ReturnCodeE rcTemp = bPhotoDB.Save(tmp, adp.getFileNames());
		if (rcTemp.Code <= 0)
		{
			toastShow(rcTemp.Summary, 0); 
		}
		// 获取文件列表
		B_Photo_Sql bDB = new B_Photo_Sql(this);
		// Reads back the rows for this code and kind that are not uploaded yet; rcTemp is reused
		// to carry the query status.
		String strWhere = " and a.IsUpload=0 and a.ClientTableID = "
				+ BTReturnCode + " and FileKind=" + FileKind;
		List<PhotoE> lstFiles = bDB.GetByQuery(strWhere, rcTemp);

		return lstFiles;
	}

	// 向后台回写
	@Override
	public ReturnCodeE Upload_CallBack(List lstRecord)
	{
		ReturnCodeE a = super.Upload_CallBack(lstRecord);
		return a;
	}

	@Override
	public void onUpload_Succ(String returnResult)
	{
		toastShow(returnResult, 500);
		// 向外部刷新数据
		Intent intent = new Intent();
		// IsImprove=1 goes back to the caller along with RESULT_OK.
		intent.putExtra("IsImprove", 1);
		// RESULT_OK tells the caller to refresh.
		setResult(RESULT_OK, intent);
		dialogDismiss();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result is first offered to gvPhotos so its media picks are handled, then matched
		// against the two picker codes.
		gvPhotos.getMeidaPath(requestCode, resultCode, data);
		if (requestCode == user_sel)
		{
			if (resultCode == RESULT_OK)
			{
				// A missing UserID reads as 0 and counts as a failure.
				int userID = data.getIntExtra("UserID", 0);
				if (userID > 0)
				{
					TASK.FollowUserID = userID;
					txvFollowUserName.setText(data.getStringExtra("UserName"));
				}
				else
				{
					toastShow("处理失败！", 0);
				}
			}
		}
		else if (requestCode == house_sel)
		{ 
			// The house picker signals success with result code 1, not RESULT_OK.
			if (resultCode == 1)
			{
				TASK.HouseID  = data.getIntExtra("PrecinctID", 0);
				txvHouseName.setText(data.getStringExtra("PrecinctName"));
			}
		}
	}
	/**
	 * 将逗号分隔的ID串整理为数字列表
	 */
	private static String toIdList(String ids)
	{
		// Example: "12, a,,7" gives "12,7". Blanks, non-numbers and values that overflow a long
		// are skipped.
		StringBuilder sb = new StringBuilder();
		if (ids != null)
		{
			for (String part : ids.split(","))
			{
				String p = part.trim();
				if (p.isEmpty())
				{
					continue;
				}
				try
				{
					long v = Long.parseLong(p);
					if (sb.length() > 0)
					{
						sb.append(',');
					}
					sb.append(v);
				}
				catch (NumberFormatException e)
				{
				}
			}
		}
		return sb.length() > 0 ? sb.toString() : "null";
	}

	/**
	 * 检查工单层级与工单分类是否有隶属关系
	 * @return
	 */
	private boolean checkTaskType()
	{
		// The flag is reset each time and becomes true at the first category with a non-zero
		// parent ID.
		mTaskTypeIsConnectLevel = false;
		for (KeyValueE keyValueE : mTaskTypeList)
		{
			if (keyValueE.mParentParamValueId != 0)
			{
				mTaskTypeIsConnectLevel = true;
				break;
			}
		}
		return mTaskTypeIsConnectLevel;
	}

	/**
	 * 根据选择的工单层级筛选工单分类
	 * @param layerPosition
	 * 		选择的工单层级下标
	 */
	private void filterTaskType(int layerPosition)
	{
		// If the selected layer's mParamValueId is 42, only categories whose parent is 42 are
		// kept. Parent-0 categories never appear while filtering.
		List<KeyValueE> tmpList = new ArrayList<KeyValueE>();
		for (KeyValueE item : mTotalTaskTypeList)
		{  
			if (item.mParentParamValueId != 0
					&& item.mParentParamValueId == lstTaskLayer.get(layerPosition).mParamValueId)
			{
				tmpList.add(item);
			}
		}

		mTaskTypeList.clear();
		mTaskTypeList.addAll(tmpList);
		// Rebinds with type 1, which clears the previous buttons first.
		setCustomRadioGroup(crgClassType, mTaskTypeList, 1);
		// If the layer has no child categories, the group is left empty and task.ClassType keeps
		// its previous value.
		if (!mTaskTypeList.isEmpty())
		{
			task.ClassType = (mTaskTypeList.get(0).Key.toString());
			crgClassType.setChecked(0);
		}
	}
}
