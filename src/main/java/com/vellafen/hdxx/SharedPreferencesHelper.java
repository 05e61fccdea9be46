/*
 * Wraps one private SharedPreferences file chosen by name, with get and put for strings, ints and
 * longs. Each put opens a fresh editor and commits synchronously, so the value is stored before
 * the call returns. Getters return the supplied default when the key is missing. MainActivity and
 * its receiver reach the same data by opening the same file name.
 */
package com.vellafen.hdxx;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper
{

	Context mContext;

	SharedPreferences mSp;

	SharedPreferences.Editor mEditor;

	public SharedPreferencesHelper(Context context, String spName)
	{
		this.mContext = context;
		mSp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
		mEditor = mSp.edit();
	}

	public void putValue(String key, String value)
	{
		mEditor = mSp.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public String getValue(String key, String defualt_value)
	{
		return mSp.getString(key, defualt_value);
	}

	public void putInt(String key, int value)
	{
		mEditor = mSp.edit();
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public int getInt(String key, int defualt_value)
	{
		return mSp.getInt(key, defualt_value);
	}

	public void putLong(String key, long value)
	{
		mEditor = mSp.edit();
		mEditor.putLong(key, value);
		mEditor.commit();
	}

	public long getLong(String key, long defualt_value)
	{
		return mSp.getLong(key, defualt_value);
	}
}
