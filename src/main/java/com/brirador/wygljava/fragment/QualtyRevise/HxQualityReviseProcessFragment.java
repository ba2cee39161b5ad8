/*
 * Shows the inspection, rectification and review steps of one quality revise plan as a numbered
 * timeline list with attached photos. The plan is loaded by the "ID" intent extra through
 * Hx_B_QualityPlanRevise_Sql. addListData turns it into two or three step entries in listE, and
 * FollowAdapter renders them. Each row takes its photo names from the local B_Photo_Sql store.
 * When fewer are stored than the step's FileCount, a download button starts FileTask, whose
 * success callback refreshes the adapter so that the row re-reads the store.
 */
package com.brirador.wygljava.fragment.QualtyRevise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.bean.qualityRevise.Hx_B_QualityPlanRevise_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxReviseAndReviewProcessE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 整改记录
 */
public class HxQualityReviseProcessFragment extends BaseFragment {
	private PullToRefreshListView lsvFollow;
	private FollowAdapter adp;
	private ReturnCodeE rc = new ReturnCodeE();
	/**
	 * Plan ID read from the host activity's intent, -1 when the extra is absent; it is the key
	 * passed to GetRevisePlanByQueryID.
	 */
	private int ID;
	private Hx_B_QualityPlanRevise_Sql bSql;
	private HX_B_QualityReviseAndReview hx_b_qualityRevise = new HX_B_QualityReviseAndReview();
	/**
	 * Step entries shown by FollowAdapter. addListData assigns a new list here on every call, and
	 * the adapter reads this field each time rather than holding its own reference.
	 */
	private List<HxReviseAndReviewProcessE> listE = new ArrayList<HxReviseAndReviewProcessE>();

