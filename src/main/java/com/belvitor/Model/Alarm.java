/*
 * An alarm's name, hour, minute and on/off flag, the flag kept as an int. The class has getters
 * only, with no setters or constructor.
 */
package com.belvitor.Model;

public class Alarm {

    private String alarm_Name;
    private int hour_x;
    private int minute_x;
    private int onOff;

    public String getAlarm_Name() {
        return alarm_Name;
    }

    public int getHour_x() {
        return hour_x;
    }

    public int getMinute_x() {
        return minute_x;
    }

    public int getOnOff() {
        return onOff;
    }

}
