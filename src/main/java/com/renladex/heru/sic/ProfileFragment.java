/*
 * Shows the personal details and photo of an Employee passed in through newInstance. The Employee
 * travels in the argument Bundle under "pegawai" and is read back in onCreate. onCreateView fills
 * the views from it directly and makes no request of its own, so the loading layout is hidden at
 * once. Glide fetches the photo from a URL built on ApiClient.baseUrl().
 */
package com.renladex.heru.sic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renladex.heru.sic.api.ApiClient;
import com.renladex.heru.sic.model.Employee;
import com.bumptech.glide.Glide;

public class ProfileFragment extends Fragment {

    private Employee employee;

    private TextView nipView, nameView, birthPlaceView, genderView, religionView, addressView, phoneView;
    private LinearLayout loadingLayout;
    private RelativeLayout contentLayout;

    public static ProfileFragment newInstance(Employee employee) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable("pegawai", employee);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ImageView photo = view.findViewById(R.id.fotoprofile);

        // The photo path is appended to the API base URL as it is, and Glide.with(this) ties the
        // load to this fragment's lifecycle.
        Glide.with(this)
                .load(ApiClient.baseUrl() + employee.getPhotoPath())
                .into(photo);

        nipView = view.findViewById(R.id.nip);
        nameView = view.findViewById(R.id.name);
        birthPlaceView = view.findViewById(R.id.tmptgllhr);
        genderView = view.findViewById(R.id.jnsklm);
        religionView = view.findViewById(R.id.agama);
        addressView = view.findViewById(R.id.alamat);
        phoneView = view.findViewById(R.id.telepon);
        loadingLayout = view.findViewById(R.id.profil_loading);
        contentLayout = view.findViewById(R.id.profile_layout);

        nipView.setText(employee.getNip());
        nameView.setText(employee.getName());
        birthPlaceView.setText(employee.getBirthPlaceAndDate());

        // Only "L" gives "Pria", and every other value, an empty string included, gives "Wanita".
        if (employee.getGender().equals("L")) {
            genderView.setText("Pria");
        }
        else {
            genderView.setText("Wanita");
        }

        religionView.setText(employee.getReligion());
        addressView.setText(employee.getAddress());
        phoneView.setText(employee.getPhone());

        // Nothing is awaited here, so the content is shown straight away.
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        employee = (Employee) getArguments().get("pegawai");
    }
}
