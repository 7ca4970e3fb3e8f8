package com.calvira.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.rsa.Des3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UserInfoDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static UserInfo user(String no, String name, String pwd, String time) {
		UserInfo u = new UserInfo();
		u.setUserNo(no);
		u.setLoginName(name);
		u.setLoginPwd(pwd);
		u.setLastLoginTime(time);
		return u;
	}

	@Test
	public void savedUserRoundTripsWithItsPasswordDes3Encoded() {
		UserInfoDao dao = new UserInfoDao(context);
		dao.insert(user("1", "alice", "secret1", "2024-01-02 10:00:00.000"));
		dao.insert(user("2", "bob", "secret2", "2024-01-01 10:00:00.000"));

		// the last one to log in comes back, password decoded
		UserInfo last = dao.getLastLoginUserInfo();
		assertEquals("alice", last.getLoginName());
		assertEquals("secret1", last.getLoginPwd());
		assertEquals(2, dao.getUserInfoList().size());

		// on disk the password is only stored Des3-encoded
		File file = new DatabaseContext(context).getDatabasePath("xj_sdk_game.db");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select login_pwd from xj_user_info where user_no='1'", null);
		c.moveToFirst();
		assertNotEquals("secret1", c.getString(0));
		assertEquals(Des3.encode("secret1"), c.getString(0));
		c.close();
		db.close();

		// logging in again replaces the row of that user
		dao.insert(user("2", "bob", "secret3", "2024-01-03 10:00:00.000"));
		assertEquals("secret3", dao.getLastLoginUserInfo().getLoginPwd());
		dao.deleteByUserNo("2");
		assertEquals(1, dao.getUserInfoList().size());
		dao.closeDataBase();
	}
}
