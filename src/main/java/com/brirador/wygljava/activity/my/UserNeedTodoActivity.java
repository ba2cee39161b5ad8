/*
 * Shows the unread pushed messages of one to-do kind and lets a tap mark one read. onCreate maps
 * the tab's record type to business kinds, sets up the list and asks for the messages. The reply
 * to request 48 refills two parallel lists: the parsed messages and the display rows. They must
 * stay index-aligned, because a tap looks up the message by row position. A reply to 49 (mark
 * read) reloads the whole list.
 */
package com.brirador.wygljava.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.matter.BMessageCenter;
import com.brirador.wygljava.agent.data.entity.common.MessageE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The unread to-dos of one kind of the to-do tab (NeedToDoNewFragment: extras currentRecordType,
 * currentRecordName): the unread pushed messages of that kind's business kinds
 * (48). Tapping one marks it read (49), and the list reloads.
 */
public class UserNeedTodoActivity extends BaseActivity {

    /** The to-do tab's record types and the push business kinds that belong to each. */
    private static final Map<Integer, String> KINDS = new HashMap<Integer, String>() {
        {
            // Keys not listed here, such as 4, and the -1 default for a missing extra give a null
            // kind; loadList then shows the empty text and sends no request.
            put(0, "2");// 待办流程
            put(1, "3");// 内部邮件
            put(2, "10");// 工作提醒
            put(3, "1");// 新闻公告
            put(5, "13");// 我的收文
            put(9, "11");// 待办任务
            // One record type can cover several business kinds, sent together as one comma-joined
            // string.
            put(11, "4,5");// 待处理工单
        }
    };

    private final List<MessageE> lstMessage = new ArrayList<>();
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView txvEmpty;
    private String businessKind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_need_todo);
        setTitle(getIntent().getStringExtra("currentRecordName"));
        businessKind = KINDS.get(getIntent().getIntExtra("currentRecordType", -1));
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        ListView lsvTodo = (ListView) findViewById(R.id.lsvTodo);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
        lsvTodo.setAdapter(adapter);
        lsvTodo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseRequestBean<BMessageCenter> bRB = new BaseRequestBean<>();
                BMessageCenter bmc = new BMessageCenter();
                bRB.t = bmc;
                // position indexes lstMessage, which onHttpSuccess fills in the same order as
                // rows, so the tapped row and the message marked read are the same one.
                bRB.Data = bmc.setMessageReaded(UserNeedTodoActivity.this, lstMessage.get(position).ID);
                mHttpTask.doRequest(bRB);
            }
        });
        loadList();
    }

    private void loadList() {
        // Without a kind there is nothing to query, so only the empty text is shown.
        if (businessKind == null) {
            txvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        BaseRequestBean<BMessageCenter> baseRequestBean = new BaseRequestBean<>();
        BMessageCenter bmc = new BMessageCenter();
        baseRequestBean.t = bmc;
        baseRequestBean.Data = bmc.getMessageList(50, 0, 0, 0, businessKind);
        mHttpTask.doRequest(baseRequestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        if ("48".equals(requestCode)) {
            // Both lists are cleared together so each reply replaces the earlier list and keeps
            // the two aligned; a null Record leaves both empty and shows the empty text.
            lstMessage.clear();
            rows.clear();
            List<JSONObject> ls = responseData.Record;
            if (ls != null) {
                for (JSONObject item : ls) {
                    MessageE message = JSON.parseObject(item.toJSONString(), MessageE.class);
                    lstMessage.add(message);
                    Map<String, String> row = new HashMap<>();
                    row.put("title", message.Title);
                    // Text and date are joined with two spaces and a null part is dropped, so a
                    // message with no Text shows only its date string, and one with neither shows
                    // an empty second line.
                    row.put("text", (message.Text == null ? "" : message.Text + "  ")
                            + (message.PushDateDisplayStr == null ? "" : message.PushDateDisplayStr));
                    rows.add(row);
                }
            }
            adapter.notifyDataSetChanged();
            txvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        } else if ("49".equals(requestCode)) {
            // Reloading fetches the unread list again, so the message just marked read drops out
            // of it.
            loadList();
        }
    }
}
