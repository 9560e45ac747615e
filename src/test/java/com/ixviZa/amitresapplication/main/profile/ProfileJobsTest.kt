/*
 * Robolectric tests that drive the profile tab of MainActivity the way a user would. Most tests
 * start from profile(), which registers an account, logs in and waits for the tab to show it. They
 * then click a row, act on the dialog that opens, and check three things: the screen, the toast,
 * and the server state read back through ApiTools. Because results arrive asynchronously, dialog()
 * and opened() poll with waitUntil instead of reading the UI at once.
 */
package com.ixviZa.amitresapplication.main.profile

import android.Manifest
import android.net.ConnectivityManager
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixviZa.amitresapplication.AppTest
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.login.LoginActivity
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.offlineGuide.OfflineDocumentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The profile tab of the main screen. */
class ProfileJobsTest : AppTest() {

    @Before
    fun grantNotifications() {
        // Runs before every test, so notification permission checks pass on the shadow
        // application.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Logs in with a new account and opens the profile tab, which shows the account. */
    private fun profile(email: String): MainActivity {
        registerAccount(email, "secret1")
        val main = Robolectric.buildActivity(MainActivity::class.java, logInAs(email, "secret1")).setup().get()
        main.findViewById<View>(R.id.nav_profile).performClick()
        // Polls until the account row holds the email. This marks the point where profile data has
        // reached the screen, and the rows the tests read are only trusted after it.
        waitUntil("account shown") { main.findViewById<TextView>(R.id.account_first_content).text.toString() == email }
        return main
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun dialog(): Dialog {
        // Only a dialog that is currently showing ends the wait, so a dialog dismissed earlier is
        // never returned.
        waitUntil("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Reads the nickname from the server, not the screen. The !! fails the test if the call yields
     * null.
     */
    private fun serverNickname() = runBlocking { ApiTools.accountInfo(app)!!.nickname }

    private fun MainActivity.opened(): String? {
        // The peek leaves the intent queued; nextStartedActivity then consumes it, so a second
        // call needs a second started activity.
        waitUntil("next screen") { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity.component?.className
    }

    @Test
    fun nicknameChanges() {
        val main = profile("hal@example.com")
        assertEquals("hal", main.text(R.id.nick_text))
        main.findViewById<View>(R.id.nick_line).performClick()
        val input = dialog().findViewById<EditText>(R.id.inputEditText)
        assertEquals("hal", input.text.toString())
        input.setText("Hal J")
        dialog().findViewById<View>(R.id.confirmButton).performClick()
        waitUntil("saved") { toastShown(app.getString(R.string.modificationSuccess)) }
        assertEquals("Hal J", main.text(R.id.nick_text))
        assertEquals("Hal J", serverNickname())
    }

    @Test
    fun theNicknameRowOpensWithNoNetwork() {
        registerAccount("ned@example.com", "secret1")
        val next = logInAs("ned@example.com", "secret1")
        // The network goes down after login but before MainActivity is built, so the dialog opens
        // without a loaded nickname and its field is empty.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        main.findViewById<View>(R.id.nav_profile).performClick()
        main.findViewById<View>(R.id.nick_line).performClick()
        assertEquals("", dialog().findViewById<EditText>(R.id.inputEditText).text.toString())
    }

    @Test
    fun anEmptyNicknameIsNotSent() {
        val main = profile("ian@example.com")
        main.findViewById<View>(R.id.nick_line).performClick()
        val box = dialog()
        // Two spaces count as empty. The dialog stays open with the not_empty error, and the
        // server nickname is unchanged.
        box.findViewById<EditText>(R.id.inputEditText).setText("  ")
        box.findViewById<View>(R.id.confirmButton).performClick()
        assertTrue(box.isShowing)
        assertEquals(app.getString(R.string.not_empty), box.findViewById<EditText>(R.id.inputEditText).error)
        box.findViewById<View>(R.id.cancelButton).performClick()
        waitUntil("dialog closed") { !box.isShowing }
        assertEquals("ian", serverNickname())

        // Closing the dialog lets the row open it again.
        main.findViewById<View>(R.id.nick_line).performClick()
        // The reference check proves a new Dialog was created rather than the closed one reused.
        assertTrue(dialog() !== box)
    }

    @Test
    fun emailChangesWithAMailedCode() {
        val main = profile("joy@example.com")
        main.findViewById<View>(R.id.appAllChangeMob).performClick()
        val box = dialog()
        box.findViewById<EditText>(R.id.inputEditText).setText("joy.new@example.com")
        box.findViewById<View>(R.id.confirmButton).performClick()
        // Confirming before asking for a code sets an error on the code field instead of sending
        // anything.
        assertEquals("a code is asked for first", app.getString(R.string.xml_register_code1), box.findViewById<EditText>(R.id.codeText).error)

        box.findViewById<View>(R.id.buttonGetCode).performClick()
        box.findViewById<EditText>(R.id.codeText).setText(mailedCode("joy.new@example.com", null))
        box.findViewById<View>(R.id.confirmButton).performClick()
        // A successful email change signs the user out. LoginActivity opens, the stored username
        // is cleared, and the new address then logs in with the old password, with a null error.
        assertEquals(LoginActivity::class.java.name, main.opened())
        assertTrue(toastShown(app.getString(R.string.modificationSuccess)))
        assertNull(SharedPreferencesHelper.getUsername())
        assertNull(runBlocking { ApiTools.emailLogin(app, "joy.new@example.com", null, "secret1")!!.error })
    }

    @Test
    fun logOutAsksFirst() {
        val main = profile("kim@example.com")
        main.findViewById<View>(R.id.buttonEXIT).performClick()
        waitUntil("warning") { dialogMessage() == app.getString(R.string.logout_warn) }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals("kim@example.com", SharedPreferencesHelper.getUsername())

        main.findViewById<View>(R.id.buttonEXIT).performClick()
        confirmDialog(app.getString(R.string.logout_warn))
        assertEquals(LoginActivity::class.java.name, main.opened())
        assertTrue(main.isFinishing)
        assertNull(SharedPreferencesHelper.getUsername())
        assertNull(SharedPreferencesHelper.getPassword())
    }

    @Test
    fun deleteTheAccount() {
        val main = profile("lou@example.com")
        main.findViewById<View>(R.id.userClear).performClick()
        confirmDialog(app.getString(R.string.delete_account_warn))
        assertEquals(LoginActivity::class.java.name, main.opened())
        assertTrue(toastShown(app.getString(R.string.destruction_success)))
        // A non-null login error shows the deleted account can no longer sign in.
        assertNotNull("the account is gone", runBlocking { ApiTools.emailLogin(app, "lou@example.com", null, "secret1")!!.error })
    }

    @Test
    fun helpPage() {
        val main = profile("max@example.com")
        main.findViewById<View>(R.id.more_help).performClick()
        val help = Robolectric.buildActivity(OfflineDocumentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val picture = help.findViewById<ImageView>(R.id.offline_pic)
        // createdFromResId shows that the English offline image was the one loaded.
        assertEquals(R.drawable.offline_document_en, shadowOf(picture.drawable).createdFromResId)
        assertEquals(app.getString(R.string.more_help), help.supportActionBar?.title)
        assertFalse(help.isFinishing)
    }
}
