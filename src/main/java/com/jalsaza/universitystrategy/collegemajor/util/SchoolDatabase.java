/*
 * Searches a local SQLite table of schools by name and returns id and name pairs. The database is
 * opened lazily into a static field on the first search and reused afterwards. The singleton
 * instance holds no state of its own and ignores the Context it is given.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校信息数据库辅助类
 *
 *
 */
public class SchoolDatabase {
    private static SQLiteDatabase database;
    private static SchoolDatabase instance;

    public static synchronized SchoolDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SchoolDatabase();
        }
        return instance;
    }

    private void openDatabase() {
        if (database == null) {
            try {
                String dbFile = "/data/data/com.jalsaza.universitystrategy/databases/schoolinfo.db";
                // Any failure to open is swallowed and the field stays null, so the next query
                // throws and searchSchools returns an empty list.
                database = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {

            }
        }
    }

    public List<SchoolInfo> searchSchools(String keyWords) {
        openDatabase();
        List<SchoolInfo> schoolInfos = new ArrayList<SchoolInfo>();

        try {
            // LIKE finds names that contain the keyword anywhere, shortest names first. The loop
            // below keeps only names that start with it: for "ab" it keeps "abc" and drops "xabc".
            Cursor cursor = database.rawQuery("select id,SchoolName from SchoolInfo where SchoolName like ? order by NameLength, SchoolHot", new String[]{"%" + keyWords + "%"});

            while (cursor.moveToNext()) {
                SchoolInfo info = new SchoolInfo();
                info.uni_id = cursor.getString(cursor.getColumnIndex("id"));
                info.uni_name = cursor.getString(cursor.getColumnIndex("SchoolName"));

                // A row matched by LIKE contains the keyword, so its name is at least that long. A
                // null keyWords throws here instead, and the catch returns an empty list.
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
}
