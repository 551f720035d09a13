package net.weldevik.mobkasir;

import static net.weldevik.mobkasir.Aplikasi.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void trialUserReachesTheMainTabs() throws Exception {
		cobaTab1 tabs = masukAdmin();
		assertEquals("admin", login.uname);
		assertTrue(hitung("m_item") > 0);
	}
}
