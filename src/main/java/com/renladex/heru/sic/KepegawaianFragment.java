/*
 * Shows the employment fields of an Employee passed in at creation, such as status, rank, work
 * period, work unit, position and education. newInstance puts the Employee in the argument Bundle,
 * and onCreate reads it back into the employee field. onCreateView then copies its getters
 * straight into the text views with no network call, so the fragment has to be built through
 * newInstance.
 */
package com.renladex.heru.sic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renladex.heru.sic.model.Employee;

public class KepegawaianFragment extends Fragment {

    private Employee employee;

    private TextView statusView, pnsTmtView, rankView, rankTmtView, workYearsView, lawView, unitView, positionView, educationView, educationYearView;

    /**
     * Storing the Employee as a Serializable argument under "pegawai" lets the framework restore
     * it when the fragment is recreated, and ProfileFragment uses the same key.
     */
    public static KepegawaianFragment newInstance(Employee employee) {
        KepegawaianFragment fragment = new KepegawaianFragment();
        Bundle args = new Bundle();
        args.putSerializable("pegawai", employee);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kepegawaian, container, false);

        statusView = view.findViewById(R.id.status);
        pnsTmtView = view.findViewById(R.id.tmtpns);
        rankView = view.findViewById(R.id.panggol);
        rankTmtView = view.findViewById(R.id.tmtpanggol);
        workYearsView = view.findViewById(R.id.masakerja);
        lawView = view.findViewById(R.id.hukum);
        unitView = view.findViewById(R.id.satker);
        positionView = view.findViewById(R.id.jabatan);
        educationView = view.findViewById(R.id.pendidikan);
        educationYearView = view.findViewById(R.id.pendtahun);

        statusView.setText(employee.getStatus());
        pnsTmtView.setText(employee.getPnsTmt());
        rankView.setText(employee.getRank());
        rankTmtView.setText(employee.getRankTmt());
        workYearsView.setText(employee.getWorkPeriod());
        lawView.setText(employee.getPenalty());
        unitView.setText(employee.getWorkUnit());
        positionView.setText(employee.getPosition());
        educationView.setText(employee.getEducation());
        educationYearView.setText(employee.getEducationYear());

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so employee is already set when the views are filled.
        employee = (Employee) getArguments().get("pegawai");
    }
}
