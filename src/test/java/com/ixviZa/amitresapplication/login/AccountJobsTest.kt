/*
 * Robolectric tests that drive the login, registration and password-reset screens through their
 * views against CloudStandIn. They check which screen opens next, the toasts and dialogs shown,
 * and what SharedPreferencesHelper keeps. Each test creates its own accounts with registerAccount,
 * opens screens with start and waits for results that arrive later with waitUntil, giving a label
 * and a condition. Codes come from CloudStandIn.lastCode or mailedCode.
 */
package com.ixviZa.amitresapplication.login

import android.Manifest
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import cloud.CloudStandIn
import com.ixviZa.amitresapplication.AppTest
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.timer_service.TimerService
import com.ixviZa.amitresapplication.login.RegisterActivity.RegisterActivity
import com.ixviZa.amitresapplication.login.RetrievePwActivity.RetrievePwActivity
import com.ixviZa.amitresapplication.main.MainActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Log in, register, reset the password, an expired login secret. */
class AccountJobsTest : AppTest() {

    /**
     * Runs before every test, so each one starts with the notification permission already granted.
     */
    @Before
    fun grantNotifications() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * tick sets the terms checkbox, which is ticked unless a test says otherwise.
     */
    private fun LoginActivity.fill(email: String, secret: String, tick: Boolean = true) {
        findViewById<EditText>(R.id.username).setText(email)
        findViewById<EditText>(R.id.password).setText(secret)
        findViewById<CheckBox>(R.id.checkbox).isChecked = tick
    }

    /**
     * nextStartedActivity removes the intent it returns, so a second call gives the next started
     * screen or null.
     */
    private fun LoginActivity.opened(): String? = shadowOf(this).nextStartedActivity?.component?.className

    /**
     * Message of the latest AlertDialog, or null if none has been shown.
     */
    private fun alertMessage(): String? = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    @Test
    fun passwordLoginOpensTheMainScreenAndKeepsTheAccount() {
        registerAccount("ann@example.com", "secret1")
        val login = start(LoginActivity::class.java)
        login.fill("ann@example.com", "secret1")
        login.findViewById<Button>(R.id.login).performClick()
        // The login screen finishes once it has opened the main screen.
        waitUntil("MainActivity") { login.isFinishing }
        assertEquals(MainActivity::class.java.name, login.opened())
        // A password login keeps the password.
        assertEquals("secret1", SharedPreferencesHelper.getPassword())
    }

