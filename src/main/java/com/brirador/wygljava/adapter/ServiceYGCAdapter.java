/*
 * Adds nothing to ServiceAdapter and passes all four arguments through, so rows, taps and the
 * detail request behave the same.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;

import com.brirador.wygljava.agent.data.entity.service.ServiceE;

import java.util.List;

/**
 * 工单列表适配器（按公司另一列表接口 25191 的工单），行与点击同 ServiceAdapter
 */
public class ServiceYGCAdapter extends ServiceAdapter {
	public ServiceYGCAdapter(Context context, List<ServiceE> lst, boolean isOpenDetail, boolean isMyServices) {
		super(context, lst, isOpenDetail, isMyServices);
	}
}
