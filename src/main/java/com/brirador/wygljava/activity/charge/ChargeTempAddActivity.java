/*
 * Pop-up screen hosting ChargeTempAddFragment. Callers start it through startForResult with a list
 * and a flag that says whether to add to the server. The commit button passes that flag to the
 * fragment's doCommit. When the fragment reports OnAddTempPayToServer, the fragment's getTempPay
 * result goes back with RESULT_OK. ChargeEvent messages from EventBus show or hide a mask view.
 * Tapping the background or the close icon finishes without setting a result.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeEvent;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryTempPayAddE;
import com.brirador.wygljava.fragment.charge.ChargeTempAddFragment;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeTempAddActivity extends ChargeBaseActivity {
    private boolean isAddToServer;

    private View viewBackground, view_mask;
    private ImageView imvClose;
    private Button btnCommit;

    /**
     * The list is cast to Serializable, so its runtime class must implement it, as ArrayList does;
     * otherwise a ClassCastException is thrown.
     */
    public static void startForResult(Activity activity, int requestCode, List<ChargeQueryE> list, boolean isAddToServer) {
        Intent intent = new Intent(activity, ChargeTempAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChargeQuery", (Serializable) list);
        bundle.putBoolean("IsAddToServer", isAddToServer);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        // Slide-in animation, paired with the exit animation in finish.
        activity.overridePendingTransition(R.anim.basic_pop_window_in, 0);
    }

    private ChargeTempAddFragment chargeTempAddFragment;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_temp_add;
    }

    @Override
    protected void initView() {
        setStatusBar(getResources().getColor(R.color.translucent));

        viewBackground = findViewById(R.id.viewBackground);
        view_mask = findViewById(R.id.view_mask);
        imvClose = findViewById(R.id.imvClose);
        // The fragment is declared in the layout, so it is found by ID rather than added in code.
        chargeTempAddFragment = (ChargeTempAddFragment) getSupportFragmentManager().findFragmentById(R.id.chargeTempAddFragment);
        btnCommit = findViewById(R.id.btnCommit);

        // Registration is paired with unregister in onDestroy, so the bus does not keep a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * POSTING runs on the thread that posted the event, so posts must come from the main thread
     * because the handler changes a view.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateMask(ChargeEvent<Integer> event) {
        // Only type 1 events control the mask: value 1 shows it, 0 hides it, and any other value
        // is ignored.
        if (event.type != 1) {
            return;
        }
        switch (event.value) {
            case 1:
                view_mask.setVisibility(View.VISIBLE);
                break;
            case 0:
                view_mask.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Defaults to true when the caller passed no flag.
        isAddToServer = getIntent().getBooleanExtra("IsAddToServer", true);
    }

    @Override
    protected void initListener() {
        viewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinish();
            }
        });
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinish();
            }
        });

        chargeTempAddFragment.setOnActionListener(new ChargeTempAddFragment.OnActionListener() {
            @Override
            public void OnAddTempPayToServer(List<ChargeQueryTempPayAddE> list) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result carries the fragment's getTempPay value, not the list passed to this
                // callback.
                bundle.putSerializable("ChargeQueryTempPayAdd", (Serializable) chargeTempAddFragment.getTempPay());
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void OnBalanceChanged(double balance) {

            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeTempAddFragment.doCommit(isAddToServer);
            }
        });
    }

    private void doFinish() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including the success result, uses the pop-out exit animation.
        overridePendingTransition(0, R.anim.basic_pop_window_out);
    }
}
