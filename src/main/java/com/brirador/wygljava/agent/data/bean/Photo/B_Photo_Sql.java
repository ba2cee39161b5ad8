/*
 * Keeps the photos of each record in photo.db, keyed by the client record ID and a file kind, with
 * their order (FileIndex), upload flag and server ID. The Save methods replace a record's photos
 * as a whole: they delete the matching rows and insert the new ones, so a save with no names just
 * clears them. The readers return names or entities in FileIndex order, and setUploaded flags a
 * row once it has been sent.
 */
package com.brirador.wygljava.agent.data.bean.Photo;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of the photos taken for a record (ClientTableID) of a module (FileKind) until
 * they are uploaded.
 */
public class B_Photo_Sql extends DatabaseHelperBase {

    private static final String TABLE = "System_Photo";

    public B_Photo_Sql(Context context) {
        super(context, "photo.db", null, 1);
        CONTEXT = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // FileIndex holds each photo's position within its record and kind, and all the readers
        // below sort on it.
        db.execSQL("create table " + TABLE + " (ID integer primary key autoincrement, FileName text, FileKind integer,"
                + " ClientTableID integer, ServerTableID integer, IsUpLoad integer, FileIndex integer, PhotoType text,"
                + " Guid text, Url text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The record's photos become the files named, in that order, with the template's fields. */
    public ReturnCodeE Save(PhotoE template, List<String> fileNames) {
        // Deleting first makes the save replace the record's photos of this kind rather than add
        // to them.
        delete(template.ClientTableID, template.FileKind, new ReturnCodeE());
        List<ContentValues> rows = new ArrayList<>();
        for (int i = 0; i < fileNames.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put("FileName", fileNames.get(i));
            cv.put("FileKind", template.FileKind);
            cv.put("ClientTableID", template.ClientTableID);
            cv.put("ServerTableID", template.ServerTableID);
            cv.put("IsUpLoad", template.IsUpLoad);
            // The index is the position in the list given, so names [a, b] become rows with
            // FileIndex 0 and 1.
            cv.put("FileIndex", i);
            cv.put("PhotoType", template.PhotoType);
            cv.put("Guid", template.Guid);
            cv.put("Url", template.Url);
            rows.add(cv);
        }
        // With no names the rows are only deleted, and a new ReturnCodeE is returned without
        // calling insert.
        return rows.isEmpty() ? new ReturnCodeE() : insert(TABLE, rows);
    }

    /**
     * The record's photos of the kinds listed ("50,55,...") become the photos given (each with its
     * own kind and name).
     */
    public ReturnCodeE Save(List<PhotoE> photos, long clientTableID, String fileKinds) {
        SQLiteDatabase db = getWritableDatabase();
        // Each kind in the comma list is trimmed and cleared, so "50, 55" clears kinds 50 and 55;
        // the record's photos of other kinds stay.
        for (String kind : fileKinds.split(",")) {
            db.delete(TABLE, "ClientTableID = ? and FileKind = ?", new String[]{String.valueOf(clientTableID), kind.trim()});
        }
        List<ContentValues> rows = new ArrayList<>();
        for (PhotoE photo : photos) {
            ContentValues cv = new ContentValues();
            cv.put("FileName", photo.FileName);
            cv.put("FileKind", photo.FileKind);
            // The record ID comes from the argument, not the photo, so every row lands on this
            // record; kind and index come from each photo.
            cv.put("ClientTableID", clientTableID);
            cv.put("ServerTableID", photo.ServerTableID);
            cv.put("IsUpLoad", photo.IsUpLoad);
            cv.put("FileIndex", photo.FileIndex);
            cv.put("PhotoType", photo.PhotoType);
            cv.put("Guid", photo.Guid);
            cv.put("Url", photo.Url);
            rows.add(cv);
        }
        return rows.isEmpty() ? new ReturnCodeE() : insert(TABLE, rows);
    }

    public List<String> GetPhotoNameList(long clientTableID, int fileKind) {
        List<String> names = new ArrayList<>();
        // The condition is appended to the query text with the IDs written in as numbers; results
        // come back ordered by ClientTableID, then FileIndex.
        for (PhotoE photo : GetByQuery(" and a.ClientTableID=" + clientTableID + " and a.FileKind=" + fileKind, new ReturnCodeE())) {
            names.add(photo.FileName);
        }
        return names;
    }

    /** The photos of a draft record, kept under its save time (Guid). */
    public List<String> GetPhotoNameList(long clientTableID, String guid, int fileKind) {
        List<String> names = new ArrayList<>();
        android.database.Cursor cursor = getReadableDatabase().rawQuery("select FileName from " + TABLE
                        + " where ClientTableID = ? and Guid = ? and FileKind = ? order by FileIndex",
                new String[]{String.valueOf(clientTableID), String.valueOf(guid), String.valueOf(fileKind)});
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    /** The photos of one record that the client and the server both name. */
    public List<String> GetPhotoNameList(long clientTableID, long serverTableID, int fileKind) {
        List<String> names = new ArrayList<>();
        // Matches on both IDs, so rows saved for the same client record under another
        // ServerTableID are left out.
        android.database.Cursor cursor = getReadableDatabase().rawQuery("select FileName from " + TABLE
                        + " where ClientTableID = ? and ServerTableID = ? and FileKind = ? order by FileIndex",
                new String[]{String.valueOf(clientTableID), String.valueOf(serverTableID), String.valueOf(fileKind)});
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    /** The photos the condition (" and ...") selects, in their order. */
    @SuppressWarnings("unchecked")
    public List<PhotoE> GetByQuery(String condition, ReturnCodeE rc) {
        // The condition must start with " and " and name columns through the alias a, as the sort
        // order does.
        GetListByQueryE query = new GetListByQueryE(0, 9999, condition, " a.ClientTableID, a.FileIndex");
        return getByQuery(query, rc, TABLE, PhotoE.class);
    }

    /** The record's photos of the kind that are not uploaded yet. */
    public List<PhotoE> GetUnUploaded(long clientTableID, int fileKind) {
        // IsUpLoad = 0 picks the photos still to send; cursor2VOList maps each row onto a PhotoE.
        return ConvertHelper.cursor2VOList(getReadableDatabase().rawQuery("select * from " + TABLE
                        + " where ClientTableID = ? and FileKind = ? and IsUpLoad = 0 order by FileIndex",
                new String[]{String.valueOf(clientTableID), String.valueOf(fileKind)}), PhotoE.class);
    }

    public ReturnCodeE delete(long clientTableID, int fileKind, ReturnCodeE rc) {
        int n = getWritableDatabase().delete(TABLE, "ClientTableID = ? and FileKind = ?",
                new String[]{String.valueOf(clientTableID), String.valueOf(fileKind)});
        // SQLiteDatabase.delete returns how many rows it removed, so any count, zero included,
        // gives Code 1; deleting nothing is not a failure.
        rc.Code = n >= 0 ? 1 : -1;
        return rc;
    }

    /** Marks the photo as uploaded. */
    public ReturnCodeE setUploaded(long id) {
        ContentValues cv = new ContentValues();
        cv.put("IsUpLoad", 1);
        // Passes the row ID to the base class update and returns its result as it is.
        return update(TABLE, cv, id);
    }
}
