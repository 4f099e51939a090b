/*
 * Shows a list of alarms in a RecyclerView, one row per Alarm with its name, a 12-hour time
 * string, a location label shared by every row and an on/off toggle. onBindViewHolder fills the
 * texts and sets the toggle from the alarm's on/off value. The click listener built in each
 * ViewHolder reads the toggle after the tap and reports it to the caller's CallBack as startAlarm
 * or cancelAlarm with the row position. The adapter never changes the list or an alarm's on/off
 * value itself; keeping those in step is left to whoever implements CallBack.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitor.Model.Alarm;
import com.belvitor.ringtones.R;

import java.util.ArrayList;

public class AlaramTimingsAdapter extends RecyclerView.Adapter<AlaramTimingsAdapter.ViewHolder> {
    private LayoutInflater inflater = null;
    private LayoutInflater layoutInflater = null;
    ArrayList<Alarm> PrayersAlarm;
    Context context;
    String cityName,countryName;
    CallBack callBack;
    public AlaramTimingsAdapter(Context context, ArrayList<Alarm> alarms, CallBack callBack, String city, String country) {
        this.context = context;
        this.PrayersAlarm = alarms;
        this.callBack = callBack;
        this.countryName = country;
        this.cityName = city;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myview = LayoutInflater.from(parent.getContext()).inflate(R.layout.timelayout, parent, false);
        return new ViewHolder(myview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every row shows the same location, joined as "city, country"; a null city or country
        // appears as the text "null".
        holder.location.setText(cityName+", "+countryName);
        holder.prayer_name.setText(PrayersAlarm.get(position).getAlarm_Name());
        holder.prayerTime.setText(getStringFromTime(PrayersAlarm.get(position)));
        holder.bindView(PrayersAlarm.get(position));

    }

    @Override
    public int getItemCount() {
        return PrayersAlarm.size();
    }

    /**
     * Turns the alarm's 24-hour hour and minute into a zero-padded 12-hour string. Hour 0 with
     * minute 5 gives "12 : 05  AM", hour 12 with minute 30 gives "12 : 30  PM", and hour 17 with
     * minute 45 gives "05 : 45  PM". Hours 1 to 11 keep the default "AM" and are not changed.
     */
    private String getStringFromTime(Alarm alarm) {
        int minute = alarm.getMinute_x();
        int hour = alarm.getHour_x();
        String am_pmString = "AM";

        if (hour == 0) {
            hour += 12;
            am_pmString = "AM";
        } else if (hour == 12) {
            am_pmString = "PM";
        } else if (hour > 12) {
            hour -= 12;
            am_pmString = "PM";
        }

        // Values under 10 get a leading zero, so the hour (1 to 12) and the minute always take two
        // digits.
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String alarmTimeString = hourStr + " : " + minuteStr + "  " + am_pmString;
        return  alarmTimeString;
    }

    /**
     * Implemented by the screen that owns the list. Each toggle tap with a valid position calls
     * exactly one of these, passing the adapter position and the Alarm stored there.
     */
    public interface CallBack {
        public void startAlarm(int pos, Alarm alarm);

        public void cancelAlarm(int pos, Alarm alarm);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView prayer_name,prayerTime,location;
        ToggleButton prayer_alarm;

        public ViewHolder(View itemView) {
            super(itemView);
            prayer_name = itemView.findViewById(R.id.tv_prayer_name);
            prayerTime = itemView.findViewById(R.id.tv_prayerTime);
            location = itemView.findViewById(R.id.tv_location);

            prayer_alarm = itemView.findViewById(R.id.prayer_alarm);
            prayer_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the toggle has already flipped, so checked means
                    // the user just switched the alarm on. A tap with no position (-1, while the
                    // list updates or after the row was removed) is ignored.
                    if (getPosition() == RecyclerView.NO_POSITION) return;
                    if (prayer_alarm.isChecked()) {
                        callBack.startAlarm(getPosition(), PrayersAlarm.get(getPosition()));
                    } else {
                        callBack.cancelAlarm(getPosition(), PrayersAlarm.get(getPosition()));
                    }
                }
            });
        }

        /**
         * Sets the toggle from getOnOff: 0 unchecks it and 1 checks it. Any other value leaves the
         * toggle as it was, which on a recycled holder is the state last bound for an earlier row.
         */
        private void bindView(Alarm alarm) {
            int toggle = alarm.getOnOff();

            switch (toggle) {
                case 0:
                    prayer_alarm.setChecked(false);
                    break;

                case 1:
                    prayer_alarm.setChecked(true);
                    break;
            }
        }
    }
}
