/*
 * Shows today's check-in, check-out, target time and status for the current employee, loaded from
 * the API when the view is created. The request is keyed by MainActivity.realEmployeeId, which
 * must already be set. A check-in of "00:00:00" is treated as no check-in and shown as an absence.
 * The request is cancelled when the view is destroyed.
 */
package com.renladex.heru.sic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.heru.sic.api.ApiClient;
import com.renladex.heru.sic.api.ApiService;
import com.renladex.heru.sic.model.Attendance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TodayFragment extends Fragment {

    private LinearLayout loadingLayout;
    private RelativeLayout contentLayout;

    private TextView checkInText;
    private TextView checkOutText;
    private TextView targetTimeText;
    private TextView statusText;

    private Attendance todayData;

    /**
     * Held so onDestroyView can cancel the request belonging to this view.
     */
    Call<Attendance> todayCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hariini, container, false);

        checkInText = view.findViewById(R.id.harici);
        checkOutText = view.findViewById(R.id.harico);
        targetTimeText = view.findViewById(R.id.haritt);
        statusText = view.findViewById(R.id.haristatuslog);

        loadingLayout = view.findViewById(R.id.hariini_loading);
        contentLayout = view.findViewById(R.id.hariini_layout);

        // Blue is the default status colour; it is reset on each view creation because only the
        // absent cases below switch it to red.
        statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.biru));

        ApiService apiService = ApiClient.createApiService();
        todayCall = apiService.getDailyAttendance(MainActivity.realEmployeeId);
        todayCall.enqueue(new Callback<Attendance>() {
            @Override
            public void onResponse(Call<Attendance> call, Response<Attendance> response) {
                todayData = response.body();
                if (todayData == null) {
                    // A null body, such as from a non-2xx response, is sent through onFailure for
                    // the load-error toast, leaving the loading layout in place.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // For example, a check-in of "07:12:45" shows the server's values and stays blue
                // unless the status is "ALPA"; a check-in of "00:00:00" takes the else branch.
                if(!"00:00:00".equals(todayData.getCheckIn())) {
                    checkInText.setText(todayData.getCheckIn());
                    checkOutText.setText(todayData.getCheckOut());
                    targetTimeText.setText(todayData.getSchedule());
                    statusText.setText(todayData.getStatus());

                    if(todayData.getStatus().equals("ALPA"))
                        statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                }
                else {
                    // With no check-in, the target time falls back to the fixed "07:30:00" and the
                    // status is forced to "ALPA" whatever the server sent; check-out is still
                    // taken from the response.
                    checkInText.setText("-");
                    checkOutText.setText(todayData.getCheckOut());
                    targetTimeText.setText("07:30:00");
                    statusText.setText("ALPA");
                    statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                }

                // Content is revealed only once every field is set.
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<Attendance> call, Throwable t) {
                // A cancel from onDestroyView lands here and is skipped, so no toast appears after
                // the view is gone.
                if (!call.isCanceled())
                    Toast.makeText(getActivity(), R.string.gagal_memuat, Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the callback from writing into views of a destroyed layout.
        todayCall.cancel();
    }


}
