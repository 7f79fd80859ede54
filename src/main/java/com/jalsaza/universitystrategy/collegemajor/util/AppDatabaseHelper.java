package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.PushUnReadQuestionModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 程序数据库辅助类
 *
 *
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Installs at version 3 or below get the push table through onUpgrade.
     */
    private static int DB_VERSION = 4;
    private static AppDatabaseHelper instance;
    private static String DB_NAME = "gaokaoInfo.db";
    Context context;
    /**
     * "if not exists" lets both onCreate and onUpgrade run this statement without failing when the
     * table already exists.
     */
    private String CREATE_PUSH_TABLE_SQL = "CREATE TABLE if not exists [pushTopicUnreadQuestion] ( [id] integer PRIMARY KEY AUTOINCREMENT, [QuestionID] INTEGER, " +
            " [ReplyID] INTEGER,[UserID] INTEGER);";

    private AppDatabaseHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * One shared helper per process. synchronized keeps two first callers from each creating one.
     */
    public static synchronized AppDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabaseHelper(context);
        }
        return instance;
    }

    //添加推送的未读问题的

    public void insertUnreadQuestion(PushUnReadQuestionModel model) {
        // Failures are swallowed, so a failed insert leaves the unread count unchanged.
        try {
            ContentValues values = new ContentValues();

            values.put("QuestionID", model.question_id);
            values.put("ReplyID", model.reply_id);
            values.put("UserID", model.user_id);

            this.getWritableDatabase().insert("pushTopicUnreadQuestion", null, values);
        } catch (Exception e) {
        }
    }

    /**
     * Input is comma-separated records "id#name#nameLength#hot", e.g. "1#Alpha#5#2" becomes id 1,
     * NameLength 5, SchoolHot 2. Loading only happens while SchoolInfo is empty, so
     * clearSchoolInfo must run before reloading.
     */
    public void saveSchoolInfo(String schoolList) {
        Cursor cursorCount = this.getWritableDatabase().rawQuery("select count(id) as counts from SchoolInfo", new String[]{});

        while (cursorCount.moveToNext()) {
            if (!"0".equals(cursorCount.getString(cursorCount.getColumnIndex("counts")))) {
                return;
            }
        }

        cursorCount.close();

        final SQLiteDatabase db = this.getWritableDatabase();
        // getWritableDatabase returns the same open database, so every insert in the loop belongs
        // to this transaction and commits together.
        db.beginTransaction();  //手动设置开始事务

        String[] schools = schoolList.split(",");

        try {
            for (String s1 : schools) {
                String id = s1.split("#")[0];
                String schoolname = s1.split("#")[1];
                String nameLength = s1.split("#")[2];
                String schoolHot = s1.split("#")[3];

                ContentValues values = new ContentValues();

                values.put("id", id);
                values.put("SchoolName", schoolname);
                values.put("NameLength", nameLength);
                values.put("SchoolHot", schoolHot);

                this.getWritableDatabase().insert("SchoolInfo", null, values);
            }

            db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
            db.endTransaction();        //处理完成
        } catch (Exception e) {
        }
    }

    //保存接口数据的缓存
    public void saveInterfaceCache(String interfaceUrl, String jsonText) {

        // Delete then insert keeps at most one cache row per URL, holding the latest jsonText.
        try {
            String sql = "delete from InterFaceCache where interfaceUrl = ?";

            this.getWritableDatabase().execSQL(sql, new Object[]{interfaceUrl});

            ContentValues values = new ContentValues();

            values.put("interfaceURL", interfaceUrl);
            values.put("jsonText", jsonText);
            values.put("userID", "");

            this.getWritableDatabase().insert("InterFaceCache", null, values);
        } catch (Exception e) {
        }
    }

    /**
     * True as soon as SchoolInfo holds any row.
     */
    public boolean hasSchoolInfo() {
        Cursor cursorCount = this.getWritableDatabase().rawQuery("select count(id) as counts from SchoolInfo", new String[]{});

        while (cursorCount.moveToNext()) {
            if (!"0".equals(cursorCount.getString(cursorCount.getColumnIndex("counts")))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns an empty string when no row matches or the query throws.
     */
    public String getInterfaceCache(String interfaceUrl) {
        String jsonText = "";

        try {
            Cursor cursor = this.getWritableDatabase().rawQuery("select jsonText from InterFaceCache where interfaceURL = ?", new String[]{String.valueOf(interfaceUrl)});
            if (cursor.moveToNext()) {
                jsonText = cursor.getString(cursor.getColumnIndex("jsonText"));
            }

            cursor.close();
        } catch (Exception e) {

        }

        return jsonText;
    }

    public void clearSchoolInfo() {
        try {
            String sql = "delete from SchoolInfo";

            this.getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
        }
    }

    /**
     * The three most recent search terms, newest first. HotDateTime is fixed-width zero-padded
     * text, so text order matches time order.
     */
    public List<String> getSearchHotNames() {
        List<String> hotNames = new ArrayList<String>();

        Cursor cursor = this.getWritableDatabase().rawQuery("select HotNames from SchoolsearchHots order by HotDateTime desc limit 0,3", new String[]{});

        while (cursor.moveToNext()) {
            hotNames.add(cursor.getString(cursor.getColumnIndex("HotNames")));
        }

        cursor.close();

        return hotNames;
    }

    public void saveSearchHot(String hotName) {
        // Deleting first keeps each term stored once and moves a repeated search to the top with a
        // fresh timestamp.
        try {
            String sql = "delete from SchoolsearchHots where HotNames = ?";

            this.getWritableDatabase().execSQL(sql, new Object[]{hotName});

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            ContentValues values = new ContentValues();

            values.put("HotNames", hotName);
            values.put("HotDateTime", simpleDateFormat.format(new Date()));

            this.getWritableDatabase().insert("SchoolsearchHots", null, values);
        } catch (Exception e) {
        }
    }

    /**
     * LIKE matches the keyword anywhere, then the loop keeps only names starting with it, e.g.
     * keyword "AB" keeps "ABC" and drops "XABC". Results are ordered by shorter names first, then
     * SchoolHot ascending. Any exception returns the rows gathered so far.
     */
    public List<SchoolInfo> searchSchools(String keyWords) {
        List<SchoolInfo> schoolInfos = new ArrayList<SchoolInfo>();

        try {
            Cursor cursor = this.getWritableDatabase().rawQuery("select id,SchoolName from SchoolInfo where SchoolName like ? order by NameLength, SchoolHot", new String[]{"%" + keyWords + "%"});

            while (cursor.moveToNext()) {
                SchoolInfo info = new SchoolInfo();
                info.uni_id = cursor.getString(cursor.getColumnIndex("id"));
                info.uni_name = cursor.getString(cursor.getColumnIndex("SchoolName"));

                if(info.uni_name.substring(0,keyWords.length()).equals(keyWords)) {
                    schoolInfos.add(info);
                }
            }

            cursor.close();

            return schoolInfos;
        } catch (Exception e) {
            return schoolInfos;
        }
    }

    public void clearSearchHots() {
        String sql = "delete from SchoolsearchHots";

        this.getWritableDatabase().execSQL(sql);
    }

    /**
     * SQLite column names ignore case, so userid matches UserID. The result is 0 when nothing
     * matches.
     */
    public int countUnreadQuestions(String userID) {
        int counts = 0;

        Cursor cursor = this.getWritableDatabase().rawQuery("select count(0) from pushTopicUnreadQuestion where userid = ?", new String[]{String.valueOf(userID)});

        while (cursor.moveToNext()) {
            counts = Integer.parseInt(cursor.getString(0));
        }

        cursor.close();

        return counts;
    }

    public void deleteUnreadQuestions(String userID) {
        String sql = "delete from pushTopicUnreadQuestion where userID = ?";

        this.getWritableDatabase().execSQL(sql, new Object[]{userID});
    }

    /**
     * SchoolInfo has no primary key. The emptiness check in saveSchoolInfo is what keeps ids from
     * repeating.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE [InterFaceCache] (  [id] integer PRIMARY KEY AUTOINCREMENT, [interfaceURL] VARCHAR(50)," +
                "[jsonText] NTEXT, [userID] INTEGER);");

        db.execSQL("CREATE TABLE [SchoolsearchHots] (  [id] integer PRIMARY KEY AUTOINCREMENT, [HotNames] varchar(30), " +
                "[UserID] INTEGER, [HotDateTime] DATE);");

        db.execSQL("CREATE TABLE [SchoolInfo] ([id] INTEGER, [SchoolName] varchar(60)," +
                "[NameLength] INTEGER,[SchoolHot] INTEGER);");

        //添加推送消息                      
        db.execSQL(CREATE_PUSH_TABLE_SQL);
    }

    /**
     * Only adds the push table. Existing tables and their rows are kept.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (oldVersion <= 3) {
            sqLiteDatabase.execSQL(CREATE_PUSH_TABLE_SQL);
        }
    }
}
