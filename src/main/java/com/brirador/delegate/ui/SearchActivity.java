/*
 * Hosts one of three search fragments under a shared search box and relays keywords over the
 * default EventBus. The intent's search type picks the fragment, and for order search four more
 * extras are copied into the fragment's arguments. Typing produces type-2 events carrying the
 * trimmed text, sent on Enter or Search key release and whenever the box becomes blank. Type-3
 * events delivered to updateKeyword write a keyword back into the box. The three view fields are
 * the ones SearchActivity_ViewBinding assigns.
 */
package com.brirador.delegate.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.EventBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.ui.fragment.HouseSearchFragment;
import com.brirador.delegate.ui.fragment.OrderSearchFragment;
import com.brirador.delegate.ui.fragment.UserSearchFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    /**
     * Values for EXTRA_SEARCH_TYPE; each one selects a fragment in initView.
     */
    public static final int SEARCH_HOUSE = 1;
    public static final int SEARCH_USER = 2;
    public static final int SEARCH_ORDER = 3;
    public static final String EXTRA_SEARCH_TYPE = "extra_search_type";

    FrameLayout flPageBack;
    EditText etTitleSearch;
    View viewLine;

    private int mSearchType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        setStatusBarDark(UIUtil.getColor(R.color.color_white));
        // mSearchType still holds its default 0 here, so 0 is the value used when the extra is
        // absent.
        mSearchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, mSearchType);
        etTitleSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only key release is handled, so one press posts once rather than on both down
                // and up.
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    EventBus.getDefault().post(new EventBean<>(2, etTitleSearch.getText().toString().trim()));
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal handling.
                return false;
            }
        });
        etTitleSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Posts only when the trimmed text is blank, e.g. after deleting the last
                // character or typing only spaces; other edits wait for Enter or Search.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    EventBus.getDefault().post(new EventBean<>(2, etTitleSearch.getText().toString().trim()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        BaseFragment f1 = null;
        switch (mSearchType) {
            case SEARCH_HOUSE:
                f1 = new HouseSearchFragment();
                break;
            case SEARCH_USER:
                f1 = new UserSearchFragment();
                // User and order searches hide viewLine; house search leaves it visible.
                viewLine.setVisibility(View.GONE);
                break;
            case SEARCH_ORDER:
                // The four order extras are passed through under the same keys, with read-only
                // defaulting to false.
                String code = getIntent().getStringExtra("extra_code");
                boolean isReadOnly = getIntent().getBooleanExtra("extra_is_read_only", false);
                String superviseOrderTarget = getIntent().getStringExtra("extra_target");
                String workOrderStatus = getIntent().getStringExtra("extra_status");
                f1 = new OrderSearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_code", code);
                bundle.putBoolean("extra_is_read_only", isReadOnly);
                bundle.putString("extra_target", superviseOrderTarget);
                bundle.putString("extra_status", workOrderStatus);
                f1.setArguments(bundle);
                viewLine.setVisibility(View.GONE);
                break;
        }

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, f1)
                .commit();

        flPageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is routed through AppManager instead of calling finish() here.
                AppManager.getInstance().detachLastActivity();
            }
        });
    }

    @Override
    protected void initData() {

    }

    // 事件监听
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateKeyword(EventBean<String> keywordEvent) {
        // Only type-3 events change the box; setText also fires onTextChanged, so writing a blank
        // keyword posts a type-2 event in turn.
        if (keywordEvent.mType == 3) {
            etTitleSearch.setText(keywordEvent.mValue);
            // The empty check also covers a null value; otherwise the cursor moves to the end,
            // e.g. a 4-character keyword gives selection 4.
            if (!TextUtils.isEmpty(keywordEvent.mValue)) {
                etTitleSearch.setSelection(keywordEvent.mValue.length());
            }
        }
    }
}
