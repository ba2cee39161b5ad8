/*
 * Browses the department tree to pick one person. lstPath is a stack of opened departments,
 * starting with the user's own. open pushes a department, and load queries the top one with two
 * requests: sub-departments through getSubordinate and people through getBllUser, each for up to
 * 999 rows. The replies fill lstDepartment and lstUser, and showList rebuilds lstAll for the
 * adapter with departments first, then people. A tapped row with UserId 0 goes down a level; any
 * other row returns that person with RESULT_OK. Back pops one level while more than one is open,
 * and otherwise leaves.
 */
package com.brirador.wygljava.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.ListColleagueStructureAdapter;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one colleague: the user's own department opens first, with its departments (900505) and
 * people (9005); a department opens the level below, back goes up. A person ends the screen with
 * UserID, UserName, DepartmentID and DepartmentName. isUserSelect (the caller's extra) tells the
 * colleague list that it picks, so it hides the call button.
 */
public class TaskUserSelect extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Static, so other classes can read it without a reference to this screen. onCreate sets it
     * from the extra and onDestroy resets it to false.
     */
    public static boolean isUserSelect = false;

    private static final int PAGE_SIZE = 999;

    private TextView txvPath;
    private ListColleagueStructureAdapter adapter;
    private final List<BColleagueInfo> lstDepartment = new ArrayList<BColleagueInfo>();
    private final List<BColleagueInfo> lstUser = new ArrayList<BColleagueInfo>();
    /**
     * What the adapter displays. showList rebuilds it from the two lists above, departments first.
     */
    private final List<BColleagueInfo> lstAll = new ArrayList<BColleagueInfo>();
    /** The departments opened, the current one last. */
    private final List<BColleagueInfo> lstPath = new ArrayList<BColleagueInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_task_user_select);
        isUserSelect = getIntent().getBooleanExtra("isUserSelect", false);

        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle(isUserSelect ? "选择处理人" : "选择人员");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        txvPath = (TextView) findViewById(R.id.txvPath);
        ListView lsvUser = (ListView) findViewById(R.id.lsvUser);
        adapter = new ListColleagueStructureAdapter(this, lstAll, null, null, 0);
        lsvUser.setAdapter(adapter);
        lsvUser.setOnItemClickListener(this);

        // A root entry carrying only the stored department id and name, which is all that load
        // reads from it.
        BColleagueInfo own = new BColleagueInfo();
        own.DepartmentID = LocalStoreSingleton.getInstance().getDepartmentID();
        own.DepartmentName = LocalStoreSingleton.getInstance().getDepartmentName();
        open(own);
    }

    @Override
    protected void onDestroy() {
        isUserSelect = false;
        super.onDestroy();
    }

    private void open(BColleagueInfo department) {
        lstPath.add(department);
        load();
    }

    private void load() {
        // load always reads the last entry, so calling it after a pop re-queries the parent level.
        BColleagueInfo department = lstPath.get(lstPath.size() - 1);
        txvPath.setText(department.DepartmentName);
        lstDepartment.clear();
        lstUser.clear();
        // Showing the emptied lists at once clears the previous level's rows while the two replies
        // are pending.
        showList();
        showLoadingMessage();
        BaseRequestBean<BColleagueInfo> departments = new BaseRequestBean<BColleagueInfo>();
        departments.t = new BColleagueInfo();
        departments.Data = departments.t.getSubordinate(department.DepartmentID, "0", PAGE_SIZE, 0);
        // The two requests go out back to back, and their replies can arrive in either order. Each
        // reply calls showList, so departments always sit above people.
        mHttpTask.doRequest(departments);
        BaseRequestBean<BColleagueInfo> users = new BaseRequestBean<BColleagueInfo>();
        users.t = new BColleagueInfo();
        users.Data = users.t.getBllUser(department.DepartmentID, "0", PAGE_SIZE, 0);
        mHttpTask.doRequest(users);
    }

    private void showList() {
        lstAll.clear();
        lstAll.addAll(lstDepartment);
        lstAll.addAll(lstUser);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BColleagueInfo item = lstAll.get(position);
        // onHttpSuccess forces department rows to UserId 0 and drops people whose id stays 0, so 0
        // marks a department here.
        if (item.UserId == 0) {
            open(item);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("UserID", item.UserId);
        intent.putExtra("UserName", item.UserName);
        intent.putExtra("DepartmentID", item.DepartmentID);
        intent.putExtra("DepartmentName", item.DepartmentName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // For example, with path [own, A, B], back removes B and reloads A. With only [own] left,
        // back closes the screen and returns no result.
        if (lstPath.size() > 1) {
            lstPath.remove(lstPath.size() - 1);
            load();
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        // A null records list counts as empty. The unchecked cast assumes the records are
        // BColleagueInfo.
        List<BColleagueInfo> records = responseData.records == null ? new ArrayList<BColleagueInfo>() : (List<BColleagueInfo>) responseData.records;
        if ("900505".equals(requestCode)) {
            lstDepartment.clear();
            for (BColleagueInfo item : records) {
                // a department row: no person on it
                item.UserId = 0;
                lstDepartment.add(item);
            }
        } else if ("9005".equals(requestCode) || "900501".equals(requestCode)) {
            lstUser.clear();
            for (BColleagueInfo item : records) {
                // A person row may carry its id in UserID rather than UserId, so it is copied
                // over, narrowed to int. For example, UserId 0 with UserID 42 becomes 42; rows
                // still at 0 are skipped.
                if (item.UserId == 0) item.UserId = (int) item.UserID;
                if (item.UserId != 0) lstUser.add(item);
            }
        } else {
            // Replies with any other code are ignored and the list is not redrawn.
            return;
        }
        showList();
    }

    @Override
    public void onHttpFinish() {
        dialogDismiss();
    }
}
