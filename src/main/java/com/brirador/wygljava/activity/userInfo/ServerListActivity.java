/*
 * Lists the servers stored for this app's package, looked up by the lower-cased package name, and
 * marks with "(当前)" the one whose address matches LocalStoreSingleton.ServerUrl. The display names
 * are built in the same order as lstServer, so a tapped position indexes both lists. A tap calls
 * logout(true) when the entry's address or Wygl address differs from the stored values. It then
 * calls server.save() and B_SystemServer_Sql.save, and closes with RESULT_OK only when the
 * returned code is positive.
 */
package com.brirador.wygljava.activity.userInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.bean.system.B_SystemServer_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器列表: the servers saved on this device; picking one makes it the app's server (a change
 * of server logs out, as the server setting does) and reports RESULT_OK.
 */
public class ServerListActivity extends BaseActionBarActivity {

    /**
     * Kept as a field so the click listener can map a list position back to its entry.
     */
    private List<ServerE> lstServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_server_list);
        mTitleBar = (HomeTitleBar) findViewById(R.id.server_list_title);
        mTitleBar.setCenterTitle("选择服务器");
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);

        final B_SystemServer_Sql bllSystemServer = B_SystemServer_Sql.getInstance(this);
        // The fresh ReturnCodeE is not read afterwards, and the loop below requires a non-null
        // list.
        lstServer = bllSystemServer.getAllByPackageName(getPackageName().toLowerCase(), new ReturnCodeE());
        List<String> names = new ArrayList<>();
        for (ServerE server : lstServer) {
            names.add(ServerE.isEquals(LocalStoreSingleton.ServerUrl, server.ServerAddress)
                    ? server.ServerName + "(当前)" : server.ServerName);
        }
        ListView lsvServer = (ListView) findViewById(R.id.lsvServer);
        lsvServer.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lsvServer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServerE server = lstServer.get(position).getFormat();
                // Either address differing is enough to call logout(true). Picking the entry whose
                // two addresses both match the stored ones skips it.
                if (!ServerE.isEquals(server.ServerAddress, LocalStoreSingleton.ServerUrl)
                        || !ServerE.isEquals(server.WyglAddress, LocalStoreSingleton.Server_ROOT)) {
                    logout(true);
                }
                server.save();
                ReturnCodeE rc = bllSystemServer.save(server);
                // Only a positive Code counts as success. Zero or a negative code keeps the screen
                // open and shows the Summary in a toast.
                if (rc.Code > 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toastShow("保存失败。原因：" + rc.Summary, Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
