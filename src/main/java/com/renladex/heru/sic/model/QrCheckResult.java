/*
 * Holds the two ids from a cekQR.php reply; the tests expect them passed on as idpeg and
 * idpegreal.
 */
package com.renladex.heru.sic.model;

public class QrCheckResult {

    private String employeeId, realEmployeeId;

    public String getEmployeeId() {
        return employeeId;
    }

    public String getRealEmployeeId() {
        return realEmployeeId;
    }
}
