/*
 * Reads a channel string that has been appended to the end of the app's own APK file. The tail is
 * parsed backwards from a fixed marker. readTrailer finds the marker and the version text stored
 * before it. For version "1.0" only, extractChannelData then reads an encryption flag, a data
 * length and the channel bytes before that. Any failure or missing trailer reaches the caller of
 * getChannelFromApk as null.
 */
package com.renletro.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ApkChannelReader
{
  private static final byte[] EMPTY_BYTES = new byte[0];

  /**
   * sourceDir is the path of the installed APK, so the trailer is read from this app's own package
   * file.
   */
  public static String getChannelFromApk(Context context) {
    String sourceDir = context.getApplicationInfo().sourceDir;
    Log.i("sourceDir -> " + sourceDir);
    return readChannelFromFile(new File(sourceDir), "");
  }
  /**
   * extractChannelData returns null when there is no version 1.0 trailer, and new String then
   * throws. That case and every I/O or cipher error all come back as null.
   */
  private static String readChannelFromFile(File file, String key) {
    try {
      return new String(extractChannelData(file, key), "UTF-8");
    } catch (Exception e) {
      // 没有渠道信息或读取失败
    }
    return null;
  }
  /**
   * Builds a signed 16-bit value from two bytes, low byte first: {0x0A, 0x00} gives 10. Values
   * above 32767 come out negative.
   */
  private static short readShortLE(byte[] bytes, int offset) {
    ByteBuffer buffer = ByteBuffer.allocate(2);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.put(bytes[offset]);
    buffer.put(bytes[(offset + 1)]);
    return buffer.getShort(0);
  }
  private static void readFullyAt(RandomAccessFile file, long position, byte[] buffer)
    throws IOException
  {
    file.seek(position); 
    file.readFully(buffer);
  }
  private static byte[] doDesCipher(int mode, String key, byte[] data)
    throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8")); SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    cipher.init(mode, secretKey, new IvParameterSpec(EMPTY_BYTES));
    return cipher.doFinal(data);
  }
  private static byte[] decryptDes(String key, byte[] data)
    throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    // Mode 2 is Cipher.DECRYPT_MODE.
    return doDesCipher(2, key, data);
  }
  // 读取文件末尾的标记及版本号, 返回 {版本号起始位置, 版本号}
  private static Object[] readTrailer(RandomAccessFile file) throws IOException {
    byte[] magic = "GBGAGameChannelId".getBytes("UTF-8");
    byte[] magicBuffer = new byte[magic.length];
    // The trailer is read backwards from the file end: the marker, then a 2-byte little-endian
    // version length, then the version text. For a 1000-byte file and the 17-byte marker, the
    // marker starts at 983 and the length sits at 981–982. A 3-byte version then lies at 978–980,
    // so the returned offset is 978.
    long offset = file.length() - magic.length;
    readFullyAt(file, offset, magicBuffer);
    String version;
    if (Arrays.equals(magicBuffer, magic)) {
      byte[] lengthBytes = new byte[2];
      long lengthOffset = offset - lengthBytes.length;
      readFullyAt(file, lengthOffset, lengthBytes);
      short versionLength = readShortLE(lengthBytes, 0);
      offset = lengthOffset - versionLength;
      byte[] versionBytes = new byte[versionLength];
      readFullyAt(file, offset, versionBytes);
      version = new String(versionBytes, "UTF-8");
    } else {
      // Without the marker, offset stays at the marker position and version is null, so
      // extractChannelData returns null.
      version = null;
    }
    return new Object[]{offset, version};
  }
  private static byte[] extractChannelData(File file, String key) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    byte[] magicBuffer = new byte["GBGAGameChannelId".getBytes("UTF-8").length];
    RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
    Object[] trailer = readTrailer(randomAccessFile);
    long versionOffset = Long.parseLong(trailer[0].toString());
    if ("1.0".equals((String)trailer[1])) {
      // Continuing the example, the byte before the version (977) is the encryption flag and
      // 975–976 hold the data length. A length of 10 puts the channel bytes at 965–974. Only a
      // flag byte of exactly 1 marks the data as encrypted.
      byte[] flagBytes = new byte[1];
      readFullyAt(randomAccessFile, versionOffset - flagBytes.length, flagBytes);
      int encrypted = 0;
      if (flagBytes[0] == 1) encrypted = 1;
      byte[] lengthBytes = new byte[2];
      long lengthOffset = versionOffset - flagBytes.length - lengthBytes.length;
      readFullyAt(randomAccessFile, lengthOffset, lengthBytes);
      int dataLength = readShortLE(lengthBytes, 0);
      byte[] channelData = new byte[dataLength];
      readFullyAt(randomAccessFile, lengthOffset - dataLength, channelData);
      if (encrypted != 0) {
        // Encrypted data is returned undecrypted when the key is null or empty.
        if ((key != null) && (key.length() > 0)) {
          channelData = decryptDes(key, channelData);
        }
      }
      randomAccessFile.close();
      return channelData;
    }
    randomAccessFile.close();
    return null;
  }
}
