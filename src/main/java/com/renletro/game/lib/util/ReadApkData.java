/*
 * Reads a text value stored at the tail of the app's own installed package file: the last two
 * bytes hold a little-endian length and the bytes just before them hold that many bytes of UTF-8
 * text. Any failure is printed and yields null, and the file is closed in every case.
 */
package com.renletro.game.lib.util;

import android.content.Context;

import com.renletro.game.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 渠道文件读取工具类
 *
 */
public class ReadApkData {

	/**
	 * 读取渠道信息
	 * 
	 * @param context
	 * @return ChannelPid
	 */
	public static String readApk(Context context)
	{
		File f = new File(context.getPackageCodePath()); // apk的存放路径
		String info = null;
		RandomAccessFile file = null;
		try
		{
			// 以只读方式打开apk文件
			file = new RandomAccessFile(f, "r");
			long fileLength = file.length();// 获取apk文件的总大小
			byte[] buffer = new byte[2];// 分配缓冲区
			long index = fileLength - buffer.length;// 指向文件末尾两个字节
			file.seek(index);// 定位到记录渠道信息的索引开始位置
			file.readFully(buffer);// 将文件读进缓冲区
			// E.g. tail bytes 0x0C 0x00 give 12, so the 12 bytes ending two bytes before the end
			// are read; a negative length makes the array allocation throw, so null is returned.
			int channelIndex = stream2Short(buffer, 0); // 将buffer转换为int类型
			buffer = new byte[channelIndex];
			file.seek(index - buffer.length);
			file.readFully(buffer);
			info = new String(buffer, "utf-8");
			LogUtil.showLog("第一种channelid = " + info);
		} catch (Exception e)
		{
			e.printStackTrace();
			info = null;
		} finally
		{
			if (file != null)
			{
				try
				{
					file.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return info;
	}

	/**
	 * stream2Short
	 * 
	 * @param buffer
	 * @param index
	 * @return short
	 */
	private static short stream2Short(byte[] buffer, int index)
	{
		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.put(buffer[index]);
		bb.put(buffer[index + 1]);
		return bb.getShort(0);
	}
}
