/*
 * Runs LoginManager through a whole account life: empty reads, storing a user, updating the same
 * uid, a later user taking precedence, and logout.
 */
package com.brimetix.xc.account;

import com.bellelor.app.entity.UserEntity;
import com.brimetix.xc.Jobs;
import com.brimetix.xc.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account store: LoginManager's reads over DataHelper and SqliteHelper's table. */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

	@Test
	public void keepsUpdatesAndDropsTheSignedInUser() {
		Jobs.store(); // setUser binds the push client at the server
		LoginManager lm = LoginManager.getInstance();
		assertFalse(lm.isLogin());
		// with no user stored every read is empty, not an index error
		assertEquals("", lm.getUin() + lm.getAccount() + lm.getNick() + lm.getSid() + lm.getPic());
		UserEntity u = new UserEntity();
		u.setUid("7");
		u.setSid("s1");
		u.setAccount("15500400000");
		u.setNickName("小王");
		u.setBalance(12.5f);
		// From here the user counts as logged in and every getter reads the stored row; a balance
		// of 12.5f reads back as "12.5".
		lm.setUser(u);
		assertTrue(lm.isLogin());
		assertEquals("7", lm.getUin());
		assertEquals("s1", lm.getSid());
		assertEquals("15500400000", lm.getAccount());
		assertEquals("小王", lm.getNick());
		assertEquals("12.5", lm.getBalance());

		// the same uid again updates its row rather than adding one
		u.setSid("s2");
		lm.setUser(u);
		lm.setNick("老王");
		lm.setPic("http://127.0.0.1/p.png");
		// db is read directly to count rows: still one after the second setUser with uid 7.
		assertEquals(1, LoginManager.db.GetUserList().size());
		assertEquals("s2", lm.getSid());
		assertEquals("老王", lm.getNick());
		assertEquals("http://127.0.0.1/p.png", lm.getPic());

		// a later account comes first though its uid is shorter as text
		UserEntity later = new UserEntity();
		later.setUid("12");
		later.setAccount("15500400012");
		lm.setUser(later);
		assertEquals("15500400012", lm.getAccount());

		lm.setLogout();
		assertFalse(lm.isLogin());
		// After logout the balance reads as an empty string, not "0".
		assertEquals("", lm.getBalance());
	}
}
