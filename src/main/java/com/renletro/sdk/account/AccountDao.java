/*
 * Stores remembered login accounts in the users table of a SQLite database opened through
 * AccountDbHelper, matched by the account text. One writable handle is opened in the constructor
 * and shared by every method until close() releases it, so the DAO cannot be used after close().
 * Rows carry account, pwd and time. Reads take the account and password by column position, and
 * getUsers lists them newest time first.
 */
package com.renletro.sdk.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountDao {

    private SQLiteDatabase database = null;
    private AccountDbHelper dbHelper = null;

    public AccountDao(Context context) {
        dbHelper = new AccountDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 删除用户
     */
    public int deleteUser(String account) {
        String[] whereArgs = {account};
        String whereClause = " account = ?";
        // Returns the number of rows removed, which is 0 when the account is absent.
        return database.delete("users", whereClause, whereArgs);
    }

    /**
     * 添加一个用户
     */
    public long insertUser(String account, String pwd, String time) {
        ContentValues cv = new ContentValues();
        cv.put("account", account);
        cv.put("pwd", pwd);
        cv.put("time", time);
        // Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
        return database.insert("users", null, cv);
    }

    public void close() {
        database.close();
        dbHelper.close();
    }

    /**
     * 根据账户账号查询密码
     */
    public String getPwd(String account) {
        String selection = " account = ? ";
        String[] selectionArgs = new String[]{account};
        Cursor cursor = database.query("users", null, selection, selectionArgs, null, null, null);
        cursor.moveToFirst();
        // Column 2 is read as the password by position, because the query selects all columns; the
        // cursor must be on a matching row for this read.
        String pwd = cursor.getString(2);
        cursor.close();
        return pwd;
    }

    /**
     * 获取所有的账号和密码
     */
    public List getUsers() {
        List users = new ArrayList();
        Cursor cursor = database.query("users", null, null, null, null, null, "time DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Stops at the first row whose account column is null, so rows after it are not
            // listed.
            if (cursor.getString(1) == null)
                break;
            Map map = new HashMap();
            map.put("account", cursor.getString(1));
            map.put("pwd", cursor.getString(2));
            users.add(map);
            cursor.moveToNext();
        }
        cursor.close();
        return users;
    }

    /**
     * 根据账号修改信息
     */
    public boolean updateUser(String account, String pwd, String time) {
        ContentValues cv = new ContentValues();
        cv.put("account", account);
        cv.put("pwd", pwd);
        cv.put("time", time);
        String whereClause = "account = ? ";
        String[] whereArgs = {account};
        // Rewrites account, pwd and time on every row with this account; true means at least one
        // row matched.
        int resultRows = database.update("users", cv, whereClause, whereArgs);
        return (resultRows > 0) ? true : false;
    }

    /**
     * 根据账户查询是否有此用户保存
     */
    public boolean hasUser(String account) {
        String selection = " account = ? ";
        String[] selectionArgs = new String[]{account};
        Cursor cursor = database.query("users", null, selection, selectionArgs, null, null, null);
        // A fresh cursor sits before the first row, and isAfterLast is true there only when the
        // result is empty, so this is true exactly when the account is stored.
        boolean result = !cursor.isAfterLast();
        cursor.close();
        return result;

    }

}
