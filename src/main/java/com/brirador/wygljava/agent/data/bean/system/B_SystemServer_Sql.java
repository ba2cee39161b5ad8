/*
 * Stores the selectable servers, each a ServerName with a ServerAddress and a WyglAddress, in a
 * local SQLite database built from the system_server.sql asset, behind one shared helper instance.
 * ServerName works as the key: save deletes any row with that name before inserting, and update,
 * delete and getCount all match on it. Writes first call ServerE.getFormat and store the fields of
 * the object it returns. getAllByPackageName chooses between the in-memory debug list and the
 * stored rows.
 */
package com.brirador.wygljava.agent.data.bean.system;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.application.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class B_SystemServer_Sql extends DatabaseHelperBase {
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("system_server");
    private static final int version = 1;
    private static volatile B_SystemServer_Sql instance;

    Context CONTEXT = null;
    SQLiteDatabase db = null;
    public B_SystemServer_Sql(Context context)
    {
        super(context,Constants.PARENT_PATH +"BriraDor"+ File.separator, DB_NAME,
                null, version);

        // CONTEXT is set before the database is opened because, if opening creates the database,
        // onCreate reads CONTEXT for its Toast.
        CONTEXT = context;
        db = super.getWritableDatabase();
    }

    public static synchronized B_SystemServer_Sql getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new B_SystemServer_Sql(context);
        }
        return instance;
    }

    public static final B_SystemServer_Sql getInstanceDLC(Context context)
    {
        // 双重锁定检查的好处就是既保证了线程同步的时候只初始化一次实例，
        // 同时也依然可以保证并发的效率。
        if(instance == null)
        {
            synchronized (B_SystemServer_Sql.class)
            {
                if(instance == null)
                {
                    instance = new B_SystemServer_Sql(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    public static synchronized void destroyInstance()
    {
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlSession = getFromAssets("system_server.sql");
        String[] sql = sqlSession.split(";");
        ReturnCodeE result = exeSQL(db,sql);
        if(result.Code <= 0) {
            Toast.makeText(CONTEXT, result.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * 非正式包名且存在调试服务器时返回调试服务器列表，否则返回本地保存的全部服务器
     * @param packageName
     * @param rc
     * @return
     */
    public List<ServerE> getAllByPackageName(String packageName,ReturnCodeE rc){
        List<ServerE> mList;
        // Only a package name outside the two release names, compared in lower case, together with
        // a non-empty debug list, selects the debug servers; that shared list itself is returned,
        // so a caller's changes reach Constants.
        if (!packageName.toLowerCase().equals("com.brirador.wygl") && !packageName.toLowerCase().equals("com.brirador.wygljava")
                && Constants.ALL_DEBUG_SERVER_ROOT.size()!=0){
            mList=Constants.ALL_DEBUG_SERVER_ROOT;
        }else {
            mList=getAll(rc);
        }
        // A null result becomes an empty list.
        if(mList == null) {
            return new ArrayList<>();
        }
        return mList;
    }

    public List<ServerE> getAll(ReturnCodeE rc) {
        // Reads the System_Server table through the base class's getByQuery, sorted by ServerName
        // ascending.
        GetListByQueryE param = new GetListByQueryE(0, 9999, "", " A.ServerName asc");
        return getByQuery(param,rc,"System_Server",ServerE.class);
    }

    public ReturnCodeE save(ServerE data) {
        data = data.getFormat();
        // Deleting the same-named row first makes save a replace, so a name is not stored twice;
        // this runs directly on the held db and does not report through ReturnCodeE.
        String sql = "delete from System_Server where ServerName='"+escapeSql(data.ServerName)+"'";
        db.execSQL(sql);

        ContentValues cv = new ContentValues();
        cv.put("ServerAddress",data.ServerAddress);
        cv.put("ServerName", data.ServerName);
        cv.put("WyglAddress", data.WyglAddress);

       return insert("System_Server", cv);
    }

    public ReturnCodeE insertMore(List<ServerE> data) {
        // Null or empty input writes nothing and returns a default ReturnCodeE; unlike save, rows
        // with the same names are not removed first.
        if (data!=null&&!data.isEmpty()){
            List<ContentValues> cvList = new ArrayList<>();
            for (ServerE serverE:data){
                serverE = serverE.getFormat();
                ContentValues cv = new ContentValues();
                cv.put("ServerAddress",serverE.ServerAddress);
                cv.put("ServerName", serverE.ServerName);
                cv.put("WyglAddress", serverE.WyglAddress);
                cvList.add(cv);
            }
            return insert("System_Server", cvList);
        }else
            return new ReturnCodeE();
    }

    public ReturnCodeE delete(String serverName) {
        String sql = "delete from System_Server where ServerName='"+escapeSql(serverName)+"'";
        return exeSQL(sql);
    }

    public int getCount(ServerE data) {
        String sql = "select count(*) from System_Server where ServerName='"+escapeSql(data.ServerName)+"'";
        ReturnCodeE rc = new ReturnCodeE();
        Cursor result = rawQuery(sql,rc);
        int count = 0;
        // count(*) always yields one row, so moveToNext lands on it; a failed query leaves count
        // at 0.
        if(rc.Code > 0 && result != null){
            result.moveToNext();
            count = result.getInt(0);
            result.close();
        }
        return count;
    }

    public ReturnCodeE update(ServerE data) {
        data = data.getFormat();
        // Matches on the same ServerName it writes, so only the address columns really change; a
        // name with no row changes nothing.
        String sql = "update System_Server set "+
                " ServerAddress='"+escapeSql(data.ServerAddress)+"',"+
                " ServerName='"+escapeSql(data.ServerName)+"',"+
                " WyglAddress='"+escapeSql(data.WyglAddress)+"'"+
                " where ServerName='"+escapeSql(data.ServerName)+"'";
        return exeSQL(sql);
    }

    /**
     * 处理过时地址
     * @return
     */
    public ReturnCodeE updateForLC() {
        // Switches every row whose WyglAddress is the plain http form of this fixed host to its
        // https form.
        String sql = "update System_Server set "+
                " WyglAddress='https://www3.customer.example'"+
                " where WyglAddress='http://www3.customer.example'";
        return exeSQL(sql);
    }

    public int getCountForLC() {
        // Uses the same condition as updateForLC, so it counts the rows that update would change.
        String sql = "select count(*) from System_Server where WyglAddress='http://www3.customer.example'";
        ReturnCodeE rc = new ReturnCodeE();
        Cursor result = rawQuery(sql,rc);
        int count = 0;
        if(rc.Code > 0 && result != null){
            result.moveToNext();
            count = result.getInt(0);
            result.close();
        }
        return count;
    }

    // 转义 SQL 字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote, so a'b becomes a''b and cannot end the literal early; null
        // stays null and concatenates as the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
