/*
 * Fetches an AttendanceSummary for MainActivity.realEmployeeId through
 * ApiService.getWeeklyAttendance and shows its seven values in text views. onCreateView binds the
 * views and enqueues the call. The callback fills them and replaces the loading layout with the
 * content layout. The call is held in weeklyCall so onDestroyView can cancel it, and the failure
 * handler stays quiet for cancelled calls.
 */
package com.renladex.heru.sic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.heru.sic.api.ApiClient;
import com.renladex.heru.sic.model.AttendanceSummary;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MingguanFragment extends Fragment {

    private TextView presentView, sickPermitView, leaveView, absentView, totalDaysView, totalHoursView, ttView;
    private LinearLayout loadingLayout;
    private RelativeLayout contentLayout;

    private AttendanceSummary weeklyData;
    private Call<AttendanceSummary> weeklyCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_minggu, container, false);

        loadingLayout = view.findViewById(R.id.minggu_loading);
        contentLayout = view.findViewById(R.id.minggu_layout);
        presentView = view.findViewById(R.id.minggu_hadir);
        sickPermitView = view.findViewById(R.id.minggu_sakitizin);
        leaveView = view.findViewById(R.id.minggu_tugascuti);
        absentView = view.findViewById(R.id.minggu_alpa);
        totalDaysView = view.findViewById(R.id.minggu_totalharikerja);
        totalHoursView = view.findViewById(R.id.minggu_totaljamkerja);
        ttView = view.findViewById(R.id.minggu_tt);

        // A new call is made each time the view is created, using a fresh Retrofit service from
        // ApiClient.
        weeklyCall = ApiClient.createApiService().getWeeklyAttendance(MainActivity.realEmployeeId);
        weeklyCall.enqueue(new Callback<AttendanceSummary>() {
            @Override
            public void onResponse(Call<AttendanceSummary> call, Response<AttendanceSummary> response) {
                weeklyData = response.body();
                if (weeklyData == null) {
                    // A null body, which Retrofit returns for a non-2xx reply, is wrapped in an
                    // HttpException and passed to onFailure, so the content layout is never shown
                    // and the loading layout remains.
                    onFailure(call, new HttpException(response));
                    return;
                }
                presentView.setText(weeklyData.getPresent());
                sickPermitView.setText(weeklyData.getSickOrPermit());
                leaveView.setText(weeklyData.getDutyOrLeave());
                absentView.setText(weeklyData.getAbsent());
                totalDaysView.setText(weeklyData.getTotalWorkDays());
                totalHoursView.setText(weeklyData.getTotalWorkHours());
                ttView.setText(weeklyData.getTt());

                // The content becomes visible only after every field is set, so a partly filled
                // layout is never displayed.
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<AttendanceSummary> call, Throwable t) {
                // After onDestroyView cancels the call, Retrofit delivers here with isCanceled()
                // true and the toast is skipped.
                if (!call.isCanceled())
                    Toast.makeText(getActivity(), R.string.gagal_memuat, Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        weeklyCall.cancel();
    }
}