    @Test
    fun loginErrorsAreShown() {
        registerAccount("bob@example.com", "secret1")
        val login = start(LoginActivity::class.java)

        // A wrong password gives the account-or-password error toast.
        login.fill("bob@example.com", "wrong-one")
        login.findViewById<Button>(R.id.login).performClick()
        waitUntil("error toast") { toastShown(app.getString(R.string.account_or_password_error)) }

        // An empty email gives a toast and an error on the email field.
        login.fill("", "secret1")
        login.findViewById<Button>(R.id.login).performClick()
        waitUntil("empty-field toast") { toastShown(app.getString(R.string.prompt_account_password)) }
        assertEquals(app.getString(R.string.invalid_email), login.findViewById<EditText>(R.id.username).error)

        // Terms left unticked: the app asks first, also on the keyboard's Done key, and logs in once they are accepted.
        login.fill("bob@example.com", "secret1", tick = false)
        // The keyboard's Done key runs the same checks as the login button.
        login.findViewById<EditText>(R.id.password).onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil("terms dialog on Done") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.customDialogMessage)?.text?.toString() == app.getString(R.string.warnTitle3)
        }
        // Dismissing the dialog does not log in; the button then shows it again.
        ShadowDialog.getLatestDialog().dismiss()
        login.findViewById<Button>(R.id.login).performClick()
        waitUntil("terms dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.warnTitle3), dialog.findViewById<TextView>(R.id.customDialogMessage).text.toString())
        // Nothing has been started while the dialog is open.
        assertNull(login.opened())
        // Accepting the dialog ticks the box and goes on to log in.
        dialog.findViewById<TextView>(R.id.customDialogPositive).performClick()
        waitUntil("MainActivity") { login.isFinishing }
        assertTrue(login.findViewById<CheckBox>(R.id.checkbox).isChecked)
    }

    @Test
    fun codeLoginUsesTheMailedCode() {
        registerAccount("cid@example.com", "secret1")
        val login = start(LoginActivity::class.java)
        // In code mode the forgotPassword view sends the code.
        login.findViewById<TextView>(R.id.code_login).performClick()
        login.fill("cid@example.com", "")
        login.findViewById<TextView>(R.id.forgotPassword).performClick()
        waitUntil("code sent") { toastShown(app.getString(R.string.dialogFragmentChangeMob5)) }
        // A sent code also starts TimerService.
        assertEquals(TimerService::class.java.name, shadowOf(app).nextStartedService.component?.className)

        // The code mailed to the account is read back and used in place of a password.
        login.fill("cid@example.com", CloudStandIn.lastCode("cid@example.com"))
        login.findViewById<Button>(R.id.login).performClick()
        waitUntil("MainActivity") { login.isFinishing }
        assertEquals(MainActivity::class.java.name, login.opened())
        assertNull("a one-time code is not kept as the password", SharedPreferencesHelper.getPassword())
    }

    @Test
    fun aCodeThatCouldNotBeSentIsNotReportedSent() {
        // With CloudStandIn stopped, every attempt to send a code fails.
        CloudStandIn.stop()
        try {
            val login = start(LoginActivity::class.java)
            login.findViewById<TextView>(R.id.code_login).performClick()
            login.fill("gil@example.com", "")
            login.findViewById<TextView>(R.id.forgotPassword).performClick()
            waitUntil("login page: failed") { toastShown(app.getString(R.string.operation_failed)) }
            // No TimerService is started when the code could not be sent.
            assertNull(shadowOf(app).nextStartedService)

            // Toasts are cleared between the pages, so each check sees only the current page's
            // toast.
            shadowOf(app).shownToasts.clear()
            val reg = start(RegisterActivity::class.java)
            reg.findViewById<EditText>(R.id.emailInputLayout).setText("gil@example.com")
            reg.findViewById<Button>(R.id.sendCodeButton).performClick()
            waitUntil("register page: failed") { toastShown(app.getString(R.string.operation_failed)) }

            shadowOf(app).shownToasts.clear()
            val reset = start(RetrievePwActivity::class.java)
            reset.findViewById<EditText>(R.id.EmailText).setText("gil@example.com")
            reset.findViewById<Button>(R.id.sendCodeButton).performClick()
            waitUntil("reset page: failed") { toastShown(app.getString(R.string.operation_failed)) }
            // The reset page never reports the code as sent.
            assertFalse(toastShown(app.getString(R.string.dialogFragmentChangeMob5)))
        } finally {
            // Restarted on the port of cloud_api_url, so later tests find it again.
            CloudStandIn.start(Uri.parse(app.getString(R.string.cloud_api_url)).port)
        }
    }

    private fun RegisterActivity.fill(email: String, code: String, pw: String, again: String) {
        findViewById<EditText>(R.id.emailInputLayout).setText(email)
        findViewById<EditText>(R.id.PhoneYZText).setText(code)
        findViewById<EditText>(R.id.passwordInputLayout).setText(pw)
        findViewById<EditText>(R.id.passwordConfirmInputLayout).setText(again)
        findViewById<CheckBox>(R.id.checkbox).isChecked = true
    }

    @Test
    fun registerChecksItsInputAndMakesTheAccount() {
        val reg = start(RegisterActivity::class.java)
        reg.findViewById<EditText>(R.id.emailInputLayout).setText("dan@example.com")
        reg.findViewById<Button>(R.id.sendCodeButton).performClick()
        val code = mailedCode("dan@example.com", null)

        // A password that is too short is refused at once with an alert, without waiting for the
        // cloud.
        reg.fill("dan@example.com", code, "abc", "abc")
        reg.findViewById<Button>(R.id.RegisterButton).performClick()
        assertEquals(app.getString(R.string.xml_register_rpw_length), alertMessage())

        // Passwords that differ give the mismatch alert.
        reg.fill("dan@example.com", code, "secret1", "secret2")
        reg.findViewById<Button>(R.id.RegisterButton).performClick()
        assertEquals(app.getString(R.string.pw_do_not_match), alertMessage())

        reg.fill("dan@example.com", code, "secret1", "secret1")
        reg.findViewById<Button>(R.id.RegisterButton).performClick()
        waitUntil("registered") { reg.isFinishing }
        assertTrue(toastShown(app.getString(R.string.accountRegistrationSuccess)))

        // Registering the same email a second time ends with the account-exists alert.
        val again = start(RegisterActivity::class.java)
        again.findViewById<EditText>(R.id.emailInputLayout).setText("dan@example.com")
        again.findViewById<Button>(R.id.sendCodeButton).performClick()
        again.fill("dan@example.com", mailedCode("dan@example.com", code), "secret1", "secret1")
        again.findViewById<Button>(R.id.RegisterButton).performClick()
        waitUntil("already registered") { alertMessage() == app.getString(R.string.acccount_exist) }
    }

    @Test
    fun resetPasswordThenLogInWithTheNewOne() {
        registerAccount("eve@example.com", "old-secret")
        val reset = start(RetrievePwActivity::class.java)
        // The code on record from registration is taken before a new one is requested and is
        // passed to mailedCode.
        val registered = CloudStandIn.lastCode("eve@example.com")
        reset.findViewById<EditText>(R.id.EmailText).setText("eve@example.com")
        reset.findViewById<Button>(R.id.sendCodeButton).performClick()
        reset.findViewById<EditText>(R.id.PhoneYZText).setText(mailedCode("eve@example.com", registered))
        reset.findViewById<EditText>(R.id.PwText).setText("new-secret")
        reset.findViewById<EditText>(R.id.passwordConfirmInputLayout).setText("new-secret")
        reset.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        reset.findViewById<Button>(R.id.RegisterButton).performClick()
        // peekNextStartedActivity leaves the intent in place for the next line to read.
        waitUntil("back to login") { shadowOf(reset).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(reset).nextStartedActivity.component?.className)
        assertTrue(toastShown(app.getString(R.string.modificationSuccess)))

        val login = start(LoginActivity::class.java)
        login.fill("eve@example.com", "new-secret")
        login.findViewById<Button>(R.id.login).performClick()
        waitUntil("MainActivity") { login.isFinishing }
    }

    @Test
    fun anExpiredSecretLeadsBackToLogin() {
        registerAccount("fay@example.com", "secret1")
        val login = start(LoginActivity::class.java)
        login.findViewById<TextView>(R.id.code_login).performClick()
        login.fill("fay@example.com", "")
        val registered = CloudStandIn.lastCode("fay@example.com")
        login.findViewById<TextView>(R.id.forgotPassword).performClick()
        login.fill("fay@example.com", mailedCode("fay@example.com", registered))
        login.findViewById<Button>(R.id.login).performClick()
        waitUntil("logged in") { login.isFinishing }
        // The intent for the main screen is kept so that MainActivity can be built with it after
        // the secret has expired.
        val main = shadowOf(login).nextStartedActivity

        // The secret expires while the app is away; the main screen's first calls find it out.
        CloudStandIn.expireSecrets()
        // Cleared so the check below sees only what MainActivity starts.
        shadowOf(app).clearNextStartedActivities()
        // setup runs create, start and resume, so the main screen's first calls are made here.
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        waitUntil("login screen") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(toastShown(app.getString(R.string.login_expire)))
    }
}
