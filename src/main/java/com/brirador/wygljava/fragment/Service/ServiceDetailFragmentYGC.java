package com.brirador.wygljava.fragment.Service;

/**
 * 工单信息（按公司的另一版本）：同 ServiceDetailFragment 的详情与步骤
 */
public class ServiceDetailFragmentYGC extends ServiceDetailFragment {
}
