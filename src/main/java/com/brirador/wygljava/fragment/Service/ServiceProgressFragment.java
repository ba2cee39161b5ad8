/*
 * Shows the progress steps of the host ServiceDetail's service order in a list, taken either from
 * the host's offline store (bllOff) or from a network request. The list reloads each time the
 * fragment becomes visible. When offline, or when the order has local edits, the store is read
 * directly. Otherwise the reply is parsed in onHttpSuccess and, if the order still has no local
 * edits, written back to the store. rc carries result codes between the store calls and the reply
 * check.
 */
package com.brirador.wygljava.fragment.Service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.adapter.ServiceProcessAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceProcessE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.fragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ServiceProgressFragment extends BaseFragment {
	/**
	 * Held weakly; runRunnable_Process, setEmptyView and the list-update part of onHttpSuccess
	 * return early when it is null or finishing.
	 */
	private WeakReference<ServiceDetail> mActivityRef;

	private TextView txvNoProcess;
	private ListView lsvProcess;

	private long ServiceID;

	private List<ServiceProcessE> lstProcess;

	private ServiceProcessAdapter serviceProcessAdapter;

	/**
	 * Shared result holder written by the bllOff calls and by onHttpSuccess; its Code decides
	 * whether a reply is shown as an error toast.
	 */
	private ReturnCodeE rc = new ReturnCodeE();

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.basic_viewpager_service_detail_2, container, false);
		mActivityRef = new WeakReference<>((ServiceDetail) getActivity());
		initView(rootView);
		initData();

		return rootView;
	}

	private void initView(View rootView) {
		lsvProcess = (ListView) rootView.findViewById(R.id.lsvProcess);
		txvNoProcess = (TextView) rootView.findViewById(R.id.txvNoProcess);
	}

	private void initData() {
		ServiceID = mActivityRef.get().ServiceID;
		lstProcess = new ArrayList<ServiceProcessE>();
		serviceProcessAdapter = new ServiceProcessAdapter(mActivityRef.get(),
				lstProcess);
		lsvProcess.setAdapter(serviceProcessAdapter);
		setEmptyView("正在加载...");

		// Runs the first load with the loading dialog through the same path a later show of the
		// fragment takes.
		onHiddenChanged(false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			runRunnable_Process(true);
		}
	}

	/**
	 * 获取服务单过程
	 *
	 * @param isLoading
	 *            是否显示loading
	 */
	public void runRunnable_Process(boolean isLoading) {
		ServiceDetail activity = mActivityRef.get();
		if (null == activity || activity.isFinishing()) {
			return;
		}

		// An order with local edits is read from the store even while online, so no server request
		// is made for it here.
		if (!activity.isOnLine || activity.bllOff.isEdit(ServiceID)) {
			List<ServiceProcessE> DocumentProcess = activity.bllOff.getServiceProcess(
					ServiceID, rc);
			// A null from the store becomes an empty list, so the clear and addAll below still run
			// and the empty text shows.
			if (null == DocumentProcess) {
				DocumentProcess = new ArrayList<>();
			}
			lstProcess.clear();
			lstProcess.addAll(DocumentProcess);

			serviceProcessAdapter.notifyDataSetChanged();
			setEmptyView(null);
		} else {
			if (isLoading) {
				showLoadingMessage();
			}

			BaseRequestBean requestBean = new BaseRequestBean();
			B_Service bll = new B_Service();
			requestBean.t = bll;
			requestBean.Data = bll.getServiceProcess(ServiceID);
			mHttpTask.doRequest(requestBean);
		}
	}

	@Override
	public void onHttpSuccess(BaseResponseData respData, String fieldName) {
		super.onHttpSuccess(respData, fieldName);

		// Only "-999" and "0000" update rc; any other code leaves the previous Code and Summary in
		// place, and those then decide the check below.
		if (respData.NWRespCode.equals("-999")) {
			rc.Code = -999;
			rc.Summary = respData.NWErrMsg;
		} else if (respData.NWRespCode.equals("0000")) {
			rc.Code = 1;
			rc.Summary = respData.NWErrMsg;
		}
		// A Code of -999, or any other value at or below 0, shows Summary as a toast and skips the
		// list update.
		if (rc.Code <= 0) {
			toastShow(rc.Summary, 0);
			return;
		}

		if (fieldName.equals("2522")) {
			ServiceDetail activity = mActivityRef.get();
			if (null == activity || activity.isFinishing()) {
				return;
			}

			List<Object> ObjectList = respData.Record;
			lstProcess.clear();

			// Each element is cast to JSONObject and parsed on its own into a ServiceProcessE,
			// keeping the server's order.
			if (ObjectList != null && respData.records != null) {
				for (int i = 0; i < ObjectList.size(); i++) {
					ServiceProcessE record = JSON.parseObject(
							((JSONObject) ObjectList.get(i)).toJSONString(),
							ServiceProcessE.class);
					lstProcess.add(record);
				}

				// 保存到本地
				if (!activity.bllOff.isEdit(ServiceID)) {
					activity.bllOff.saveServiceProcess(ServiceID, lstProcess, rc);
				}
			} else {
				// The list has already been cleared, so an empty reply also empties the screen.
				toastShow("过程为空", 0);
			}
			serviceProcessAdapter.notifyDataSetChanged();
			setEmptyView(null);
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData respData, String fieldName) {
		super.onHttpFailure(respData, fieldName);

		if (fieldName.equals("2522")) {
			setEmptyView(null);
		}
	}

	private void setEmptyView(String reason) {
		ServiceDetail activity = mActivityRef.get();
		if (null == activity || activity.isFinishing()) {
			return;
		}

		// The text shows only when no steps are loaded; a non-null reason replaces the online or
		// offline message.
		txvNoProcess.setVisibility(lstProcess.isEmpty() ? TextView.VISIBLE
				: TextView.GONE);
		if (reason == null) {
			txvNoProcess.setText(activity.isOnLine ? "没有过程记录"
					: "当前处于离线状态");
		} else {
			txvNoProcess.setText(reason);
		}
	}
}
