/*
 * Builds each account screen (splash, guide, login, register, terms and the two password-reset
 * screens) with Robolectric from an intent, then drives its views with setText and performClick.
 * Each test checks either the enabled or visibility state of views, or the intent the click
 * started, read from the activity's shadow. Only the splash test points the server configuration
 * at a port where nothing listens and clears the stored sign value. It releases the account
 * connection that the splash opened before asserting anything. The tests share process-wide state:
 * system properties and the ChatServer, AccountServer and PreferenceStore instances returned by
 * getInstance.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.yoyo.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account screens open from their intents and their buttons react, without a server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Test
	public void firstLaunchWithoutServerGoesToTheGuide() throws Exception {
		// Binding a ServerSocket to port 0 lets the system pick a free port, and closing it at the
		// end of the try block leaves a known port on which nothing listens.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("yoyo.server.host", "127.0.0.1");
		System.setProperty("yoyo.server.webport", String.valueOf(closedPort));
		// Runs after both properties are set, so the configuration it applies contains the local
		// host and the closed port.
		ChatServer.getInstance().applyServerConfig();
		// An empty stored sign together with an unreachable server is the state in which the
		// splash is expected to route to RecommendActivity.
		PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString("sign", "");

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = null;
		// The routing waits on the splash's update check, which does not finish on the main looper
		// alone. Each round idles the main looper so posted results run, then checks for a started
		// activity, sleeping 50 ms between rounds: at most 100 rounds, about 5 seconds.
		for (int i = 0; i < 100 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(welcome).getNextStartedActivity();
			if (next == null) {
				Thread.sleep(50);
			}
		}
		// the update check opened the account connection; later tests get a fresh one
		AccountServer.getInstance().release();
		// The release above sits before the assertions so that it runs even when one of them
		// fails.
		assertNotNull("the splash routed nowhere", next);
		assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void guideShowsRegisterAndLoginOnlyOnTheLastPage() {
		RecommendActivity guide = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		// Started without extras, the guide keeps the register and login row hidden.
		assertEquals(View.GONE, guide.findViewById(R.id.reg_login_layout).getVisibility());

		// The extra_login_fail flag makes a newly created guide show that row at once.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class)
				.putExtra("extra_login_fail", true);
		RecommendActivity afterFailure = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, afterFailure.findViewById(R.id.reg_login_layout).getVisibility());
		// A tap on register both starts RegisterActivity and finishes the guide.
		afterFailure.findViewById(R.id.reg).performClick();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(afterFailure).getNextStartedActivity().getComponent().getClassName());
		assertTrue(afterFailure.isFinishing());
	}

	@Test
	public void loginButtonWaitsForPhoneAndPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Button button = (Button) login.findViewById(R.id.login_button);
		EditText phone = (EditText) login.findViewById(R.id.et_cellphone);
		EditText password = (EditText) login.findViewById(R.id.password_editText);

		// The button needs both fields: an empty phone, or a phone without a password, keeps it
		// disabled.
		phone.setText("");
		assertFalse(button.isEnabled());
		phone.setText("13900000001");
		assertFalse(button.isEnabled());
		password.setText("secret1");
		assertTrue(button.isEnabled());
		// The screen mirrors the inputs into its phoneNumber and password fields as the text
		// changes.
		assertEquals("13900000001", login.phoneNumber);
		assertEquals("secret1", login.password);
		// A four-digit number disables the button again, so the check is on the number's form, not
		// only on non-empty text.
		phone.setText("1390");
		assertFalse(button.isEnabled());

		login.findViewById(R.id.reset_password_textView).performClick();
		assertEquals(ResetPwdActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerEnablesTheCodeButtonForAFullNumberAndRefusesAnEmptyForm() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		Button codeButton = (Button) register.findViewById(R.id.check_code_button);
		assertFalse(codeButton.isEnabled());
		((EditText) register.findViewById(R.id.cellphone_editText)).setText("13900000002");
		// The code button turns on from the eleven-digit number alone, with no other field filled.
		assertTrue(codeButton.isEnabled());

		// The gender choice is read through isSelected, and a click on female clears male.
		register.findViewById(R.id.female_radioButton).performClick();
		assertTrue(register.findViewById(R.id.female_radioButton).isSelected());
		assertFalse(register.findViewById(R.id.male_radioButton).isSelected());

		register.findViewById(R.id.ok_button).performClick();
		// Submitting the empty form creates no progress dialog, so the form is refused before any
		// request starts.
		assertEquals(null, register.progressDialog);

		register.findViewById(R.id.term_textView).performClick();
		assertEquals(TermActivity.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		register.findViewById(R.id.header_upload_imageView).performClick();
		Intent selector = shadowOf(register).getNextStartedActivity();
		assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", selector.getComponent().getClassName());
		// The avatar picker opens the image selector limited to one image through
		// max_select_count.
		assertEquals(1, selector.getIntExtra("max_select_count", 0));
	}

	@Test
	public void termShowsTheUserAgreement() {
		TermActivity term = Robolectric.buildActivity(TermActivity.class).setup().get();
		assertEquals("用户协议", ((TextView) term.findViewById(R.id.title_textView)).getText().toString());
		assertTrue(((TextView) term.findViewById(R.id.content_textView)).getText().toString().startsWith("YOYO 用户协议"));
		term.findViewById(R.id.left_imageView).performClick();
		assertTrue(term.isFinishing());
	}

	@Test
	public void resetScreensWaitForTheirInput() {
		// The receive-code button stays disabled until a phone number is entered.
		ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		Button receive = (Button) reset.findViewById(R.id.recive_check_code_button);
		assertFalse(receive.isEnabled());
		((EditText) reset.findViewById(R.id.et_cellphone)).setText("13900000003");
		assertTrue(receive.isEnabled());

		// The resend screen takes the number from the cellphone extra and shows it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPwdResendActivity.class)
				.putExtra("cellphone", "13900000003");
		ResetPwdResendActivity resend = Robolectric.buildActivity(ResetPwdResendActivity.class, intent).setup().get();
		assertEquals("13900000003", ((TextView) resend.findViewById(R.id.cellphone_textView)).getText().toString());
		Button resetButton = (Button) resend.findViewById(R.id.reset_passwrod_button);
		assertFalse(resetButton.isEnabled());
		assertFalse(resend.findViewById(R.id.resend_check_code_button).isEnabled());
		((EditText) resend.findViewById(R.id.check_code_editText)).setText("123456");
		// A check code alone is not enough: the reset button needs the new password too.
		assertFalse(resetButton.isEnabled());
		((EditText) resend.findViewById(R.id.new_password_editText)).setText("secret9");
		assertTrue(resetButton.isEnabled());
	}
}
