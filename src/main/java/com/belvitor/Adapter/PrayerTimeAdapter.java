/*
 * Shows one row per prayer alarm with its name, a 12-hour time, a shared "city, country" location
 * and an on/off toggle. onBindViewHolder fills the texts and sets the toggle from the Alarm's
 * on/off flag. A toggle tap reports the row's current position and Alarm to the CallBack as either
 * a start or a cancel. The adapter does not change the Alarm itself, so the stored flag decides
 * what the toggle shows at the next bind.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitor.Model.Alarm;
import com.belvitor.ringtones.R;

import java.util.ArrayList;

public class PrayerTimeAdapter extends RecyclerView.Adapter<PrayerTimeAdapter.ViewHolder> {
    /**
     * onCreateViewHolder inflates through the parent's context, not through these inflaters.
     */
    private LayoutInflater inflater;
    private LayoutInflater layoutInflater = null;
    CallBack callBack;

    public interface CallBack {
        public void startAlarm(int position, Alarm alarm);

        public void cancelAlarm(int position, Alarm alarm);

    }

    Context context;
    ArrayList<Alarm> PrayersAlarm;
    String cityName, countryName;

    public PrayerTimeAdapter(Context context, ArrayList<Alarm> PrayersAlarm, CallBack callBack, String cityName, String countryName) {
        this.context = context;
        this.PrayersAlarm = PrayersAlarm;
        this.callBack = callBack;

        this.countryName = countryName;
        this.cityName = cityName;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with the parent but with attachToRoot false applies the row's layout
        // parameters and leaves attaching the row to the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_prayertime, parent, false);

        return new ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Every row shows the same location that was passed to the constructor.
        holder.location.setText(cityName + ", " + countryName);


        holder.prayer_name.setText(PrayersAlarm.get(position).getAlarm_Name());
        holder.prayerTime.setText(getStringFromTime(PrayersAlarm.get(position)));
        holder.bindView(PrayersAlarm.get(position));

    }

    @Override
    public int getItemCount() {
        return PrayersAlarm.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView prayer_name, prayerTime, location;
        ToggleButton prayer_alarm;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            prayer_name = itemView.findViewById(R.id.tv_prayer_name);
            prayerTime = itemView.findViewById(R.id.tv_prayerTime);
            location = itemView.findViewById(R.id.tv_location);

            prayer_alarm = itemView.findViewById(R.id.prayer_alarm);
            // The listener is set once per holder, and the position is read at tap time, so a
            // recycled holder reports the row it now shows.
            prayer_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getPosition is the deprecated layout position; it is -1 while the adapter is
                    // updating or after the row was removed, and then the tap is ignored.
                    if (getPosition() == RecyclerView.NO_POSITION) return;
                    // A ToggleButton flips its checked state before the click listener runs, so
                    // isChecked is the new state: checked means start, unchecked means cancel.
                    if (prayer_alarm.isChecked()) {
                        callBack.startAlarm(getPosition(), PrayersAlarm.get(getPosition()));
                    } else {
                        callBack.cancelAlarm(getPosition(), PrayersAlarm.get(getPosition()));
                    }
                }
            });
        }

        private void bindView(Alarm alarm) {
            int onOff = alarm.getOnOff();
            // Only 0 and 1 are handled; any other value leaves the toggle as the recycled holder
            // last had it.
            switch (onOff) {
                case 0:
                    prayer_alarm.setChecked(false);
                    break;
                case 1:
                    prayer_alarm.setChecked(true);
                    break;
            }
        }
    }

    private String getStringFromTime(Alarm alarm) {
        int minute = alarm.getMinute_x();
        int hour = alarm.getHour_x();
        String am_pm = "";
        // Converts 24-hour time to 12-hour time. Hour 0 becomes 12 AM, 12 stays 12 PM, 13 to 23
        // lose 12 and are PM, and 1 to 11 are AM. For example, 0:05 gives "12 : 05  AM", 13:07
        // gives "01 : 07  PM" and 9:45 gives "09 : 45  AM".
        switch (hour) {
            case 0:
                hour = hour + 12;
                am_pm = "AM";
                break;
            case 12:
                am_pm = "PM";
                break;
            default:
                if (hour > 12) {
                    hour = hour - 12;
                    am_pm = "PM";
                } else {
                    am_pm = "AM";
                }
                break;
        }

        String hourText = "";
        String minuteText = "";
        // Values below 10 get a leading zero, so hour 1 shows as "01" and minute 5 as "05".
        if (hour < 10) {
            hourText = "0" + hour;
        } else {
            hourText = hour + "";
        }
        if (minute < 10) {
            minuteText = "0" + minute;
        } else {
            minuteText = minute + "";
        }

        String time = hourText + " : " + minuteText + "  " + am_pm;
        return time;
    }


}
