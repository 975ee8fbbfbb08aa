/*
 * Carries seven attendance totals as strings rather than numbers, so a value such as 25:54 passes
 * through unchanged; only getters exist, and the tests' JSON keys match the field names.
 */
package com.renladex.heru.sic.model;

public class AttendanceSummary {

    private String present, sickOrPermit, dutyOrLeave, absent, totalWorkDays, totalWorkHours, tt;

    public String getPresent() {
        return present;
    }

    public String getSickOrPermit() {
        return sickOrPermit;
    }

    public String getDutyOrLeave() {
        return dutyOrLeave;
    }

    public String getAbsent() {
        return absent;
    }

    public String getTotalWorkDays() {
        return totalWorkDays;
    }

    public String getTotalWorkHours() {
        return totalWorkHours;
    }

    public String getTt() {
        return tt;
    }
}
