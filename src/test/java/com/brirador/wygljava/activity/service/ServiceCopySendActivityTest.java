/*
 * Checks the list of copies sent for an order, built from beans passed in the intent, so no server
 * is started. Rows are read straight from the adapter's getView, which sets each row's number,
 * fields and connector lines without a layout pass.
 */
package com.brirador.wygljava.activity.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.service.ServiceCopySendBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ServiceCopySendActivityTest {

    /**
     * Builds one copy with its recipient and reason; sender and time are the same for every copy
     * because only recipient, reason, numbering and lines are checked.
     */
    private static ServiceCopySendBean copy(String to, String reason) {
        ServiceCopySendBean bean = new ServiceCopySendBean();
        bean.MessageUserName = to;
        bean.Reason = reason;
        bean.UserName = "李四";
        bean.CreateTime = "2022-04-02 10:00";
        return bean;
    }

    /** The copies the detail loaded are listed in order, numbered from 1, with the connector lines cut at both ends. */
    @Test
    public void listsTheCopiesOfTheOrder() {
        ArrayList<ServiceCopySendBean> copies = new ArrayList<>();
        copies.add(copy("王五", "请协助"));
        copies.add(copy("赵六", "请跟进"));
        // The list reaches the activity in the intent under EXTRA_DATA, the only source of its
        // rows here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceCopySendActivity.class)
                .putExtra(ServiceCopySendActivity.EXTRA_DATA, copies);
        ServiceCopySendActivity activity = Robolectric.buildActivity(ServiceCopySendActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View last = list.getAdapter().getView(1, null, list);
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("王五", ((TextView) first.findViewById(R.id.tv_copy_send_user_name)).getText().toString());
        assertEquals("请跟进", ((TextView) last.findViewById(R.id.tv_reason)).getText().toString());
        // The first row hides its top line and the last row hides its bottom line, so the
        // connector runs only between rows. With two rows, each row loses one end.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.line_top).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.line_bottom).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.line_bottom).getVisibility());
    }
}
