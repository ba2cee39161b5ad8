/*
 * Fills a grid of workbench menu items. Each item shows an icon, a name and an edit-mode flag. The
 * icon comes from the server root plus IconUrl through a disk-cached loader, or otherwise from a
 * local drawable named after IconIndex. Outside edit mode, a tap reports action 0. In edit mode, a
 * tap on an item not yet added appends it to the shared LocalStoreSingleton.lstCustomMenu, up to a
 * limit that depends on Type, and reports action 1, or action 2 when the limit is already reached.
 * Items are read through the ArrayAdapter superclass from the list passed to the constructor.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

public class FragmentWorkbenchGridMenuAdapter extends ArrayAdapter<WorkMenuE> {
	/**
	 * Type 1 selects the "_2" icon names and an eight-item custom-menu limit. Any other value
	 * selects "_2018_1" icons, and only Type 0 has a limit, of seven.
	 */
	private int Type = 0;
	private List<WorkMenuE> lst;
	private Context context;
	private OnGridListener onGridListener;
	private LayoutInflater INFLATER;

	/**
	 * The onGridListener is called on every tap without a null check, so it must not be null.
	 */
	public FragmentWorkbenchGridMenuAdapter(Context context, List<WorkMenuE> lst, OnGridListener onGridListener, boolean isEdit, int type) {
		super(context, 0, lst);
		this.context = context;
		this.Type = type;
		this.lst = lst;
		this.onGridListener = onGridListener;
		this.isEdit = isEdit;
		INFLATER = LayoutInflater.from(this.context);
	}

	/**
	 * This initializer runs before the constructor body even though it is declared below, so the
	 * isEdit value passed to the constructor is the one kept.
	 */
	private boolean isEdit = false;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WorkMenuE item = getItem(position);
		ViewHolder manager;
		if (convertView == null) {
			convertView = INFLATER.inflate(R.layout.basic_grid_item_work, parent, false);
			manager = new ViewHolder();
			convertView.setTag(R.layout.basic_grid_item_work, manager);
			manager.workImg = (ImageView) convertView.findViewById(R.id.workImg);
			manager.workTxt = (TextView) convertView.findViewById(R.id.workTxt);
			manager.rllBack = (RelativeLayout) convertView.findViewById(R.id.rllBack);
			manager.flagImg = (ImageView) convertView.findViewById(R.id.flagImg);
		} else {
			manager = (ViewHolder) convertView.getTag(R.layout.basic_grid_item_work);
		}

		// With no IconUrl, an IconIndex of "ABC" resolves the drawable named "abc_2" when Type is
		// 1, or "abc_2018_1" otherwise.
		if (item.IconUrl != null && !item.IconUrl.equals("")) {
			LogUtil.d("----->" + LocalStoreSingleton.getInstance().getServer_ROOT() + item.IconUrl);
			ImageLoader.with(context).load(LocalStoreSingleton.getInstance().getServer_ROOT() + item.IconUrl).diskCache().into(manager.workImg).request();
		} else {
			if (Type == 1) {
				manager.workImg.setImageResource(Utils.getResIdByName(context, item.IconIndex.toLowerCase() + "_2"));
			} else {
				manager.workImg.setImageResource(Utils.getResIdByName(context, item.IconIndex.toLowerCase() + "_2018_1"));
			}
		}

		manager.workTxt.setText(item.MenuName);
		manager.workTxt.setTextColor(context.getResources().getColor(R.color.text_common_common_color));

		manager.flagImg.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		// Both the flag visibility and the background are reset on every bind, so recycled cells
		// follow the current isEdit value.
		manager.rllBack.setBackgroundResource(isEdit ? R.drawable.work_menu_edit_boder : R.drawable.all_click_selector);

		final ViewHolder holder = manager;
		manager.rllBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// In edit mode, a tap on an item already added (IsAddToTopWork 1) does nothing.
				// The limit is checked against the shared list: with Type 0 and seven entries, the
				// result is action 2 and nothing is added, while with six entries the item becomes
				// the seventh.
				if (isEdit) {
					if (item.IsAddToTopWork == 0) {
						if (LocalStoreSingleton.lstCustomMenu.size() >= 7 && Type == 0)
							FragmentWorkbenchGridMenuAdapter.this.onGridListener.onGridAction(item, 2);//不能添加更多
						else if (LocalStoreSingleton.lstCustomMenu.size() >= 8 && Type == 1)
							FragmentWorkbenchGridMenuAdapter.this.onGridListener.onGridAction(item, 2);//不能添加更多
						else {
							// The flag is set on the item object itself, so later binds and other
							// holders of the same item see it as added. The captured holder then
							// updates the flag image at once, without a rebind.
							item.IsAddToTopWork = 1;
							LocalStoreSingleton.lstCustomMenu.add(item);
							FragmentWorkbenchGridMenuAdapter.this.onGridListener.onGridAction(item, 1);//添加到自定义
							setIsAddFlag(holder, item.IsAddToTopWork);
						}
					}
				} else {
					FragmentWorkbenchGridMenuAdapter.this.onGridListener.onGridAction(item, 0);
				}
			}
		});

		// The flag image is refreshed on every bind, so a recycled cell shows the state of its
		// current item.
		setIsAddFlag(manager, item.IsAddToTopWork);

		return convertView;
	}

	private void setIsAddFlag(ViewHolder holder, int isAdd) {
		if (isAdd == 1) {
			holder.flagImg.setImageResource(R.drawable.work_custom_flag_exist);
		} else {
			holder.flagImg.setImageResource(R.drawable.work_custom_flag_add);
		}
	}

	private class ViewHolder {
		public ImageView workImg;
		public TextView workTxt;
		public RelativeLayout rllBack;
		public ImageView flagImg;
	}

	public interface OnGridListener {
		/**
		 * @param item
		 * @param action 0点击 1添加 2不能添加更多
		 *  
		 */
		public void onGridAction(WorkMenuE item, int action);
	}

	/**
	 * notifyDataSetChanged rebinds the visible cells so the flag and background follow the new
	 * mode.
	 */
	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}
}