	private B_Photo_Sql bPhotoDB;
	/**
	 * Created in initData and used by each row's download button; its success listener notifies
	 * adp.
	 */
	private FileTask fileTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.a_hx_fragment_revise_process,
				container, false);
		// Both stores must be set before initData, which queries bSql at once and whose rows query
		// bPhotoDB.
		bSql = Hx_B_QualityPlanRevise_Sql.getInstance(getActivity());
		bPhotoDB = new B_Photo_Sql(getActivity());

		// initView runs first because initData needs the list view and the ID it sets.
		initView(view);
		initData();

		return view;
	}

	private void initView(View view) {

		lsvFollow = (PullToRefreshListView) view.findViewById(R.id.lsvFollow);
		ID = getActivity().getIntent().getIntExtra("ID", -1);
	}

	/**
	 * 初始化
	 */
	@SuppressWarnings("unchecked")
	public void initData() {
		// rc receives the query's return code; the result replaces the previous plan object, so
		// addListData reads fresh values.
		hx_b_qualityRevise = bSql.GetRevisePlanByQueryID(ID, rc);
		addListData();

		// A new adapter and FileTask are built on every call, so repeated calls from
		// onHiddenChanged replace the previous ones.
		adp = new FollowAdapter();
		lsvFollow.setAdapter(adp);

		fileTask = new FileTask(getActivity(), this.mHttpTask,
				new FileTask.OnSuccListener() {
					@Override
					public void onSucc(List<String> nameList) {
						// Warns when the download produced no file names, but still refreshes the
						// list so rows re-read their local photos.
						if (nameList.size() == 0) {
							toastShow("数据为空", 0);
						}
						adp.notifyDataSetChanged();
					}
				}, null);
	}

	/**
	 * 添加数据
	 */
	void addListData() {
		// Steps are always rebuilt in this order: inspection, then rectification, then review only
		// when ReviseStatus is 2, giving two or three rows.
		listE = new ArrayList<HxReviseAndReviewProcessE>();
		// 检查流程
		HxReviseAndReviewProcessE e = new HxReviseAndReviewProcessE();
		e.title = "完成检查";
		e.type = "已检查";
		e.date = hx_b_qualityRevise.CheckDate;
		e.name = hx_b_qualityRevise.CheckUserName;
		e.mark = hx_b_qualityRevise.CheckRemark;
		e.FILE_KIND = 60;
		e.ID = hx_b_qualityRevise.ID;
		e.FileID = hx_b_qualityRevise.FileID;
		e.FileCount = hx_b_qualityRevise.FileCount;

		listE.add(e);

		// 整改流程
		HxReviseAndReviewProcessE e2 = new HxReviseAndReviewProcessE();
		e2.title = "提交整改";
		e2.type = "待整改";
		e2.date = hx_b_qualityRevise.ImproveDate;
		e2.name = hx_b_qualityRevise.ReviewUserName;
		// Only a failed review (ReviewStatus 2 with IsReviewPass 0) gives this step a reason and
		// review photos. Otherwise FileCount 0 makes getView hide both the download button and the
		// grid.
		if (hx_b_qualityRevise.ReviewStatus == 2
				&& hx_b_qualityRevise.IsReviewPass == 0) {
			e2.mark = "复核不合格。原因:" + hx_b_qualityRevise.ReviewResult;
			e2.FileCount = hx_b_qualityRevise.ReviewFileCount;
		} else {
			e2.mark = "";
			e2.FileCount = 0;
		}
		e2.FILE_KIND = 97;
		e2.ID = hx_b_qualityRevise.ID;
		e2.FileID = hx_b_qualityRevise.ReviewFileID;

		listE.add(e2);

		// 复核流程
		if (hx_b_qualityRevise.ReviseStatus == 2) {
			HxReviseAndReviewProcessE e3 = new HxReviseAndReviewProcessE();
			e3.title = "完成整改";
			e3.type = "待复核";
			e3.date = hx_b_qualityRevise.ReviseDate;
			e3.name = hx_b_qualityRevise.ReviseUserName;
			e3.mark = hx_b_qualityRevise.ReviseAction;
			e3.FILE_KIND = 96;
			e3.ID = hx_b_qualityRevise.ID;
			e3.FileID = hx_b_qualityRevise.ReviseFileID;
			e3.FileCount = hx_b_qualityRevise.ReviseFileCount;

			listE.add(e3);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads on both hiding and showing, since hidden is not checked.
		initData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 适配器
	 */
	public class FollowAdapter extends BaseAdapter {
		private LayoutInflater INFLATER;

		public FollowAdapter() {
			INFLATER = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			return listE.size();
		}

		@Override
		public Object getItem(int position) {
			return listE.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("unused")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final HxReviseAndReviewProcessE item = listE.get(position);

			// 每次都重新创建条目视图
			convertView = INFLATER
					.inflate(R.layout.basic_list_item_hx_revise_step,
							parent, false);
			ViewHolder holder = new ViewHolder();

			holder.fmlItem = (FrameLayout) convertView
					.findViewById(R.id.fmlItem);
			holder.txvStepName = (TextView) convertView
					.findViewById(R.id.txvStepName);
			holder.txvStepStatusName = (TextView) convertView
					.findViewById(R.id.txvStepStatusName);
			holder.txvOpDate = (TextView) convertView
					.findViewById(R.id.txvOpDate);
			holder.txvOpUserName = (TextView) convertView
					.findViewById(R.id.txvOpUserName);
			holder.txvOpRemark = (TextView) convertView
					.findViewById(R.id.txvOpRemark);
			holder.imgDown = (ImageView) convertView
					.findViewById(R.id.imgDown);
			holder.gvPhotos = (MediaTakerGridView) convertView
					.findViewById(R.id.gvPhotos);
			holder.txvTag = (TextView) convertView
					.findViewById(R.id.txvTag);
			holder.viewTag1 = convertView.findViewById(R.id.viewTag1);
			holder.viewTag2 = convertView.findViewById(R.id.viewTag2);
			holder.viewDivider = convertView
					.findViewById(R.id.viewDivider);
			holder.viewTop = convertView.findViewById(R.id.viewTop);

			holder.txvStepName.setText(item.title);
			holder.txvStepStatusName.setText(item.type);
			holder.txvOpDate.setText(DataUtils.getDateTimeFormatNormal(item.date));
			holder.txvOpUserName.setText(item.name);
			holder.txvOpRemark.setText(item.mark);

			// Looks up the locally stored photo names for this step by plan ID and file kind; the
			// grid adapter shows only these.
			final List<String> nameList = bPhotoDB.GetPhotoNameList(item.ID,
					item.FILE_KIND);

			final GridImageAdapter adapter = new GridImageAdapter(
					getActivity(), nameList, new ArrayList<Integer>());

			// FileCount 0 hides both photo controls. Otherwise, with FileCount 3 and two stored
			// names for example, the grid is hidden and the download button shown until all three
			// are stored locally.
			if (item.FileCount == 0) {
				holder.imgDown.setVisibility(View.GONE);
				holder.gvPhotos.setVisibility(View.INVISIBLE);
			} else {
				if (nameList.size() == 0 || nameList.size() < item.FileCount) {
					holder.imgDown.setVisibility(View.VISIBLE);
					holder.gvPhotos.setVisibility(View.GONE);
				} else {
					holder.imgDown.setVisibility(View.GONE);
					holder.gvPhotos.setVisibility(View.VISIBLE);
				}

				holder.gvPhotos.setMeidaAdapter(getActivity(), false, false,
						false, false, 9, adapter, true);
			}

			holder.imgDown.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears stored photo rows and the grid before downloading, so the refresh
					// after FileTask succeeds shows only the downloaded set.
					bPhotoDB.delete(item.ID, item.FILE_KIND, new ReturnCodeE());
					adapter.RemoveAll();
					fileTask.downloadByFileID(item.ID, item.FileID,
							item.FILE_KIND);
				}
			});

			// 左侧向下的虚线
			boolean isGreen = position == listE.size() - 1;
			holder.txvTag.setText("" + (position + 1));
			holder.txvTag
					.setBackgroundResource(isGreen ? R.drawable.fitment_reorganize_follow_tag_green
							: R.drawable.fitment_reorganize_follow_tag_gray);
			holder.viewTag1.setVisibility(position == 0 ? View.INVISIBLE
					: View.VISIBLE);
			holder.viewTag2.setVisibility(isGreen ? View.INVISIBLE
					: View.VISIBLE);

			// 分隔线
			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) holder.viewDivider
					.getLayoutParams();
			// Dividers are indented 40 dp except under the last row, which spans the full width.
			params.setMargins(Utils.dp2px(getActivity(), isGreen ? 0 : 40), 0,
					0, 0);
			holder.viewDivider.setLayoutParams(params);

			// The top spacer appears only above the first row.
			holder.viewTop.setVisibility(position == 0 ? View.VISIBLE
					: View.GONE);

			return convertView;
		}

		private class ViewHolder {
			public FrameLayout fmlItem;
			public TextView txvStepName, txvStepStatusName, txvOpDate,
					txvOpUserName, txvOpRemark, txvTag;
			public ImageView imgDown;
			public MediaTakerGridView gvPhotos;
			public View viewDivider, viewTop, viewTag1, viewTag2;
		}
	}
}
