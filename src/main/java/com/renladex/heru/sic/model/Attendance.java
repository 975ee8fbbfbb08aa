/*
 * Carries check-in, check-out, schedule and status as strings with getters only; the tests' JSON
 * replies use keys of the same names.
 */
package com.renladex.heru.sic.model;

public class Attendance {

    private String checkIn, checkOut, schedule, status;

    public String getCheckIn() {
        return checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getStatus() {
        return status;
    }
}
