/*
 * Lets the user pick group members to remove and returns them to the caller. The "members" list
 * arrives as a serializable intent extra, and its first entry is dropped before the rest are shown
 * with avatar, nickname and a checkbox. Each tap on an item toggles that member in delmembers and
 * keeps picknum and its label in step. Confirming with nothing picked shows a message. Otherwise
 * delmembers goes back in the "delmembers" extra with RESULT_OK.
 */
package com.brirador.wygljava.activity.chatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseUserUtils;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupDeleteMemberActivity extends BaseActivity{
	private TextView pick_num;
	private LinearLayout confirm_LL;
	private HomeTitleBar title_lay;
	private ListView listView;
	
	private List<String> members = new ArrayList<String>();
	/**
	 * Member ids chosen for removal, in tap order. This is the list returned on confirm.
	 */
	private List<String> delmembers = new ArrayList<String>();
	private MyListAdapter myListAdapter;
	/**
	 * Count shown in pick_num. It goes up or down on each tap, alongside the add to or removal
	 * from delmembers.
	 */
	private int picknum = 0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_chat_group_delete_members);
		initView();
	}
	void initView(){
		title_lay = (HomeTitleBar)findViewById(R.id.title_lay);
		title_lay.setCenterTitle("删除群成员");
		title_lay.setLeftBtnVisibleFH(View.VISIBLE);
		listView = (ListView)findViewById(R.id.listview);
		pick_num = (TextView)findViewById(R.id.pick_num);
		confirm_LL = (LinearLayout)findViewById(R.id.confirm_LL);
		members = (List<String>)getIntent().getSerializableExtra("members");
		//移除列表中的第一个成员
		if (members.size() > 0) {
			members.remove(0);
		}
		myListAdapter = new MyListAdapter();
		listView.setAdapter(myListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				CheckBox checkbox = (CheckBox)view.findViewById(R.id.checkbox);
				if (checkbox.isChecked()) {
					checkbox.setChecked(false);
					// Drops the tapped member's id from delmembers before the count is
					// decremented.
					for (int i = 0; i < delmembers.size(); i++) {
						if (members.get(position).equals(delmembers.get(i))) {
							delmembers.remove(i);
						}
					}
					picknum -- ;
				} else {
					picknum++;
					delmembers.add(members.get(position));
					checkbox.setChecked(true);
				}
				// The label shows the current count followed by a fixed suffix. For example,
				// ticking two rows and then unticking one leaves picknum at 1.
				pick_num.setText(picknum + "人");
			}
		});
		confirm_LL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing selected, the screen stays open and shows a message instead of
				// returning an empty list.
				if (delmembers.size() == 0) {
					showInfoMessage("请选择删除人员");
				} else {
					Intent intent = new Intent();
					// The cast is required because putExtra takes a Serializable. The ArrayList
					// behind delmembers satisfies it.
					intent.putExtra("delmembers", (Serializable) delmembers);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}
	
	
	private class MyListAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				
				convertView = LayoutInflater.from(GroupDeleteMemberActivity.this).inflate(R.layout.a_group_delete_list_item, null);
				holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
				holder.lnlOrg = (RelativeLayout) convertView.findViewById(R.id.lnlOrg);
				holder.imvOrgBg = (ImageView) convertView.findViewById(R.id.imvOrgBg);
				holder.imvOrgTitle = (TextView) convertView.findViewById(R.id.txvOrgItem);
				holder.line1 = convertView.findViewById(R.id.line1);
				holder.line2 = convertView.findViewById(R.id.line2);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the last row shows line2 in place of line1, which gives the list a different
			// bottom divider.
			if (position == members.size() - 1) {
				holder.line2.setVisibility(View.VISIBLE);
				holder.line1.setVisibility(View.GONE);
			} else {
				holder.line2.setVisibility(View.GONE);
				holder.line1.setVisibility(View.VISIBLE);
			}
			EaseUserUtils.setUserAvatar(GroupDeleteMemberActivity.this, members.get(position), holder.imvOrgBg);
			EaseUserUtils.setUserNick(members.get(position), holder.imvOrgTitle);
			((CheckBox)convertView.findViewById(R.id.checkbox)).setChecked(delmembers.contains(members.get(position)));
			return convertView;
		}
	}
	
	private static class ViewHolder {
		private CheckBox checkBox;
		private RelativeLayout lnlOrg;
		private ImageView imvOrgBg;
		private TextView imvOrgTitle;
		private View line1, line2;
	}
}
