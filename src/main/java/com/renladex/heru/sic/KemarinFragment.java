/*
 * Fetches one Attendance record for MainActivity.realEmployeeId through
 * ApiService.getYesterdayAttendance and shows its check-in, check-out, schedule and status.
 * onCreateView binds the views and then enqueues the call. The callback fills the text views and
 * swaps the loading layout for the content layout. The call is kept in a field so onDestroyView
 * can cancel it, and onFailure stays silent for a cancelled call.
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
import com.renladex.heru.sic.model.Attendance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class KemarinFragment extends Fragment {

    private TextView checkInView, checkOutView, scheduleView, statusLogView;
    private LinearLayout loadingLayout;
    private RelativeLayout contentLayout;

    private Attendance yesterdayData;
    private Call<Attendance> yesterdayCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kemarin, container, false);

        checkInView = view.findViewById(R.id.kemarinci);
        checkOutView = view.findViewById(R.id.kemarinco);
        scheduleView = view.findViewById(R.id.kemarintt);
        loadingLayout = view.findViewById(R.id.kemarin_loading);
        contentLayout = view.findViewById(R.id.kemarin_layout);
        statusLogView = view.findViewById(R.id.kemarinstatuslog);
        // Blue is the default status colour, and only an "ALPA" status turns it red below.
        statusLogView.setTextColor(ContextCompat.getColor(getActivity(), R.color.biru));

        // The request starts on every onCreateView, so a recreated view issues a fresh call.
        yesterdayCall = ApiClient.createApiService().getYesterdayAttendance(MainActivity.realEmployeeId);
        yesterdayCall.enqueue(new Callback<Attendance>() {
            @Override
            public void onResponse(Call<Attendance> call, Response<Attendance> response) {
                yesterdayData = response.body();
                if (yesterdayData == null) {
                    // A null body, which Retrofit gives for a non-2xx reply, is sent to onFailure
                    // so it raises the same toast, and the loading layout then stays visible.
                    onFailure(call, new HttpException(response));
                    return;
                }

                // A check-in time of 00:00:00 means no attendance was recorded
                if (!"00:00:00".equals(yesterdayData.getCheckIn())) {
                    checkInView.setText(yesterdayData.getCheckIn());
                    checkOutView.setText(yesterdayData.getCheckOut());
                    scheduleView.setText(yesterdayData.getSchedule());
                    statusLogView.setText(yesterdayData.getStatus());

                    if (yesterdayData.getStatus().equals("ALPA")) {
                        statusLogView.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    }
                }
                else {
                    // With no check-in, the record is shown as "ALPA" with a fixed "07:30:00"
                    // schedule instead of the server's schedule, while the check-out still comes
                    // from the data.
                    checkInView.setText("-");
                    checkOutView.setText(yesterdayData.getCheckOut());
                    scheduleView.setText("07:30:00");
                    statusLogView.setText("ALPA");
                    statusLogView.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                }

                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<Attendance> call, Throwable t) {
                // After onDestroyView cancels the call, Retrofit reports here with isCanceled()
                // true, so no toast is raised for a view that is gone.
                if (!call.isCanceled())
                    Toast.makeText(getActivity(), R.string.gagal_memuat, Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        yesterdayCall.cancel();
    }
}
