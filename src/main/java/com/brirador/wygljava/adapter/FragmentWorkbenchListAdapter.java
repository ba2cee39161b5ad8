/*
 * Lists workbench modules, each row showing a module title above a full-size grid of its menus.
 * Each bind builds a new FragmentWorkbenchGridMenuAdapter for that grid. The outer list is copied,
 * but each module's inner list is shared with the caller and changed in place. getView removes
 * warehouse menus from it. notifyDataSetChanged removes the first menu with ID "7710e" from each
 * module and posts it as a sticky EventBus event with code 6. update first posts code 6 with a
 * null payload, then replaces the modules.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.delegate.bean.EventBean;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseMainActivity;
import com.brirador.wygljava.agent.data.entity.work.SuperWorkMenuE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentWorkbenchListAdapter extends BaseAdapter {
	private List<SuperWorkMenuE> mMenuList;
	private LayoutInflater inflater;
	private FragmentWorkbenchGridMenuAdapter.OnGridListener gridListener;
	private Context context;
	private boolean isEdit = false;

	/**
	 * The three constructors differ only in whether isEdit and Type are given; missing ones stay
	 * false and 0. Only the outer list is copied, so the caller's later additions to it are not
	 * seen unless update is called.
	 */
	public FragmentWorkbenchListAdapter(Context context, List<SuperWorkMenuE> list, FragmentWorkbenchGridMenuAdapter.OnGridListener gridListener) {
		inflater = LayoutInflater.from(context);
		this.context = context;

		mMenuList = new ArrayList<>();
		mMenuList.addAll(list);

		this.gridListener = gridListener;
	}

	public FragmentWorkbenchListAdapter(Context context, List<SuperWorkMenuE> list, FragmentWorkbenchGridMenuAdapter.OnGridListener gridListener, boolean isEdit) {
		inflater = LayoutInflater.from(context);
		this.context = context;

		mMenuList = new ArrayList<>();
		mMenuList.addAll(list);

		this.isEdit = isEdit;

		this.gridListener = gridListener;
	}

	/**
	 * Type is not used here; it is passed unchanged to each grid adapter.
	 */
	private int Type = 0;

	public FragmentWorkbenchListAdapter(Context context, List<SuperWorkMenuE> list, FragmentWorkbenchGridMenuAdapter.OnGridListener gridListener, boolean isEdit, int type) {
		inflater = LayoutInflater.from(context);
		this.Type = type;
		this.context = context;

		mMenuList = new ArrayList<>();
		mMenuList.addAll(list);

		this.isEdit = isEdit;

		this.gridListener = gridListener;
	}

	public int getCount() {
		return mMenuList.size();
	}

	public Object getItem(int i) {
		return mMenuList.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		View view;
		// A row is inflated only when there is no recycled view. Otherwise the holder in its tag
		// is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.a_workbench_list_item, null);
			viewHolder.tv_titleName = (TextView) view.findViewById(R.id.tv_titleName);

			viewHolder.grid_work = (FullSizeGridView) view.findViewById(R.id.grid_work);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		viewHolder.tv_titleName.setText(mMenuList.get(position).ModuleName);
		viewHolder.tv_titleName.setTextColor(context.getResources().getColor(R.color.text_workbench_text_color_3));

		// 隐藏掉仓库管理菜单
		if (mMenuList.get(position).list != null)
			for (int i = mMenuList.get(position).list.size() - 1; i >= 0; i--) {
				// The loop runs backwards so that removing index i does not shift the entries
				// still to be checked. The removal changes the module's own list, so it stays
				// removed.
				if (AssetsWarehouseMainActivity.WarehouseMenu.containsMenu(mMenuList.get(position).list.get(i).MenuID)) {
					mMenuList.get(position).list.remove(i);
				}
			}

		// A new grid adapter is created on each bind, so every grid gets the current isEdit and
		// Type values.
		FragmentWorkbenchGridMenuAdapter adapter = new FragmentWorkbenchGridMenuAdapter(context, mMenuList.get(position).list, gridListener, isEdit, Type);
		viewHolder.grid_work.setAdapter(adapter);
		return view;
	}

	/**
	 * The ID match ignores case, so "7710E" also matches. Only the first match per module is
	 * removed and posted, and the break stops the index loop right after the removal. The
	 * superclass call then redraws the rows.
	 */
	public void notifyDataSetChanged() {
		for (SuperWorkMenuE item : mMenuList) {
			for (int i = 0; i < item.list.size(); i++) {
				WorkMenuE menuItem = item.list.get(i);
				if (menuItem.MenuID.toLowerCase().equals("7710e")) {
					EventBus.getDefault().postSticky(new EventBean(6, menuItem));
					item.list.remove(i);
					break;
				}
			}
		}

		super.notifyDataSetChanged();
	}

	public void update(List<SuperWorkMenuE> list) {
		// Because postSticky keeps only the latest event of a class, this null-payload event
		// remains the sticky one unless the notifyDataSetChanged below finds a matching menu in
		// the new modules and posts that menu instead.
		EventBus.getDefault().postSticky(new EventBean(6, null));
		mMenuList.clear();
		mMenuList.addAll(list);

		notifyDataSetChanged();
	}

	/**
	 * The new mode reaches the grids when the rows are rebound and build new grid adapters.
	 */
	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		public TextView tv_titleName;
		public FullSizeGridView grid_work;
	}
}
