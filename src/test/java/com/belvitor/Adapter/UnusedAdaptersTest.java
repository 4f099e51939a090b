/*
 * Robolectric tests that build single rows of adapters from items parsed out of small JSON
 * strings, then check what the rows show. Alarm and prayer rows are checked for 12-hour time,
 * location and switch state, and slides for their play and live icons.
 */
package com.belvitor.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitor.Model.Alarm;
import com.belvitor.Model.BannerImagesListResponse.BannerImage;
import com.belvitor.ringtones.R;
import com.belvitor.ringtones.SliderAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The components no screen uses yet: what their rows show from their items. */
@RunWith(RobolectricTestRunner.class)
public class UnusedAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Serves only as the parent views are inflated against.
     */
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * Parses each JSON string with Gson into one item, keeping the argument order.
     */
    private static <T> ArrayList<T> list(Class<T> type, String... json) {
        ArrayList<T> items = new ArrayList<>();
        for (String item : json) items.add(new Gson().fromJson(item, type));
        return items;
    }

    /**
     * Creates a holder with view type 0 and binds position 0, just as a RecyclerView would for its
     * first row, then returns that row's view.
     */
    private static <H extends RecyclerView.ViewHolder> View bound(RecyclerView.Adapter<H> adapter, FrameLayout parent) {
        H holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmRowsShowTwelveHourTimeAndTheirSwitchState() {
        View midnight = bound(new AlaramTimingsAdapter(context, list(Alarm.class,
                "{alarm_Name:Fajr,hour_x:0,minute_x:5,onOff:1}"), null, "Lahore", "Pakistan"), parent);
        assertEquals("Fajr", text(midnight, R.id.tv_prayer_name));
        // Hour 0 becomes "12" with AM, and minute 5 is padded to "05".
        assertEquals("12 : 05  AM", text(midnight, R.id.tv_prayerTime));
        assertEquals("Lahore, Pakistan", text(midnight, R.id.tv_location));
        // onOff 1 shows as a checked switch, and onOff 0 below shows as unchecked.
        assertTrue(((ToggleButton) midnight.findViewById(R.id.prayer_alarm)).isChecked());
        View afternoon = bound(new PrayerTimeAdapter(context, list(Alarm.class,
                "{alarm_Name:Asr,hour_x:13,minute_x:7,onOff:0}"), null, "Lahore", "Pakistan"), parent);
        // Hour 13 becomes "01" with PM.
        assertEquals("01 : 07  PM", text(afternoon, R.id.tv_prayerTime));
        assertFalse(((ToggleButton) afternoon.findViewById(R.id.prayer_alarm)).isChecked());
    }

    @Test
    public void slidesShowPlayForAVideoAndLiveOnlyOnTheFirstTwo() {
        // The first slide has no video_id, and the second and third do.
        SliderAdapter slider = new SliderAdapter(context, list(BannerImage.class,
                "{}", "{video_id:a}", "{video_id:b}"), "1 Ramadan", "1 March", null);
        View none = (View) slider.instantiateItem(parent, 0);
        View second = (View) slider.instantiateItem(parent, 1);
        View third = (View) slider.instantiateItem(parent, 2);
        // A slide without a video shows neither the play icon nor the live icon.
        assertEquals(View.GONE, none.findViewById(R.id.ic_play).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.iv_live).getVisibility());
        // The video at position 1 shows the live icon, while the video at position 2 shows the
        // play icon and hides live.
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_live).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.ic_play).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.iv_live).getVisibility());
    }
}
