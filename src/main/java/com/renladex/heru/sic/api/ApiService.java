/*
 * Declares the form-encoded POST endpoints, each resolved against ApiClient.baseUrl(), that check
 * a QR string and load employee and attendance data.
 */
package com.renladex.heru.sic.api;

import com.renladex.heru.sic.model.Attendance;
import com.renladex.heru.sic.model.AttendanceSummary;
import com.renladex.heru.sic.model.Employee;
import com.renladex.heru.sic.model.QrCheckResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every method sends one form field and returns an unstarted Call that the caller runs with
 * enqueue or execute.
 */
public interface ApiService {

    @POST ("cekQR.php")
    @FormUrlEncoded
    Call<QrCheckResult> checkQrCode(@Field("qrString") String qrString);

    @POST ("reqPeg.php")
    @FormUrlEncoded
    Call<Employee> getEmployee(@Field("idpeg") String employeeId);

    @POST ("reqHarian.php")
    @FormUrlEncoded
    Call<Attendance> getDailyAttendance(@Field("idpeg") String employeeId);

    @POST ("reqKemarin.php")
    @FormUrlEncoded
    Call<Attendance> getYesterdayAttendance(@Field("idpeg") String employeeId);

    /**
     * Weekly and monthly requests share the AttendanceSummary response type.
     */
    @POST ("reqMingguan.php")
    @FormUrlEncoded
    Call<AttendanceSummary> getWeeklyAttendance(@Field("idpeg") String employeeId);

    @POST ("reqBulanan.php")
    @FormUrlEncoded
    Call<AttendanceSummary> getMonthlyAttendance(@Field("idpeg") String employeeId);
}
