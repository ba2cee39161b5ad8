/*
 * Lists the steps of a service process, one row per ServiceProcessE. Each row shows the step name,
 * handler, a start~deal time range, a status icon, advice, a rounded photo and a remark. getView
 * caches child views in a ViewHolder stored under a keyed tag, and it formats a date only when
 * that date's year is after 1900. Photos load through the shared ImageLoader with one set of
 * display options built in the constructor. When GlobalApplication's isYangGuangCheng returns true
 * for the context, the row shows only the deal time and no advice.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.service.ServiceProcessE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 服务进度适配器
 */
public class ServiceProcessAdapter extends ArrayAdapter<ServiceProcessE>{
	
	private LayoutInflater INFLATER;
	final Context context;
	List<ServiceProcessE> lst;
	DisplayImageOptions options;
	
	public ServiceProcessAdapter(Context context, List<ServiceProcessE> lst) {
		// Resource 0 is passed because getView inflates its own layout; getItem and getCount come
		// from ArrayAdapter over the same list.
		super(context, 0, lst);
		
		INFLATER = LayoutInflater.from(context);
		this.context = context;
		this.lst = lst;
		
		// Built once and reused for every row: photos are rounded with radius 90 and cached in
		// memory. The same placeholder stands in while loading, on failure and for an empty URI.
		options = new DisplayImageOptions.Builder()
			.displayer(new RoundedBitmapDisplayer(90))
			.cacheInMemory(true)
			.showImageOnFail(R.drawable.service_user_photo)
			.showImageForEmptyUri(R.drawable.service_user_photo)
			.showImageOnLoading(R.drawable.service_user_photo)
			.build();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ServiceProcessE model = getItem(position);
		ViewHolder holder;
		
		if(convertView == null){
			
			convertView = INFLATER.inflate(R.layout.basic_list_item_service_process, parent, false);
			holder = new ViewHolder();
			// The holder is stored under the layout id as a key rather than as the plain tag, and
			// is read back with the same key below.
			convertView.setTag(R.layout.basic_list_item_service_process, holder);
			
			holder.txvProcessName = (TextView)convertView.findViewById(R.id.txvProcessName);
			holder.txvUserName = (TextView)convertView.findViewById(R.id.txvUserName);
			holder.txvDate = (TextView)convertView.findViewById(R.id.txvDate);
			holder.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
			
			holder.txvAdvice = (TextView)convertView.findViewById(R.id.txvAdvice);
			holder.imvStat = (ImageView)convertView.findViewById(R.id.imvStat);
			holder.imvPhoto = (ImageView)convertView.findViewById(R.id.imvPhoto);
			holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
		}else{
			
			holder = (ViewHolder)convertView.getTag(R.layout.basic_list_item_service_process);
		}
		
		holder.txvProcessName.setText(model.StepName);
		holder.txvUserName.setText(model.UserName);
		
		// Date.getYear counts from 1900, so only dates after 1900 are formatted and any other date
		// becomes empty.
		String start_date = DataUtils.getDate(model.StartDate).getYear() > 0 ? 
				DataUtils.getDateTimeFormatNormal(model.StartDate) : "";
		String deal_date = DataUtils.getDate(model.DealDate).getYear() > 0 ? 
				DataUtils.getDateTimeFormatNormal(model.DealDate) : "";
		
		holder.txvDate.setText(start_date + "~" + deal_date);
		
		// An empty deal date, including one dropped by the year check, picks the first status
		// icon.
		if(deal_date.isEmpty()){
			
			holder.imvStat.setImageResource(R.drawable.service_process_stat_1);
		}else{
			
			holder.imvStat.setImageResource(R.drawable.service_process_stat_2);
		}
		
		
		if(model.Advice == null || model.Advice.isEmpty()){
			
			holder.txvAdvice.setVisibility(View.GONE);
		}else{
			
			holder.txvAdvice.setVisibility(View.VISIBLE);
			holder.txvAdvice.setText(model.Advice);
		}
		
		if(model.PhotoUrl != null && !model.PhotoUrl.equals("")){
			
			String url = MenuUtils.GetAccessUrl(model.PhotoUrl);
			
			ImageLoader.getInstance().displayImage(url, holder.imvPhoto, options);
		}else{
			
			// A null URL makes ImageLoader show the empty-URI placeholder in place of whatever
			// photo the recycled view held.
			ImageLoader.getInstance().displayImage(null, holder.imvPhoto, options);
		}

		// Hidden first so a recycled row does not keep an old remark. HistoryRemark is applied
		// after Description, so it wins when both are set, with each <br> turned into a line
		// break.
		holder.tvDescription.setVisibility(View.GONE);

		if(!TextUtils.isEmpty(model.Description)){
			holder.tvDescription.setVisibility(View.VISIBLE);
			holder.tvDescription.setText(model.Description);
		}

		if(!TextUtils.isEmpty(model.HistoryRemark)){

			holder.tvDescription.setVisibility(View.VISIBLE);
			holder.tvDescription.setText(model.HistoryRemark.replaceAll("<br>", "\n"));
		}

		// This branch hides the advice and the range and puts only the deal time in tvDate.
		if (GlobalApplication.getInstance().isYangGuangCheng(context)){
			holder.txvAdvice.setVisibility(View.GONE);
			holder.txvDate.setVisibility(View.GONE);
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.tvDate.setText(deal_date);
		}

		return convertView;
	}
	
	private class ViewHolder{
		
		public TextView txvProcessName;
		public TextView txvUserName;
		public TextView txvDate;
		public TextView tvDate;
		
		public TextView txvAdvice;
		public ImageView imvStat;
		public ImageView imvPhoto;
		public TextView tvDescription;
	}
}
