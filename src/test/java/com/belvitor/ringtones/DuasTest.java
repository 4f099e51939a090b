/*
 * Opens DuasList with the extras the dashboard row passes and waits for its list from the server.
 * It follows a tap into DuasDetail to check the Urdu title and English translation shown there. A
 * second test reopens the screen offline and expects the earlier reply to be reused.
 */
package com.belvitor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvitor.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DuasTest {

    /** The duas screen as the dashboard's duas row opens it. */
    private DuasList open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuasList.class)
                .putExtra("api_url", "http://127.0.0.1:8765/duas.json").putExtra("title", "Duas");
        return Robolectric.buildActivity(DuasList.class, intent).setup().get();
    }

    @Test
    public void duasListFromTheServerAndADuaOpensItsDetail() {
        Backend.start();
        DuasList list = open();
        // The test treats a non-null adapter as the sign that the server reply has been handled.
        Backend.idleUntil(() -> list.listview.getAdapter() != null);
        assertEquals("Duas", list.mTitle.getText().toString());
        View row = list.listview.getAdapter().getView(1, null, list.listview);
        assertEquals("After eating", ((TextView) row.findViewById(R.id.tv_engDuaName)).getText().toString());
        // Clicking row 1 starts DuasDetail; that intent is taken from the shadow and built into a
        // real activity so its views can be read.
        list.listview.performItemClick(row, 1, 0);
        DuasDetail detail = Robolectric.buildActivity(DuasDetail.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        assertEquals("کھانے کے بعد", detail.title.getText().toString());
        // The detail list has two entries, and position 1 holds the translation checked below.
        assertEquals(2, detail.listView.getAdapter().getCount());
        View dua = detail.listView.getAdapter().getView(1, null, detail.listView);
        assertEquals("All praise is for Allah, who fed us and gave us drink.",
                ((TextView) dua.findViewById(R.id.tv_englishTranslation)).getText().toString());
    }

    @Test
    public void offlineTheListLoadedBeforeIsShown() {
        Backend.start();
        DuasList online = open();
        Backend.idleUntil(() -> online.listview.getAdapter() != null);
        Backend.goOffline(RuntimeEnvironment.getApplication());
        // No wait follows this open, so the two rows must be bound during setup from what the
        // first, online load kept.
        assertEquals(2, open().listview.getAdapter().getCount());
    }
}
