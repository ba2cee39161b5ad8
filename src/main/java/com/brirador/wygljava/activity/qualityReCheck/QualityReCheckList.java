/*
 * Shows the review list fragment in a screen with a fixed title and a back row that closes the
 * activity; all of the listing logic lives in the fragment.
 */
package com.brirador.wygljava.activity.qualityReCheck;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.fragment.QualityRecord.QualityRecordReviewListFragment;

/**
 * 品质复查：由我复查的核查单
 */
public class QualityReCheckList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_quality_recheck_list);
        ((TextView) findViewById(R.id.txvTopTitle)).setText("品质复查");
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment goes into R.id.content, so a_quality_recheck_list must contain a container
        // with that ID.
        getSupportFragmentManager().beginTransaction().add(R.id.content, new QualityRecordReviewListFragment()).commit();
    }
}
