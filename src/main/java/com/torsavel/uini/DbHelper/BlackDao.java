/*
 * Keeps app data in one SQLite file opened through BlackNumDbHelper: TopicBean rows in topic, uid
 * and content pairs in one_click_hi, and one backup_name per uid in app_user_relation_detail.
 * Callers share one object from getInstance. Only insert, clearAll, query, select and selectuid
 * are synchronized. The read methods and the synchronized writes close the database in finally,
 * so each call stands alone. updata calls selectuid first to choose between insert and update.
 * Errors inside the try blocks are printed and swallowed, so callers get an empty or partial
 * result instead of an exception.
 */
package com.torsavel.uini.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torsavel.uini.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

public class BlackDao {
    public static final String TABLE_dsf = "oneclickhi";
    /**
     * BlackNumDbHelper.onCreate runs this to build the topic table, with topicId as its primary
     * key.
     */
    public static final String SQL_CREATE_TABLE = "create table topic(topicId int primary key,name text)";
    private static BlackDao instance;
    private BlackNumDbHelper dbHelper;
    private static final String TOPICID = "topicId";
    private static final String NAME = "name";


    public static final String TABLE_NAME = "topic";

    public BlackDao(Context context) {
        // Every instance opens the same file, app_user_relation_detail.db, at version 1.
        dbHelper = new BlackNumDbHelper(context, "app_user_relation_detail.db", null, BlackNumDbHelper.DB_VERSION);
    }

    /**
     * The first caller's context builds the instance; later contexts are ignored and that same
     * object is returned.
     */
    public static synchronized BlackDao getInstance(Context context) {
        if (instance == null) {
            instance = new BlackDao(context);
        }
        return instance;
    }


    /**
     * Only a non-null TopicBean is written, and any other type is skipped silently. On a duplicate
     * topicId, db.insert returns -1 instead of throwing, and that result is not checked.
     */
    public synchronized <T>void insert(T model){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        try {
            if (model != null){
                if (model instanceof TopicBean){
                    TopicBean bean = (TopicBean) model;
                    ContentValues values = new ContentValues();
                    values.put(NAME,bean.getName());
                    values.put(TOPICID,bean.getTopicId());
                    db.insert(TABLE_NAME,null,values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

    }

    public synchronized void clearAll(){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        try {
            String sql = "delete from topic";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

    }
    /**
     * Each row becomes a TopicBean cast to T, so callers must ask for List<TopicBean>. For
     * example, rows (1,'a') and (2,'b') give two beans in cursor order. If an error occurs, the
     * rows read so far are returned.
     */
    public  synchronized <T>List<T> query(){
        List<T> list=new ArrayList<>();
        SQLiteDatabase db=dbHelper.getReadableDatabase();
        Cursor cursor= null;
        try {
            cursor = db.rawQuery("select * from topic",null);
            while (cursor.moveToNext()){

                TopicBean topicBean=new TopicBean();
                topicBean.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                topicBean.setTopicId(cursor.getInt(cursor.getColumnIndex(TOPICID)));
                list.add((T) topicBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }



    /**
     * one_click_hi has no key, so repeated calls add duplicate rows for the same uid.
     */
    public void addoneclick(String uid, String content) {
        String sql = "insert into one_click_hi (uid,content) values(?,?)";
        dbHelper.getWritableDatabase().execSQL(sql, new Object[]{uid, content});
    }



    /**
     * Returns every content stored for uid in cursor order. The list is empty when nothing matches
     * or the query fails.
     */
    public List<String> selectonclick(String uid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from " + "one_click_hi" +
                " where uid=?";
        String content = "";
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{uid});
            while (cursor.moveToNext()) {
                content = cursor.getString(cursor.getColumnIndex("content"));
                list.add(content);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Runs the given text as one complete statement with no bound arguments.
     */
    public void addBlackNum(String sql) {
        dbHelper.getWritableDatabase().execSQL(sql);
    }

    /**
     * uid is the primary key, so at most one row matches. The loop keeps the last backup_name it
     * sees, and "" means no match or an error.
     */
    public synchronized String select(String uid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from " + "app_user_relation_detail" +
                " where uid=?";
        String backup_name = "";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{uid});
            while (cursor.moveToNext()) {
                backup_name = cursor.getString(cursor.getColumnIndex("backup_name"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return backup_name;
    }

    // Returns the stored uid, or "" when no row matches.
    public synchronized String selectuid(String uid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from " + "app_user_relation_detail" +
                " where uid=?";
        String foundUid = "";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{uid});
            while (cursor.moveToNext()) {
                foundUid = cursor.getString(cursor.getColumnIndex("uid"));


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return foundUid;
    }

    public void updata(String uid, String backup_name) {
        // An empty result from selectuid picks insert, so a new uid 42 gets the row (42,
        // backup_name). A uid that is found has its backup_name updated in place instead.
        if (selectuid(uid).equals("")) {
            String sql = "insert into app_user_relation_detail (uid,backup_name) values(?,?)";
            dbHelper.getWritableDatabase().execSQL(sql, new Object[]{uid, backup_name});
        } else {
            dbHelper.getWritableDatabase().execSQL("update " + "app_user_relation_detail" + " set " + "backup_name" + "=?" + " where uid = ?", new Object[]{backup_name, uid});
        }
    }


    /**
     * Removes every row of app_user_relation_detail and leaves topic and one_click_hi untouched.
     */
    public void delect() {
        dbHelper.getWritableDatabase().execSQL("delete from app_user_relation_detail");
    }

}
