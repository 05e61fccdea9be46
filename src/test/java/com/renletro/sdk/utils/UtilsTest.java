/*
 * Checks the SDK's helper routines: encoding request data and decoding it back to JSON, reading
 * the channel id from a trailer at the end of the APK file, the rules for accounts, passwords,
 * email addresses and ID-card numbers, and the local store of saved accounts as read through
 * AccountDao. Each test uses the Robolectric application as its context.
 */
package com.renletro.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renletro.game.lib.util.YNSDKData;
import com.renletro.sdk.account.AccountDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void requestDataIsEncodedJsonThatDecodesBack() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("protocol", 10003);
        params.put("loginname", "玩家player");
        String data = Utils.getData(params);
        // The encoded form must not reveal the plain text of a value.
        assertFalse(data.contains("player"));

        JSONObject decoded = new JSONObject(Utils.decode(RuntimeEnvironment.getApplication(), data));
        assertEquals(10003, decoded.getInt("protocol"));
        assertEquals("玩家player", decoded.getString("loginname"));
        // YNSDKData.getData gives the same string for the same map, and YNSDKData.decode turns a
        // StringCodec-encoded string back into its text even when given a null context.
        assertEquals(data, YNSDKData.getData(params));
        assertEquals("{\"result\":1}", YNSDKData.decode(null, StringCodec.encode("{\"result\":1}")));
    }

    @Test
    public void requestsNameTheChannelWrittenAtTheEndOfTheApk() throws Exception {
        // [channel][its length, 2 bytes LE][encrypted flag][version][its length, 2 bytes LE][mark]
        byte[] channel = "_gbga_th7".getBytes("UTF-8");
        // Read from the end backwards, the trailer is: the mark, the version length 3, the
        // version, the flag 0, the channel length 9, then the 9 channel bytes. It follows 64 zero
        // bytes.
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        apk.write(new byte[64]);
        apk.write(channel);
        // The channel length 9 as two little-endian bytes, 9 then 0, followed by the flag byte 0.
        apk.write(new byte[]{(byte) channel.length, 0, 0});
        apk.write("1.0".getBytes("UTF-8"));
        apk.write(new byte[]{3, 0});
        apk.write("GBGAGameChannelId".getBytes("UTF-8"));
        File file = File.createTempFile("game", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), apk.toByteArray());
        // The application's sourceDir is pointed at the temp file, which makes it the file
        // getChannelId is expected to read.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = file.getPath();
        // The stored channel starts with an underscore that the returned id lacks.
        assertEquals("gbga_th7", DeviceInfo.getChannelId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void accountPasswordAndEmailRules() {
        assertTrue(Utils.CheckAccount("player_01"));
        assertFalse(Utils.CheckAccount("player 01"));
        assertFalse(Utils.CheckAccount("玩家账号"));
        // This name is rejected although it has only letters and underscores, so length is checked
        // too; it has 20 characters.
        assertFalse(Utils.CheckAccount("a_name_much_too_long"));
        assertTrue(Utils.CheckPwd("p@ss-W0rd"));
        assertFalse(Utils.CheckPwd("pass word"));
        assertTrue(Utils.isEmail("a.b+c@mail.example.com"));
        assertFalse(Utils.isEmail("a@b"));
        assertFalse(Utils.isEmail(null));
        String random = Utils.getRandomPassword();
        // The generated password must itself pass CheckPwd and be at least 6 characters long.
        assertTrue(random.length() >= 6 && Utils.CheckPwd(random));
    }

    @Test
    public void idCardNumbersNeedAValidDateAndCheckDigit() {
        // An 18-character number may end in X in either case. Changing the last digit to 1 or the
        // month to 13 makes it fail. A 15-digit number is accepted, but 14 digits are not.
        assertTrue(IdCardUtil.isValid("11010519491231002X"));
        assertTrue(IdCardUtil.isValid("11010519491231002x"));
        assertFalse(IdCardUtil.isValid("110105194912310021"));
        assertFalse(IdCardUtil.isValid("110105194913310028"));
        assertTrue(IdCardUtil.isValid("110105491231002"));
        assertFalse(IdCardUtil.isValid("11010549123100"));
        assertFalse(IdCardUtil.isValid(null));
    }

    @Test
    public void savedAccountsKeepEncodedPasswordsNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing has been saved yet in the fresh test application, so readData gives null.
        assertNull(DataStore.readData(context));
        DataStore.saveRecord(context, "first_user", "secret1");
        DataStore.saveRecord(context, "second_user", "secret2");
        // Saving first_user again replaces its entry instead of adding a third, and moves it to
        // the front, as the size 2 and index 0 checks below show.
        DataStore.saveRecord(context, "first_user", "secret3");
        // saveData keeps a single name,password line, separate from the account list, that
        // readData returns unchanged.
        DataStore.saveData(context, "first_user,secret3");

        assertEquals("first_user,secret3", DataStore.readData(context));
        AccountDao dao = new AccountDao(context);
        List users = dao.getUsers();
        assertEquals(2, users.size());
        assertEquals("first_user", ((Map) users.get(0)).get("account"));
        // getPwd gives the password in encoded form; StringCodec.decode recovers the last one
        // saved, secret3.
        assertEquals("secret3", StringCodec.decode(dao.getPwd("first_user")));
        dao.deleteUser("first_user");
        assertEquals(1, dao.getUsers().size());
        dao.close();
    }
}
