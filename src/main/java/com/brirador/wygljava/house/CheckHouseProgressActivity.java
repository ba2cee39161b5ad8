/*
 * Shows the progress page for one house-check stage and opens that stage's problem list on click.
 * onCreate reads the stage and the random-check flag from the Intent and writes the page type into
 * tvPageType. onViewClicked forwards the same stage.
 */
package com.brirador.wygljava.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.ProgressView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.house.type.CheckStage;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import butterknife.ButterKnife;

/**
 * The progress of a house-check stage (menus 7770A-F: the "extra_check_stage" extra, and
 * "extra_is_random_check" for a random check); each count opens the stage's problems.
 */
public class CheckHouseProgressActivity extends BaseActivity {
    CommonTitleView titleView;
    PullToRefreshScrollView scrollView;
    TextView tvPageType;
    NavigationBar nbBatch;
    ProgressView progressCompleteRate;
    ProgressView progressPassRate;
    TextView tvPassRate;
    TextView tvCompleteRate;
    NavigationBar nbHouseState;
    XTextView tvCheckHouseTotalProblemCount;
    XTextView tvCheckHouseTotalProblem;
    XTextView tvCheckHouseNeedRepairCount;
    XTextView tvCheckHouseHasCompleteCount;
    XTextView tvCheckHouseHasOutputCount;
    TextView tvToCheckHouse;

    private CheckStage stage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_house_progress);
        ButterKnife.bind(this);
        // A missing extra leaves stage null, which String.valueOf turns into the text "null" in
        // the title rather than an error.
        stage = (CheckStage) getIntent().getSerializableExtra("extra_check_stage");
        boolean random = getIntent().getBooleanExtra("extra_is_random_check", false);
        // The flag picks the random-check string or the stage string, each formatted with the
        // stage's text.
        tvPageType.setText(getString(random ? R.string.check_house_random : R.string.check_house_stage, String.valueOf(stage)));
    }

    void onViewClicked(View view) {
        Intent intent = new Intent(this, CheckHouseProblemActivity.class);
        // The same stage object travels on under the same extra key that the problems screen
        // reads.
        intent.putExtra("extra_check_stage", stage);
        startActivity(intent);
    }
}
