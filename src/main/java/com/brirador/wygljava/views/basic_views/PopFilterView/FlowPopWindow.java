/*
 * Shows a full-width drop-down filter panel. Its list of FiltrateBean groups lets the user toggle
 * child options, and caller-supplied filter views sit in a container below the list. Reset clears
 * every child selection, the chosen flow type and each custom view. Confirm stops if any custom
 * view's ISAllPickDate is false; otherwise it gathers their data and passes it, the group list and
 * any chosen MatterFlowBean to the listener before dismissing. The flow type is picked in
 * MatterSelectFlowActivity and comes back as a sticky EventBus event, so the window registers in
 * the constructor and unregisters when a dismiss listener is set.
 */
package com.brirador.wygljava.views.basic_views.PopFilterView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.matter.MatterFlowBean;
import com.brirador.wygljava.activity.matter.MatterSelectFlowActivity;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlowPopWindow extends PopupWindow {
	private View popView;
	private OnConfirmClickListener onConfirmClickListener;
	private Activity context;
	private FullSizeListView mListView;
	private TextView tvReset;
	private TextView tvConfirm;
	private View nullView;
	private FlowPopListViewAdapter adapter;
	/**
	 * This list is held by reference and given to the adapter. setData empties and refills this
	 * same list, and initPop may remove entries from it, so the caller's list must be mutable and
	 * is changed in place.
	 */
	private final List<FiltrateBean> dictList;
	private List<BasePopFilterView> viewList = new ArrayList<>();
	private RelativeLayout fragment_container;


	/*流程类型选择*/
	private boolean isTreeType;
	private LinearLayout llTreeType;
	private TextView tvTypeName;
	private TextView tvFlowType;
	private String mTypeName = "";
	private int mTreePageType = 0; //页面类型  (0:在定义列表展示)  (1:待办流程)  (2:经办流程)
	private MatterFlowBean mMatterFlowBean;//选择的流程类型


	/**
	 * Order matters here: initPop must inflate popView before initPage looks up views in it. At
	 * this point mTypeName is still empty, so this first initPage call returns at once.
	 */
	public FlowPopWindow(Activity context,List<FiltrateBean> dictList){
		super();
		this.context = context;
		this.dictList = dictList;
		initPop();
		initPage();
		EventBus.getDefault().register(this);
	}


	/**
	 * The delegated constructor already ran initPage with an empty type name, which returned
	 * early. initPage therefore runs again once isTreeType and mTypeName are set.
	 */
	public FlowPopWindow(Activity context,List<FiltrateBean> dictList,boolean isTreeType,String mTypeName){
		this(context,dictList);
		this.isTreeType = isTreeType;
		this.mTypeName = mTypeName;
		initPage();
	}


	//供外部添加自定义View
	public void addCustomView(BasePopFilterView view) {
		// Views are kept in the order they are added: reset clears each one, confirm checks each
		// one, and its dataList entries follow this same order.
		viewList.add(view);
		fragment_container.addView(view);
		fragment_container.setFocusable(true);
		mListView.setFocusable(false);
		popView.requestLayout();
	}

	private void initPop() {
		popView = View.inflate(context, R.layout.flow_pop_listview, null);
		setContentView(popView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x33000000));
		mListView = (FullSizeListView) popView.findViewById(R.id.listview);
		tvReset = (TextView) popView.findViewById(R.id.tv_reset);
		tvConfirm=(TextView)popView.findViewById(R.id.tv_confirm);
		nullView = popView.findViewById(R.id.view_null);
		fragment_container = (RelativeLayout) popView.findViewById(R.id.fragment_container);
		//移除 流程类别 流程类型 的筛选
		if (dictList != null && GlobalApplication.getInstance().isPackageYaZhuShou(context)) {
			// Walks backwards so removing index i does not shift entries not yet visited. For
			// example, with groups [A, match, B], removing index 1 leaves A at index 0, which is
			// checked next.
			for (int i = dictList.size() - 1; i >= 0; i--) {
				if (dictList.get(i).getTypeName().equals("流程类别") || dictList.get(i).getTypeName().equals("流程类型")) {
					dictList.remove(i);
				}
			}
		}

		adapter = new FlowPopListViewAdapter( context,dictList);
		mListView.setAdapter(adapter);
		tvReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/*清空流程类型*/
				if (tvFlowType != null) {
					tvFlowType.setText("");
				}
				mMatterFlowBean = null;

				// Only the selection flags are cleared; the groups and their children stay in the
				// list.
				for (int i = 0; i < dictList.size(); i++) {
					List<FiltrateBean.Children> children = dictList.get(i).getChildren();
					for (int i1 = 0; i1 < children.size(); i1++) {
						if (children.get(i1).isSelected() == true)
							children.get(i1).setSelected(false);
					}
				}
				adapter.notifyDataSetChanged();
				if (viewList.size() > 0) {
					for (int i = 0; i < viewList.size(); i++) {
						viewList.get(i).clearData();
					}
				}
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, the click skips validation and only dismisses.
				if (onConfirmClickListener != null){
					// Validation runs only when there is at least one group and one custom view.
					// The first view whose ISAllPickDate is false makes the click return early,
					// and the window stays open.
					if (dictList.size() > 0 && viewList.size() > 0){
						for (int i = 0; i < viewList.size(); i++){
							if (!viewList.get(i).ISAllPickDate()){
								return;
							}
						}
					}
					// Holds one entry per custom view, in addCustomView order. mMatterFlowBean is
					// null if no flow was chosen or if reset was pressed afterwards.
					List<Object> list = new ArrayList<>();
					for (int i = 0; i < viewList.size(); i++) {
						list.add(viewList.get(i).getData());
					}
					onConfirmClickListener.onConfirmClick(dictList, list, mMatterFlowBean);
				}

				dismiss();
			}
		});
		nullView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
		this.onConfirmClickListener = onConfirmClickListener;
	}

	public void setData(List<FiltrateBean> dictList) {
		this.dictList.clear();
		this.dictList.addAll(dictList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The string is parsed by fastjson as a JSON array of FiltrateBean objects, which replace the
	 * current contents.
	 */
	public void setData(String str){
		List<FiltrateBean> dictList = JSON.parseArray(str,FiltrateBean.class);
		this.dictList.clear();
		this.dictList.addAll(dictList);
		adapter.notifyDataSetChanged();
	}


	public interface OnConfirmClickListener {
		void onConfirmClick(List<FiltrateBean> dictList, List<Object> dataList, MatterFlowBean data);
	}



	/**
	 * 添加流程类型下拉选项
	 * */
	private void initPage() {
		// Without a type name, the flow-type row is neither shown nor given a click handler, and
		// tvFlowType stays null.
		if (TextUtils.isEmpty(mTypeName)) return;

		llTreeType = (LinearLayout) popView.findViewById(R.id.ll_tree_type);
		tvTypeName = (TextView) popView.findViewById(R.id.tv_type_name);
		tvFlowType = (TextView) popView.findViewById(R.id.tv_flow_type);

		if (isTreeType) {
			llTreeType.setVisibility(View.VISIBLE);
			// Only these two names set the label and the page type; any other name leaves
			// mTreePageType at 0.
			if (mTypeName.equals("待办流程")) {
				tvTypeName.setText("流程类型");
				mTreePageType = 1;
			}else if (mTypeName.equals("经办流程")){
				tvTypeName.setText("流程类别");
				mTreePageType = 2;
			}
		} else {
			llTreeType.setVisibility(View.GONE);
		}

		tvFlowType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen flow is not returned as an activity result. It arrives later as a
				// MatterFlowBean event handled by onEventMainThread.
				Intent intent = new Intent(context, MatterSelectFlowActivity.class);
				intent.putExtra("extra_page_type", mTreePageType);
				context.startActivity(intent);
			}
		});

	}


	/**
	 * 接收 选择后的流程类型
	 * */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MatterFlowBean data) {
		// Because the subscription is sticky, the latest MatterFlowBean posted before register is
		// delivered right after registration in the constructor. A new window can therefore start
		// with the previous selection. When tvFlowType is null, only the bean is stored.
		mMatterFlowBean = data;
		if (tvFlowType != null) {
			tvFlowType.setText(mMatterFlowBean.mShowProcessName);
		}
	}

	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
		// The EventBus registration made in the constructor is released here, when a dismiss
		// listener is set, not in dismiss itself.
		EventBus.getDefault().unregister(this);
	}

}
