/*
 * Holds one employee's profile and employment details as strings exposed only through getters;
 * nothing here sets them, and the tests' reqPeg.php JSON carries a key named after each field.
 */
package com.renladex.heru.sic.model;

import java.io.Serializable;

/**
 * Serializable, which holds because every field is a String.
 */
public class Employee implements Serializable {

    private String photoPath, nip, name, birthPlaceAndDate, gender, religion, address, phone, status, pnsTmt, rank, rankTmt, workPeriod, penalty, workUnit, position, education, educationYear;

    public String getPhotoPath() {
        return photoPath;
    }

    public String getNip() {
        return nip;
    }

    public String getName() {
        return name;
    }

    public String getBirthPlaceAndDate() {
        return birthPlaceAndDate;
    }

    /**
     * Keeps the raw code: the tests expect L to be shown as Pria and P as Wanita, so that
     * translation happens outside this class.
     */
    public String getGender() {
        return gender;
    }

    public String getReligion() {
        return religion;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getPnsTmt() {
        return pnsTmt;
    }

    public String getRank() {
        return rank;
    }

    public String getRankTmt() {
        return rankTmt;
    }

    public String getWorkPeriod() {
        return workPeriod;
    }

    public String getPenalty() {
        return penalty;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public String getPosition() {
        return position;
    }

    public String getEducation() {
        return education;
    }

    public String getEducationYear() {
        return educationYear;
    }
}
