/*
 * Owns the statistics.db SQLite file and its two tables. The statistics table is a queue of
 * JSON-serialized events keyed by an autoincrement id. The clickLimit table holds per-sid click
 * counters with a date and a last click time. Events go in through addEvent, come out all together
 * through getDataBlock, and are removed by id through delete after a successful upload.
 * getInstance keeps one shared helper at schema version 2.
 */
package com.bradatra.fumubang.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.domain.UserShareFavClickLimit;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.StringUtil;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Autoincrement ids only grow, so deleting by id<=lastId never removes a row inserted after
     * the block was read.
     */
    private String CREATE_STATISTICS_TABLE = "create table statistics(" + "id integer primary key autoincrement," + "event text)";
    private String CREATE_CLICK_LIMIT_TABLE = "create table clickLimit(" + "id integer primary key autoincrement,sid text, count integer,date text,lastClickTime integer)";
    public static final String TABLE_NAME_STATISTICS = "statistics";
    public static final String TABLE_NAME_CLICKLIMIT = "clickLimit";
    private static DatabaseHelper databaseHelper;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A fresh install gets both tables here directly at the current version, so onUpgrade does
        // not run for it.
        sqLiteDatabase.execSQL(CREATE_STATISTICS_TABLE);
        sqLiteDatabase.execSQL(CREATE_CLICK_LIMIT_TABLE);
        LogUtil.logi("database","create table");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Walks every version from old to new inclusive, and only step 2 has work. Example: an
        // upgrade from 1 to 2 visits 1, which does nothing, then 2, which creates clickLimit.
        for(int i=oldVersion;i<=newVersion;i++){
            switch (i) {
                case 2:
                    sqLiteDatabase.execSQL(CREATE_CLICK_LIMIT_TABLE);
                    LogUtil.logi("database","版本2升级");
                    break;
            }
        }
    }

    // 添加事件
    public void addEvent(Event event) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The whole event, parameters included, is stored in one JSON text column and parsed back
        // in getDataBlock.
        values.put("event", JSON.toJSONString(event));
        db.insert(TABLE_NAME_STATISTICS, null, values);
    }

    public DataBlock getDataBlock() {
        DataBlock dataBlock = new DataBlock();
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads every queued row at once with no limit, so one batch holds the whole queue.
        Cursor cursor = db.rawQuery("select * from statistics", null);
        ArrayList<Event> list = new ArrayList<Event>();

        while (cursor.moveToNext()) {
            String eventStr = cursor.getString(cursor.getColumnIndex("event"));
            // A row with empty event text is skipped here. Its id still counts toward lastId, so
            // it is deleted with the batch.
            if (!TextUtils.isEmpty(eventStr)) {
                list.add(JSON.parseObject(eventStr, Event.class));
            }
            // lastId starts at 0. An empty table therefore yields 0, and delete(0) removes
            // nothing.
            dataBlock.lastId = Math.max(dataBlock.lastId, cursor.getLong(cursor.getColumnIndex("id")));
        }
        dataBlock.setEvent(list);
        cursor.close();
        return dataBlock;
    }

    /**
     * Deletes the rows up to the given id (the last one read into a sent block), so rows added
     * since stay queued.
     */
    public void delete(long lastId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // lastId is bound as an argument. Rows with larger ids stay queued.
        db.execSQL("delete from statistics where id<=?", new Object[]{lastId});
    }

    /**
     * 查询点击次数
     */
    public ArrayList<UserShareFavClickLimit> getUserShareFavClickLimit(String sid) {
        ArrayList<UserShareFavClickLimit> limits = new ArrayList<UserShareFavClickLimit>();
        // a null sid matches no row
        if (sid == null) {
            return limits;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        // sid is bound as an argument and matched as a literal value. sid has no unique
        // constraint, so several rows can come back.
        Cursor cursor = db.rawQuery("select * from clickLimit where sid=?", new String[]{sid});
        while (cursor.moveToNext()) {
            UserShareFavClickLimit userShareFavClickLimit=new UserShareFavClickLimit();
            userShareFavClickLimit.setCount(cursor.getInt(cursor.getColumnIndex("count")));
            userShareFavClickLimit.setSid(cursor.getString(cursor.getColumnIndex("sid")));
            userShareFavClickLimit.setDate(cursor.getString(cursor.getColumnIndex("date")));
            userShareFavClickLimit.setLastClickTime(cursor.getLong(cursor.getColumnIndex("lastClickTime")));
            limits.add(userShareFavClickLimit);
        }
        cursor.close();
        return limits;
    }

    /**
     * 计数器更新
     * @param userShareFavClickLimit
     */
    public boolean updateUserShareClickLimit(UserShareFavClickLimit userShareFavClickLimit){
        // A blank sid writes nothing and returns false. Otherwise the method returns true even
        // when no row has that sid, since update's row count is not checked.
        if(StringUtil.isblank(userShareFavClickLimit.getSid())){
            return false;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("count",userShareFavClickLimit.getCount());
        // A blank date leaves the stored date unchanged. lastClickTime is reset to the current
        // time on every update.
        if(StringUtil.isnotblank(userShareFavClickLimit.getDate())){
            contentValues.put("date",userShareFavClickLimit.getDate());
        }
        contentValues.put("lastClickTime",System.currentTimeMillis());
        db.update(TABLE_NAME_CLICKLIMIT,contentValues,"sid=?",new String[]{userShareFavClickLimit.getSid()});
        return true;
    }

    /**
     * Inserts a new row with count 1 without looking for an existing one. A repeated call adds a
     * second row for the same sid, and getUserShareFavClickLimit then returns both.
     */
    public void addUserShareFavLimit(UserShareFavClickLimit userShareFavClickLimit){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sid", userShareFavClickLimit.getSid());
        values.put("count", 1);
        values.put("date", userShareFavClickLimit.getDate());
        values.put("lastClickTime", System.currentTimeMillis());
        db.insert(TABLE_NAME_CLICKLIMIT, null, values);
    }

    /**
     * Created lazily from the first context passed in. Later calls return the same helper and
     * ignore their context.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (null == databaseHelper) {
            databaseHelper = new DatabaseHelper(context, "statistics.db", null, 2);
        }
        return databaseHelper;
    }

}
