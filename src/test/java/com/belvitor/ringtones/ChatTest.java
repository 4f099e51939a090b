/*
 * Drives the chat entry path under Robolectric. SignInActivity, the terms screen, starts with the
 * extras the chat row passes, and accepting it starts the Google sign-in. The test then feeds back
 * a result and checks whether the screen finishes and forwards those extras to MainActivity. The
 * helpers build on each other: accept, then answer, then signIn. The last test sends a message
 * through a running Backend and reads it back over HTTP.
 */
package com.belvitor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.belvitor.Backend;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The chat's terms as the dashboard's chat row opens them, accepted. */
    private SignInActivity accept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)
                .putExtra("title", "Chat Room").putExtra("message", "Be kind.")
                .putExtra("chat_name", "general").putExtra("ads_interval", "3");
        // setup() takes the activity through create, start and resume, so tv_accept is laid out
        // and wired before it is clicked.
        SignInActivity terms = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        terms.tv_accept.performClick();
        return terms;
    }

    /** Answers the sign-in the terms screen started with the given result. */
    private void answer(SignInActivity terms, int resultCode, Intent result) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
        // only what the result handling starts.
        Intent signIn = shadowOf(terms).getNextStartedActivity();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.getAction());
        shadowOf(terms).receiveResult(signIn, resultCode, result);
        // Idling the main looper lets work posted by the result handling run, such as a toast or
        // starting the chat, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent account(String idToken) {
        // The extras make up a signed-in Google account; a null id token, as
        // aCancelledOrRefusedSignInStays passes, is the case the sign-in must reject.
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID, "7").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken)
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Amina");
    }

    /** Signs in through the terms screen; returns the chat it opens. */
    private Intent signIn() {
        SignInActivity terms = accept();
        answer(terms, Activity.RESULT_OK, account("token"));
        // isFinishing is checked before the started intent is read, so a sign-in that starts the
        // chat without finishing the terms screen fails here.
        assertTrue(terms.isFinishing());
        return shadowOf(terms).getNextStartedActivity();
    }

    @Test
    public void acceptingTheTermsWithNoAccountSignsInAndOpensTheChat() {
        Intent chat = signIn();
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("general", chat.getStringExtra("chat_name"));
        assertEquals("Chat Room", chat.getStringExtra("title"));
        assertEquals("3", chat.getStringExtra("ads_interval"));
    }

    @Test
    public void aSignedInAccountGoesStraightToTheChat() {
        signIn();
        // This second terms screen is built after signIn() in the same test, so it sees the
        // account that call left signed in.
        SignInActivity terms = accept();
        // the first screen started: no sign-in before it
        assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledOrRefusedSignInStays() {
        SignInActivity terms = accept();
        answer(terms, Activity.RESULT_CANCELED, null);
        // A cancelled result must start nothing; the same terms screen is then reused, and its
        // second click starts a new sign-in that answer consumes.
        assertNull(shadowOf(terms).getNextStartedActivity());
        // an account whose id token Firebase cannot use
        terms.tv_accept.performClick();
        // With RESULT_OK but a null token, the screen shows the failure toast and neither finishes
        // nor opens the chat.
        answer(terms, Activity.RESULT_OK, account(null));
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(terms).getNextStartedActivity());
        assertFalse(terms.isFinishing());
    }

    @Test
    public void aMessageSentAppearsInTheRoomAndIsOnTheServer() throws Exception {
        Backend.start();
        // signIn() supplies the intent the terms screen started, so the chat gets chat_name
        // general, title Chat Room and the account signed in as Amina.
        MainActivity chat = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        assertEquals("Chat Room", chat.mTitle.getText().toString());
        ListView room = chat.findViewById(R.id.listview);
        ((EditText) chat.findViewById(R.id.ed_message)).setText("Salam");
        chat.findViewById(R.id.btn_send).performClick();
        // Sending completes later, so the test waits until the adapter holds exactly one row; that
        // row is the display name, a colon and the message.
        Backend.idleUntil(() -> room.getAdapter().getCount() == 1);
        assertEquals("Amina: Salam", room.getAdapter().getItem(0));
        // The message is read back from the server's db path for the room named by chat_name, here
        // general, to show it was stored and not only shown.
        String stored = new String(new URL("http://127.0.0.1:8765/db/general").openStream().readAllBytes(),
                StandardCharsets.UTF_8);
        assertTrue(stored.contains("\"text\":\"Salam\""));
    }
}
