/*
 * Sends feedback from the personal tab. A wrong verification code must be refused with a toast,
 * and nothing may reach the backend. The code shown on screen, typed in lower case, must then be
 * accepted. A successful send must store the logged-in phone and the unchanged message, clear both
 * fields and show a new four-character code.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void sendsTheMessageOnceTheShownCodeIsTyped() {
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(main, Host.PHONE, Host.PASSWORD);
		main.personal_click(null);
		main.findViewById(R.id.person_layout_feedback).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
		EditText message = (EditText) feedback.findViewById(R.id.editText1);
		EditText code = (EditText) feedback.findViewById(R.id.editText2);
		TextView shown = (TextView) feedback.findViewById(R.id.textViewCode);
		message.setText("新华广场站 3号&4号锁柱刷卡没反应");
		// The test relies on this fixed guess differing from the code the screen generated.
		code.setText("XYZ1");
		feedback.findViewById(R.id.btn_submit).performClick();
		Host.settle();
		assertEquals("验证码错误!请重新输入！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, BackendServer.feedback().size());

		String first = shown.getText().toString();
		// Typing the shown code in lower case must still pass, so the comparison ignores case.
		code.setText(first.toLowerCase());
		feedback.findViewById(R.id.btn_submit).performClick();
		Host.settle();
		assertEquals("留言成功！", ShadowToast.getTextOfLatestToast());
		List<String[]> sent = BackendServer.feedback();
		assertEquals(1, sent.size());
		assertEquals(Host.PHONE, sent.get(0)[0]);
		// The message must reach the backend unchanged, including the '&' and the space.
		assertEquals("新华广场站 3号&4号锁柱刷卡没反应", sent.get(0)[1]);
		assertEquals("", message.getText().toString());
		assertEquals("", code.getText().toString());
		// Only the length of the new code is checked, not whether it differs from the first.
		assertEquals(4, shown.getText().length());
	}
}
