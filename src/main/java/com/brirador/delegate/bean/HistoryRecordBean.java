/*
 * Stores one search-history or recent-use entry and supplies the raw SQL to list and clear such
 * entries. Each entry keeps its category in HistoryType, a Keyword, its payload as a JSON string
 * in Record and a creation time in Date, and getValue turns Record back into an object. The SQL
 * names a table after this class's simple name and uses columns named like the fields.
 */
package com.brirador.delegate.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.db.annotation.SqlField;
import com.brirador.delegate.db.annotation.SqlTable;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;

@SqlTable
public class HistoryRecordBean implements Serializable {

    //SQL
    public static final String SQL_SELECT_ADDRESS_BOOK_SEARCH = "select * from " +
            HistoryRecordBean.class.getSimpleName() + " where HistoryType = " + HistoryRecordBean.TYPE_ADDRESS_BOOK_SEARCH +
            " order by Date desc  limit 10 offset 0";

    /**
     * The %s placeholder stands for the keyword and must be substituted before the statement runs;
     * the quotes around it make the keyword a SQL string literal.
     */
    public static final String SQL_DELETE_ADDRESS_BOOK_SEARCH_BY_KEYWORD = "delete from " + HistoryRecordBean.class.getSimpleName() +
            " where HistoryType = " + HistoryRecordBean.TYPE_ADDRESS_BOOK_SEARCH + " and Keyword = '%s'";

    public static final String SQL_DELETE_ADDRESS_BOOK_SEARCH = "delete from " + HistoryRecordBean.class.getSimpleName() +
            " where HistoryType = " + HistoryRecordBean.TYPE_ADDRESS_BOOK_SEARCH;

    public static final String SQL_SELECT_ADDRESS_BOOK_COMMON_USE_USER = "select * from " +
            HistoryRecordBean.class.getSimpleName() + " where HistoryType = " + HistoryRecordBean.TYPE_ADDRESS_BOOK_COMMON_USE_USER +
            " order by Date desc  limit 10 offset 0";

    /**
     * Works like the keyword delete but for the recent-user category, so the user name is matched
     * against the Keyword column.
     */
    public static final String SQL_DELETE_ADDRESS_BOOK_COMMON_USE_USER_BY_USERNAME = "delete from " + HistoryRecordBean.class.getSimpleName() +
            " where HistoryType = " + HistoryRecordBean.TYPE_ADDRESS_BOOK_COMMON_USE_USER + " and Keyword = '%s'";

    public static final String SQL_SELECT_WORK_ORDER_SEARCH = "select * from " +
            HistoryRecordBean.class.getSimpleName() + " where HistoryType = " + HistoryRecordBean.TYPE_WORK_ORDER_SEARCH +
            " order by Date desc  limit 10 offset 0";

    public static final String SQL_DELETE_WORK_ORDER_SEARCH_BY_KEYWORD = "delete from " + HistoryRecordBean.class.getSimpleName() +
            " where HistoryType = " + HistoryRecordBean.TYPE_WORK_ORDER_SEARCH + " and Keyword = '%s'";

    public static final String SQL_DELETE_WORK_ORDER_SEARCH = "delete from " + HistoryRecordBean.class.getSimpleName() +
            " where HistoryType = " + HistoryRecordBean.TYPE_WORK_ORDER_SEARCH;

    //具体类型定义
    @Retention(RetentionPolicy.SOURCE)
    public @interface HistoryType {
    }

    public static final int TYPE_ADDRESS_BOOK_SEARCH = 1;                  //通讯录搜索
    public static final int TYPE_ADDRESS_BOOK_COMMON_USE_USER = 2;         //通讯录最近使用人员
    public static final int TYPE_WORK_ORDER_SEARCH = 3;                     //工单搜索

    @SqlField
    public int HistoryType;

    @SqlField
    public String Keyword;

    @SqlField
    public String Record;
    @SqlField
    public String Date;

    /**
     * Parses Record as JSON into classObject with fastjson. It returns null when Record is null or
     * empty, so callers must handle a null result.
     */
    public <T> T getValue(Class<T> classObject) {
        if (!TextUtils.isEmpty(Record)) {
            return JSONObject.parseObject(Record, classObject);
        }

        return null;
    }

    /**
     * Stamps the current local time as text; the three-argument constructor chains here first, so
     * every record gets a Date.
     */
    public HistoryRecordBean() {
        Date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public HistoryRecordBean(@HistoryType int historyType, String keyword, Object object) {
        this();

        HistoryType = historyType;
        Keyword = keyword;

        // A String payload is stored as is, not JSON-encoded, so getValue works on it only if that
        // string is already JSON. Any other object is serialized with fastjson, and a null object
        // leaves Record null.
        if (object != null) {
            if (object instanceof String) {
                Record = (String) object;
            } else {
                Record = JSONObject.toJSONString(object);
            }
        }
    }

    @Override
    public String toString() {
        return "HistoryRecordBean{" +
                "HistoryType=" + HistoryType +
                ", Record='" + Record + '\'' +
                ", Date='" + Date + '\'' +
                '}';
    }
}
