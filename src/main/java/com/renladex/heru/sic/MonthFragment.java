/*
 * Shows a monthly attendance summary for the current employee, fetched when the view is created
 * and cancelled when the view is destroyed. The request is keyed by MainActivity.realEmployeeId,
 * so that field must be set before this fragment is displayed. Counts are written into text views,
 * and the content layout is revealed only once every field is filled.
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
import com.renladex.heru.sic.api.ApiService;
import com.renladex.heru.sic.model.AttendanceSummary;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MonthFragment extends Fragment {

    private TextView presentCountText;
    private TextView sickPermitCountText;
    private TextView assignmentCountText;
    private TextView absentCountText;
    private TextView totalWorkDaysText;
    private TextView totalWorkHoursText;
    private TextView ttText;

    private LinearLayout loadingLayout;
    private RelativeLayout contentLayout;

    /**
     * Held so onDestroyView can cancel the request tied to this view.
     */
    Call<AttendanceSummary> monthCall;
    private AttendanceSummary monthData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulan, container, false);

        loadingLayout = view.findViewById(R.id.bulan_loading);
        contentLayout = view.findViewById(R.id.bulan_layout);

        presentCountText = view.findViewById(R.id.bulan_hadir);
        sickPermitCountText = view.findViewById(R.id.bulan_sakitizin);
        assignmentCountText = view.findViewById(R.id.bulan_tugascuti);
        absentCountText = view.findViewById(R.id.bulan_alpa);
        totalWorkDaysText = view.findViewById(R.id.bulan_totalharikerja);
        totalWorkHoursText = view.findViewById(R.id.bulan_totaljamkerja);
        ttText = view.findViewById(R.id.bulan_tt);

        ApiService apiService = ApiClient.createApiService();

        // A new request is made each time the view is created, and it reads the static ID at that
        // moment.
        monthCall = apiService.getMonthlyAttendance(MainActivity.realEmployeeId);
        monthCall.enqueue(new Callback<AttendanceSummary>() {
            @Override
            public void onResponse(Call<AttendanceSummary> call, Response<AttendanceSummary> response) {
                monthData = response.body();
                if (monthData == null) {
                    // A null body, such as from a non-2xx response, goes through onFailure to show
                    // the load-error toast; the loading layout then stays visible.
                    onFailure(call, new HttpException(response));
                    return;
                }
                presentCountText.setText(monthData.getPresent());
                sickPermitCountText.setText(monthData.getSickOrPermit());
                assignmentCountText.setText(monthData.getDutyOrLeave());
                absentCountText.setText(monthData.getAbsent());

                totalWorkDaysText.setText(monthData.getTotalWorkDays());
                totalWorkHoursText.setText(monthData.getTotalWorkHours());
                ttText.setText(monthData.getTt());

                // Swapping visibility only after all setText calls keeps partly filled content
                // from showing.
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<AttendanceSummary> call, Throwable t) {
                // Cancellation from onDestroyView is reported here too; skipping the toast then
                // avoids using getActivity() after the view is gone.
                if (!call.isCanceled())
                    Toast.makeText(getActivity(), R.string.gagal_memuat, Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the callback from writing into views that no longer exist.
        monthCall.cancel();
    }
}
