/*
 * Loads one building's record and lets the user file a repair on it. onCreate wires the back and
 * 报修 buttons and then sends request 2038 for the EquipID extra. onHttpSuccess keeps the first
 * record in mBuildInfo, fills the building and house names, and then makes 报修 visible. Pressing 报修
 * hands that record to ServiceAddFlowstyleW.
 */
package com.brirador.wygljava.activity.equipBuild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.service.ServiceAddFlowstyleW;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_EquipBuildInspect;
import com.brirador.wygljava.agent.data.entity.equipBuild.EquipInfoE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

/**
 * 楼宇信息, opened by a scanned building code with its "EquipID": the building's record (2038),
 * and its 报修, which opens the repair form on the building.
 */
public class EquipBuildInfo extends BaseActivity {
    /**
     * Only a 2038 response with at least one record sets this field; the 报修 click passes whatever
     * the field holds at the moment of the click.
     */
    private EquipInfoE mBuildInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_build_info);

        ((TextView) findViewById(R.id.txvTopTitle)).setText("楼宇信息");
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_title_right_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ServiceAddFlowstyleW.class);
                intent.putExtra(ServiceAddFlowstyleW.EXTRA_BUILD_REPAIR, mBuildInfo);
                // Sends "w" as the flow style, together with the building record, to the repair
                // form.
                intent.putExtra(ServiceAddFlowstyleW.EXTRA_FLOW_STYLE, "w");
                startActivity(intent);
            }
        });

        BaseRequestBean bean = new BaseRequestBean();
        B_EquipBuildInspect bEquipBuildInspect = new B_EquipBuildInspect();
        bean.t = bEquipBuildInspect;
        // getLongExtra returns 0 when the launcher gave no EquipID, and that 0 is then sent as the
        // building id.
        bean.Data = bEquipBuildInspect.getBuildInfo(getIntent().getLongExtra("EquipID", 0));
        mHttpTask.doRequest(bean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String api) {
        // Other api codes and empty or null record lists are ignored, so the screen stays as it
        // is; when several records come back, only the first is used.
        if ("2038".equals(api) && data.Record != null && !data.Record.isEmpty()) {
            mBuildInfo = JSON.parseObject(data.Record.get(0).toString(), EquipInfoE.class);
            ((TextView) findViewById(R.id.txvBuildName)).setText(mBuildInfo.BuildName);
            ((TextView) findViewById(R.id.txvHouseName)).setText(mBuildInfo.HouseName);
            findViewById(R.id.tv_title_right_menu).setVisibility(View.VISIBLE);
        }
    }
}
