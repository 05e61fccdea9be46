/*
 * Persists small values for the SDK in four places: an encoded string in the "info"
 * SharedPreferences file, an encoded string in a fixed file on external storage, an int in the
 * "type" preferences file, and account records through AccountDao. Strings pass through
 * StringCodec.encode on the way in and StringCodec.decode on the way out, so readData reads what
 * saveData wrote and readSdCardData reads what writeSdCardData wrote. Reads return null when
 * nothing is stored. The external-storage methods also return null, or write nothing, when the
 * card is not mounted or an exception is thrown.
 */
package com.renletro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.renletro.sdk.account.AccountDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

public class DataStore {
	
	/**
	 * 读取SD卡文件里面的数据
	 * 
	 * @return
	 */
	public static String readSdCardData() {
		// result stays null when the card is not mounted, and the check below then returns null
		// without calling decode.
		String result = null;
		try {
			// 判断SD卡是否存在
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED); //
			if (sdCardExist) {
				// 获取根目录
				File sdDir = Environment.getExternalStorageDirectory();
				String sdRoot = sdDir.getAbsolutePath();
				// 获取文件
				String fileName = sdRoot + File.separator + "com/renletro/sdk"
						+ "/" + "xxx" + ".xxx";
				File file = new File(fileName);
				// The streams are closed only on the normal path; an exception while reading skips
				// both close calls and goes straight to the catch.
				FileInputStream fis = new FileInputStream(file);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				// len==-1就说明读到末尾了
				while ((len = fis.read(buffer)) != -1) {

					bos.write(buffer, 0, len);
				}
				fis.close();
				bos.close();
				// 获得数据
				byte[] data = bos.toByteArray();
				// The bytes become a String in the platform default charset, which matches the
				// getBytes() call in writeSdCardData.
				result = new String(data);
			}
			if (result == null)
				return null;
			return StringCodec.decode(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}	
		
	/**
	 * 读取存储的数据
	 * 
	 * @param context
	 * @return
	 */
	public static String readData(Context context) {
		SharedPreferences sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		String dataString = sp.getString("data",null);
		// Any non-null string, empty or not, is decoded by one of the two decode calls; only a
		// missing key returns null.
		if(null != dataString && !TextUtils.isEmpty(dataString)){
			return StringCodec.decode(dataString);
		}else if(dataString == null){
			return null;
		}
		return StringCodec.decode(dataString);
	}

	/**
	 * 保存类型到SharedPreferences中
	 * 
	 * @param context
	 * @param user_num
	 */
	public static void saveType(Context context,int user_num) {
		// The value goes under key "data" in the separate "type" file, so it does not clash with
		// the "data" key in "info"; getType returns 0 when nothing was saved.
		SharedPreferences sp = context.getSharedPreferences("type",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();//获取编辑器
		//存入数据
		editor.putInt("data",user_num);
		// commit writes synchronously and blocks until the write is done.
		editor.commit();//提交修改
	}

	public static void saveData(Context context, String username) {
		String userEn = StringCodec.encode(username);
		SharedPreferences sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();//获取编辑器
		//存入数据
		editor.putString("data",userEn);
		editor.commit();//提交修改


	}

	/**
	 * 保存数据到数据库中
	 *
	 * @param context
	 * @param account
	 * @param password
	 */
	public static void saveRecord(Context context, String account, String password) {
		// Only the encoded password reaches AccountDao, and the current time in milliseconds is
		// passed as a string on both the update and the insert path.
		String password64 = StringCodec.encode(password);
		AccountDao accountDao = new AccountDao(context);
		// An account that already exists is updated instead of inserted again, so each account
		// keeps one record.
		if (accountDao.hasUser(account)) {
			accountDao.updateUser(account, password64, "" + new Date().getTime());
		} else {
			accountDao.insertUser(account, password64, "" + new Date().getTime());
		}
		accountDao.close();
	}

	/**
	 * 往SD卡写入文件的方法
	 * 
	 * @param message
	 */
	public static void writeSdCardData(String message) {
		// Encoding runs before the mounted check, so it happens even when nothing gets written.
		message = StringCodec.encode(message);
		try {

			// 判断SD卡是否存在
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED); // 拿到sd卡
			if (sdCardExist) {
				File sdDir = Environment.getExternalStorageDirectory();// 获取跟路径
				String sdPath = sdDir.getAbsolutePath()
						+ File.separator + "com/renletro/sdk";
				File path = new File(sdPath);
				if (!path.exists()) {
					path.mkdirs();
				}
				// path converts to the directory's path, so the file ends up at
				// <root>/com/renletro/sdk/xxx.xxx, the same path readSdCardData opens.
				sdPath = path + "/" + "xxx" + ".xxx";

				// FileOutputStream without append replaces any earlier contents of the file.
				FileOutputStream gbgaFos = new FileOutputStream(sdPath);
				gbgaFos.write(message.toString().getBytes());
				gbgaFos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static int getType(Context context) {
		SharedPreferences sp = context.getSharedPreferences("type", Context.MODE_PRIVATE);

        int type =sp.getInt("data",0);
        return type;
	}

}
