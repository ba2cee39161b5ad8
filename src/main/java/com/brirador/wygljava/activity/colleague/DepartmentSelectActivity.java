/*
 * A drill-down picker for departments, or for areas when IsGetArea is set, that returns the chosen
 * node to the calling activity. Tapping a row checks it and requests its children. A non-empty
 * reply replaces the list, pushes the tapped row onto the adapter's path and adds a breadcrumb. An
 * empty reply keeps the current list with the tapped row checked, or, in user-select mode, fetches
 * that department's people and returns them. Breadcrumb taps call backPath, which only records how
 * many levels to drop; the path is trimmed on the next successful load, and bindNavigationBar then
 * matches the breadcrumb views to the path length.
 */
package com.brirador.wygljava.activity.colleague;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DepartmentSelectActivity extends BaseActivity{
	/**
	 * Intent key for a boolean; when true and the unit is not "受检单位", levels are loaded with
	 * getColleagueV9 keyed by the current user id.
	 */
	public static final String EXTRA_SAFETY	= "extra_safety";
	
	private HomeTitleBar			  titleBar;
	private HorizontalScrollView navigationScroll;
	private LinearLayout structure_lay;
	private TextView structure0;
	/**
	 * Breadcrumb views placed after structure0; view i shows the name of path entry i, and each
	 * successful load brings its size back to the path size.
	 */
	private List<TextView> lstStructure=new ArrayList<TextView>();
	private ListView lsvDepartment;
	private TextView txvNoDepartment;
	/**
	 * Shared with the adapter, so clearing and refilling it, then calling notifyDataSetChanged,
	 * redraws the list.
	 */
	private List<BColleagueInfo> lstDepartment;//原始数据
	private DepartmentAdapter adp;
	private boolean isAllowNoChoice,isGetArea;
	private boolean isUserSelect=false;
	/**
	 * Id of the last department requested outside area mode; the people fetch reads it, so after
	 * an empty reply it names the tapped department.
	 */
	private String currentDepartmentID;
	private String unit="";
	private boolean isFromSafety = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_department_select);
		
		isFromSafety = getIntent().getBooleanExtra(EXTRA_SAFETY, isFromSafety);
		
		initView();
		initData();
	}
	
	private void initView() {
		titleBar					= (HomeTitleBar) findViewById(R.id.titleBar);
		titleBar.setLeftBtnVisibleFH(View.VISIBLE);
		titleBar.setRightBtnVisibleBC(View.VISIBLE);
		titleBar.setRightBtnBCText("确定");
		
        navigationScroll			= (HorizontalScrollView) findViewById(R.id.navigationScroll);
        structure_lay				= (LinearLayout) findViewById(R.id.structure_lay);
        structure0					= (TextView) findViewById(R.id.structure0);
		lsvDepartment				= (ListView) findViewById(R.id.lsvDepartment);
		txvNoDepartment				= (TextView) findViewById(R.id.txvNoDepartment);
	}
	
	private void initData(){   
		isAllowNoChoice             = getIntent().getBooleanExtra("IsAllowNoChoice", false);
		isGetArea                   = getIntent().getBooleanExtra("IsGetArea", false);  
		isUserSelect                = getIntent().getBooleanExtra("isUserSelect", false);
		unit                        = getIntent().getStringExtra("UNIT");
		
		// With the confirm button hidden, the screen closes only through the people fetch for a
		// department that has no children.
		if (isUserSelect){
			titleBar.setRightBtnVisibleBC(View.GONE);
		}
		titleBar.setCenterTitle(isGetArea ? "组织架构": "选择部门");	
		if(!TextUtils.isEmpty(unit)&&unit.equals("受检单位"))
			titleBar.setCenterTitle("选择单位");	
		lstDepartment              = new ArrayList<BColleagueInfo>();		
		adp						   = new DepartmentAdapter(this, lstDepartment);
		lsvDepartment.setAdapter(adp);
		// An empty id with level 0 loads the root; backPath builds the same pair when it goes back
		// over the whole path.
		runRunnableGetDepartment("",0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		titleBar.setCommonTopbarRightBtnListenerBC( new HomeTitleBar.CommonTopbarRightBtnListenerBC(){
			@Override
			public void onAction() {
				List<BColleagueInfo> lstChoice = adp.getSelected();
				List<BColleagueInfo> lstPath = adp.getPath();
				
				// Without IsAllowNoChoice, confirming with nothing checked does nothing; with it,
				// ID "0" and an empty name are returned.
				if (!isAllowNoChoice && lstChoice.isEmpty()) return;
			
				String DepartmentID = lstChoice.isEmpty() ? "0" : lstChoice.get(0).DepartmentID;
				String DepartmentName = lstChoice.isEmpty() ? "" : lstChoice.get(0).DepartmentName;
				Intent intent = new Intent();
				intent.putExtra("DepartmentID", DepartmentID);
				intent.putExtra("DepartmentName", DepartmentName);
				// Path entries are joined with " > " and the chosen name is appended, e.g. path
				// [A, B] with C chosen gives "A > B > C". A checked leaf stays off the path
				// because its empty reply adds nothing.
				StringBuilder sb=new StringBuilder();
				for(int i=0;i<lstPath.size();i++)
				{
					sb.append(lstPath.get(i).DepartmentName);
					sb.append(" > ");
				}
				intent.putExtra("DepartmentNamePath", sb.toString() + DepartmentName);
				// Level is sent only in area mode and only when something is checked.
				if (isGetArea && !lstChoice.isEmpty())
					intent.putExtra("Level", lstChoice.get(0).AreaLevel);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		structure0.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes back over the whole path, which reloads the root with an empty id and level 0.
				adp.backPath(adp.getPath().size());
			}
		});
	}

	private void runRunnableGetDepartment(String DepartmentID,int Level){
		showLoadingMessage();
		BaseRequestBean requestBean = new BaseRequestBean();
		BColleagueInfo department = new BColleagueInfo();
		requestBean.t = department;
		if (isGetArea){
			// The area request takes "0" for the root instead of an empty id.
			String areaID = TextUtils.isEmpty(DepartmentID) ? "0" : DepartmentID;
			requestBean.Data = department.getArea(LocalStoreSingleton.getInstance().getUserId(), areaID, Level);
		}else{
			currentDepartmentID=DepartmentID;
			// The root id and the user id stay the same in every branch; only the request variant
			// depends on the unit and on EXTRA_SAFETY.
			if(!TextUtils.isEmpty(unit)&&unit.equals("受检单位"))
				requestBean.Data  = department.getColleague6399(DepartmentID, "2", 9999, 0);
			else
				if(isFromSafety){
					requestBean.Data  = department.getColleagueV9(DepartmentID, LocalStoreSingleton.getInstance().getUserId(), 9999, 0);
				}else{
					requestBean.Data  = department.getColleague(DepartmentID, "2", 9999, 0);
				}
		}
		mHttpTask.doRequest(requestBean);
	}
	
	/**
	 * Loads up to 9999 users of currentDepartmentID and returns them as the result of this screen.
	 */
	private void runRunnableGetPeoPle(){
		showLoadingMessage();
		BaseRequestBean requestBean = new BaseRequestBean();
		BColleagueInfo department = new BColleagueInfo();
		requestBean.t = department;
		requestBean.Data  = department.getBllUser(currentDepartmentID, "0", 9999, 0);
		// The reply is handled by the callbacks passed here, not by the department handling in
		// this activity's onHttpSuccess.
		HttpTask httpTask=new HttpTask(this, new HttpTask.HttpTaskImplements() {

			@Override
			public void onHttpSuccess(BaseResponseData data,String apiUniqueSignature) {
				if (apiUniqueSignature.equals("9005") || apiUniqueSignature.equals("900501") || apiUniqueSignature.equals("6399") || apiUniqueSignature.equals("602022")){// 获取员工
		            List<BColleagueInfo> lstInfo = data.records;
		            // An empty department shows a toast and leaves the screen open on the current
		            // level.
		            if (lstInfo==null||lstInfo.isEmpty()){
		            	toastShow("该部门下没有人员", Toast.LENGTH_SHORT);
		            	return ;
		            }
		   		   Intent intent = new Intent();
		   		   intent.putExtra("bInfoList", (Serializable)lstInfo);
		   		   setResult(RESULT_OK, intent);
		   		   finish();
				}
				
			}
			
			@Override
			public void onHttpFailure(BaseResponseData data,
					String apiUniqueSignature) {
				// Calls BaseActivity's handler directly, so this activity's override is skipped
				// and the click state is not cleared.
				DepartmentSelectActivity.super.onHttpFailure(data, apiUniqueSignature);
			}
			
			@Override
			public void onHttpFinish() {
				
				
			}
		});
		httpTask.doRequest(requestBean);
		
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData data, String apiUniqueSignature) {
		super.onHttpSuccess(data, apiUniqueSignature);
		if (apiUniqueSignature.equals("9005") || apiUniqueSignature.equals("900501") || apiUniqueSignature.equals("6399") || apiUniqueSignature.equals("602022") || apiUniqueSignature.equals("SYS_getDepartmentsByCondition")) {
			List<BColleagueInfo> lstInfo = data.records;
			// On an empty reply the list and breadcrumbs stay as they are. The tapped row stays
			// checked because clearChoice is not reached, and any pending back count is dropped.
			if (lstInfo==null||lstInfo.isEmpty()){
			   adp.clearClickPosition();
			   if (isUserSelect){
				   runRunnableGetPeoPle();
			   }

			}else{
				// Must run before lstDepartment is cleared, because addPath reads the tapped item
				// from the list that is still on screen. A clickPosition of -1, as set after a
				// breadcrumb jump, adds nothing; a pending breadcrumb jump is applied here.
				adp.addPath(adp.getClickPosition());
				// Area records are copied into the department fields so the adapter, path and
				// result code can read DepartmentID and DepartmentName in both modes.
				if (isGetArea){
					for( BColleagueInfo a : lstInfo ){
						a.DepartmentID = "" + a.AreaID;
						a.DepartmentName = a.AreaName;
					}
				}
				lstDepartment.clear();
				// 公司215只保留当前用户所在的部门
				if(LocalStoreSingleton.getInstance().getCompanyID().equals("215")){
					// The loop runs backwards so each removal leaves the indices still to be
					// visited unchanged; an entry whose comparison throws, such as one with a null
					// DepartmentID, is removed too.
					for(int j=lstInfo.size()-1;j>=0;j--){
						try {
							if(!lstInfo.get(j).DepartmentID.equals(LocalStoreSingleton.getInstance().getDepartmentID())){
								lstInfo.remove(j);
							}
						} catch (Exception e) {
							lstInfo.remove(j);

						}
					}
				}
				lstDepartment.addAll((List) lstInfo);
				adp.clearChoice();
				adp.notifyDataSetChanged();
				bindNavigationBar();
			}
			// The empty notice can appear even after a non-empty reply, when the company filter
			// removed every entry.
			txvNoDepartment.setVisibility(lstDepartment.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public void onHttpFailure(BaseResponseData data, String apiUniqueSignature) {
		// Failures of "602022" skip the base handling. Every failure clears the pending tap and
		// back count, so a later reply does not push a stale row or trim the path.
		if (!apiUniqueSignature.equals("602022"))
		   super.onHttpFailure(data, apiUniqueSignature);
		adp.clearClickPosition();
	}
	/**
	 * 绑定导航栏
	 */
    private void bindNavigationBar(){
    	// One load either pushes one entry or drops backCount entries, so one new crumb or one
    	// batch of removals is enough to match the path.
    	if(adp.getPath().size() < lstStructure.size())
    		backToPre();
    	else if(adp.getPath().size() > lstStructure.size())
    			goToNext();
    }
    /**
     * 回退到指定路径
     */
	private void backToPre(){
		// E.g. with 3 crumbs and a path of 1, two trailing views are removed, and the last
		// remaining crumb is turned grey.
		int lastPage = lstStructure.size() - adp.getPath().size();
		for(int i = 0;i < lastPage;i ++){
			structure_lay.removeView(lstStructure.get(lstStructure.size() - 1));
			lstStructure.remove(lstStructure.size() - 1);
			if(!lstStructure.isEmpty())
			   lstStructure.get(lstStructure.size() - 1).setTextColor(Color.parseColor("#888888"));
		}
		
	}
	/**
	 * 前进到下一级
	 */
	private void goToNext(){
		 final TextView structure = new TextView(DepartmentSelectActivity.this);
	     lstStructure.add(structure);
	     // The crumb before the new one becomes clickable-coloured, while the newest crumb stays
	     // grey.
	     if(lstStructure.size() >= 2)
	    	 lstStructure.get(lstStructure.size() - 2).setTextColor(getResources().getColor(R.color.MainColor));
	     structure.setTextColor(Color.parseColor("#888888"));
	     structure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	     structure.setGravity(Gravity.CENTER_VERTICAL);
	     LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	     structure.setText(adp.getPath().get(adp.getPath().size() - 1).DepartmentName);
	     structure.setCompoundDrawablesWithIntrinsicBounds(R.drawable.equip_arrow, 0, 0, 0);
	     p.setMargins(0, 0, Utils.dp2px(DepartmentSelectActivity.this, 10), 0);
	     structure.setCompoundDrawablePadding(Utils.dp2px(DepartmentSelectActivity.this, 10));
	     structure.setLayoutParams(p);
	     // The tag holds this crumb's index, which equals the index of its path entry.
	     structure.setTag(lstStructure.size() - 1);
	     structure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int structureIndex = (Integer) structure.getTag();
				// With 4 crumbs, tapping index 1 backs up 2 levels and reloads path entry 1;
				// tapping the last crumb backs up 0 and does nothing.
				int needBackTimes = lstStructure.size() - structureIndex - 1;
				if(needBackTimes > 0)
				   adp.backPath(needBackTimes);				
			}
		});
	    structure_lay.addView(structure);
	    // The scroll to the right end is delayed so it runs after the new crumb has been added to
	    // the layout.
	    mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
			 navigationScroll.fullScroll(View.FOCUS_RIGHT);
			}
		}, 200);
	}
	
	public class DepartmentAdapter extends ArrayAdapter<BColleagueInfo> {
		/**
		 * Holds at most one item, because the check handler clears it before adding.
		 */
		private List<BColleagueInfo> lstChoice = new ArrayList<BColleagueInfo>();
		private List<BColleagueInfo> lstPath = new ArrayList<BColleagueInfo>();
		/**
		 * Index in the current list of the row whose children are loading, or -1 when no tap is
		 * pending.
		 */
		private int clickPosition = -1;
		/**
		 * Number of path entries that addPath drops on the next successful load.
		 */
		private int backCount = 0;

		private LayoutInflater INFLATER;
		private Context context;
		private List<BColleagueInfo> list;

		public DepartmentAdapter(Context context, List<BColleagueInfo> list) {
			super(context, 0, list);
			this.INFLATER = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final BColleagueInfo item = getItem(position);

			ViewHolder holder;
			if (convertView == null) {
				convertView = INFLATER.inflate(R.layout.basic_list_item_department_select, parent, false);

				holder = new ViewHolder();
				// The holder is stored under the layout id key, and the same key is used to read
				// it back from a recycled view.
				convertView.setTag(R.layout.basic_list_item_department_select, holder);

				holder.rllItem = (RelativeLayout) convertView.findViewById(R.id.rllItem);
				holder.lnlCheck = (LinearLayout) convertView.findViewById(R.id.lnlCheck);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				holder.txvName = (TextView) convertView.findViewById(R.id.txvName);

				holder.viewDivider = convertView.findViewById(R.id.viewDivider);
			} else {
				holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_department_select);
			}

			// Check state is rebuilt from lstChoice on every bind, so recycled rows never keep a
			// stale check.
			holder.checkBox.setChecked(lstChoice.contains(item));
			holder.txvName.setText(item.DepartmentName);
			
			if (isUserSelect){
				holder.lnlCheck.setVisibility(View.GONE);
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.txvName.getLayoutParams();
				p.setMargins(Utils.dp2px(context, 10), 0, Utils.dp2px(context, 10), 0);
				holder.txvName.setLayoutParams(p);
			}

			// The divider is hidden on the last row only.
			holder.viewDivider.setVisibility(position >= list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
			final ViewHolder finalHolder = holder;
			holder.lnlCheck.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					lstChoice.clear();
					lstChoice.add(item);
					notifyDataSetChanged();
				}
			});

			holder.rllItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position is recorded before the request so addPath can push this row if
					// the reply has children; the row is also checked, so a leaf remains selected.
					clickPosition = position;
					finalHolder.lnlCheck.performClick();
					runRunnableGetDepartment(item.DepartmentID,item.AreaLevel);
				}
			});

			return convertView;
		}

		private void clearChoice() {
			lstChoice.clear();
		}

		private List<BColleagueInfo> getSelected() {
			return lstChoice;
		}
		
		/**
		 * E.g. path [A, B, C] with backPath(2) sets backCount to 2 and reloads A with its
		 * AreaLevel; a successful reply then trims the path to [A].
		 */
		public void backPath(int x){
			clickPosition = -1;
			// If x exceeds the path size, nothing is removed and the current level is simply
			// reloaded.
			// The path is shortened only when the reload succeeds, in addPath.
			backCount = x <= lstPath.size() ? x : 0;
			int size = lstPath.size() - backCount;
			String id = size == 0?"":lstPath.get(size - 1).DepartmentID;
			int level=size == 0?0:lstPath.get(size - 1).AreaLevel;
			
			runRunnableGetDepartment(id,level);
		}

		public void addPath(int position) {
			// Pending back removals run first, then the tapped row is pushed; a back jump has
			// clickPosition -1, so it only removes.
			for (; backCount > 0; backCount--) lstPath.remove(lstPath.size() - 1);
			if (position >= 0) lstPath.add(list.get(position));
			clickPosition = -1;
		}

		public int getClickPosition() {
			return clickPosition;
		}

		/**
		 * Called on failure or empty replies to drop both pending changes, so the path stays as it
		 * was.
		 */
		public void clearClickPosition() {
			clickPosition = -1;
			backCount = 0;
		}

		private List<BColleagueInfo> getPath() {
			return lstPath;
		}
		
		private class ViewHolder {
			public RelativeLayout rllItem;
			public LinearLayout lnlCheck;
			public CheckBox checkBox;
			public TextView txvName;

			public View viewDivider;
		}
	}
}
