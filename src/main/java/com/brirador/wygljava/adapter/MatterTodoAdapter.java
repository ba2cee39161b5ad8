/*
 * Binds OA to-do items to list rows, each showing the creator's short name and avatar, title,
 * content, current approval step, a department/date/serial line and a coloured state label.
 * setMatterTodoAdapter must be called before the list binds, because it supplies the inflater and
 * context that getView uses; until then the list is empty. Avatars go to each distinct
 * CreateUserName in order of first display. They are remembered in a map for the adapter's
 * lifetime, so a name keeps its icon as rows scroll.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.matter.OATodoE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatterTodoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Starts empty, so getCount is 0 before setMatterTodoAdapter runs.
	 */
	private List<OATodoE> matterTodoData = new ArrayList<OATodoE>();

	private int userIconArr[] = {
			R.drawable.user_icon_0,
			R.drawable.user_icon_1,
			R.drawable.user_icon_2,
			R.drawable.user_icon_3,
			R.drawable.user_icon_4,
			R.drawable.user_icon_5,
			R.drawable.user_icon_6,
			R.drawable.user_icon_7,
			R.drawable.user_icon_8,
			R.drawable.user_icon_9
	};
	
	/**
	 * The next avatar slot to give a new name. It only grows, and the modulo below keeps lookups
	 * within the ten icons.
	 */
	private int iconIndex = 0;
	/**
	 * Maps each creator name, null included, to the slot it was first given.
	 */
	private HashMap<String, Integer> userImg = new HashMap<String, Integer>();
	
	/**
	 * Replaces the data by reference and returns this for chaining. It does not call
	 * notifyDataSetChanged itself.
	 */
	public MatterTodoAdapter setMatterTodoAdapter(Context context,List<OATodoE> matterTodoData) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.matterTodoData = matterTodoData;
		return this;
	}
	
	@Override
	public int getCount() {
		return matterTodoData.size();
	}

	@Override
	public Object getItem(int position) {
		return matterTodoData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final OATodoE model = (OATodoE)getItem(position);
		if(convertView == null){
			// Inflated against the parent without attaching, so the layout's own params apply.
			View v = inflater.inflate(R.layout.basic_list_item_matter_oa_flow_done, parent, false);
			holder = new ViewHolder();
			v.setTag(holder);
			holder.txvUser = (TextView) v.findViewById(R.id.txvUser);
			holder.imvUser = (ImageView) v.findViewById(R.id.imvUser);
			holder.txvTitle = (TextView) v.findViewById(R.id.txvTitle);
			holder.tv_dep_date_serial = (TextView)v.findViewById(R.id.tv_dep_date_serial);
			holder.tv_isurgent = (TextView)v.findViewById(R.id.tv_isurgent);
			holder.txvContent = (TextView) v.findViewById(R.id.txvContent);
			holder.tv_curr_des = (TextView) v.findViewById(R.id.tv_curr_des);
			convertView = v;
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		if(model.CreateUserName == null){
			holder.txvUser.setText("");
		}else{
			try{
				// Names with Chinese characters show their last two characters; other names show
				// their last five, so "abcdefg" shows "cdefg".
				if(Utils.hasChineseChar(model.CreateUserName)){
					holder.txvUser.setText(model.CreateUserName.substring(model.CreateUserName.length() - 2,model.CreateUserName.length()));
			    }else{
			    	holder.txvUser.setText(model.CreateUserName.substring(model.CreateUserName.length() - 5,model.CreateUserName.length()));
			    }
			}catch(StringIndexOutOfBoundsException ex){
				holder.txvUser.setText(model.CreateUserName);
			}
		}
		// Example: the eleventh distinct name gets slot 10, and 10 % 10 picks user_icon_0 again.
		if(userImg.containsKey(model.CreateUserName)){
			holder.imvUser.setImageResource(userIconArr[userImg.get(model.CreateUserName) % userIconArr.length]);
		}else{
			holder.imvUser.setImageResource(userIconArr[iconIndex % userIconArr.length]);
			userImg.put(model.CreateUserName, iconIndex);	
			iconIndex++;
		}
		holder.txvTitle.setText(model.Title);
		holder.txvContent.setText(model.Content);
		
		// The step line needs both the step name and the handler; if either is empty, the line is
		// cleared.
		if(!TextUtils.isEmpty(model.CurrStepName) && !TextUtils.isEmpty(model.CurrStepHandleName)){
			holder.tv_curr_des.setText("当前步骤："+model.CurrStepName+"   当前审批人："+model.CurrStepHandleName);
		}else{
			holder.tv_curr_des.setText("");
		}
		
		// Without a department the line starts at the date. A null date or serial prints as "null"
		// through string concatenation.
		if (model.CreateDepartment!=null) {
			holder.tv_dep_date_serial.setText(model.CreateDepartment+"/"+model.CreateDateTimeDisplayStr+"/"+model.SerialNum);
		}else {
			holder.tv_dep_date_serial.setText(model.CreateDateTimeDisplayStr+"/"+model.SerialNum);
		}
		// A null StateName and unknown states clear the text.
		if (model.StateName!=null) {
			if (model.StateName.equals("处理中")) {
				holder.tv_isurgent.setText("处理中");
				holder.tv_isurgent.setTextColor(context.getResources().getColor(R.color.state_yellow));
			}else if (model.StateName.equals("已批准")) {
				holder.tv_isurgent.setText("已批准");
				holder.tv_isurgent.setTextColor(context.getResources().getColor(R.color.state_green));
			}else if (model.StateName.equals("已拒绝")) {
				holder.tv_isurgent.setText("已拒绝");
				holder.tv_isurgent.setTextColor(context.getResources().getColor(R.color.state_red));
			}else if (model.StateName.equals("已撤销")) {
				holder.tv_isurgent.setText("已撤销");	
				holder.tv_isurgent.setTextColor(context.getResources().getColor(R.color.text_input_hint));
			}else {
				holder.tv_isurgent.setText("");
			}
		}else {
			holder.tv_isurgent.setText("");
		}
		return convertView;	
	}
	
	private static class ViewHolder{
		public TextView txvUser;
		public ImageView imvUser;
		public TextView txvTitle;
		public TextView txvContent;
		public TextView tv_curr_des;
		public TextView tv_dep_date_serial;
		public TextView tv_isurgent;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not stable item ids.
		return position;
	}

}
