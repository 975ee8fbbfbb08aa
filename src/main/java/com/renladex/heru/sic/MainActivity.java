/*
 * Hosts the signed-in screen: it reads two employee IDs from the launching intent, loads the
 * employee record over the API, then shows fragments chosen from a navigation drawer. The IDs go
 * into static fields so fragments can read them without arguments; TodayFragment and MonthFragment
 * use realEmployeeId. A loading layout stays visible and the fragment container hidden until the
 * employee arrives, after which the profile fragment is shown. Logging out returns to Scanner.
 */
package com.renladex.heru.sic;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renladex.heru.sic.api.ApiClient;
import com.renladex.heru.sic.api.ApiService;
import com.renladex.heru.sic.model.Employee;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

@SuppressWarnings("StatementWithEmptyBody")
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate from the "idpeg" extra and used to fetch the employee; being static, it
     * outlives this instance and holds whatever value was last set.
     */
    public static String employeeId;
    /**
     * Set from the "idpegreal" extra; fragments read it to key their attendance requests, so it
     * must be assigned before they run onCreateView.
     */
    public static String realEmployeeId;

    private LinearLayout loadingLayout;
    private FrameLayout fragmentContainer;

    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Call<Employee> employeeCall;
    /**
     * Stays null until the employee request succeeds; the profile and employment menu items depend
     * on it.
     */
    private Employee employee;

    private NavigationView navigationView;
    private DrawerLayout drawerLayout;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_profile:
                // Before the employee has loaded, this item does nothing except close the drawer
                // below.
                if (employee != null)
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ProfileFragment.newInstance(employee)).commit();
                break;
            case R.id.nav_kepegawaian:
                if (employee != null)
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, KepegawaianFragment.newInstance(employee)).commit();
                break;
            case R.id.nav_kemarin:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new KemarinFragment()).commit();
                break;
            case R.id.nav_hariini:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new TodayFragment()).commit();
                break;
            case R.id.nav_minggu:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new MingguanFragment()).commit();
                break;
            case R.id.nav_bulan:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new MonthFragment()).commit();
                break;
            case R.id.nav_logout:
                // finish() removes this activity from the back stack, so Back from the scanner
                // does not return here.
                startActivity(new Intent(MainActivity.this, Scanner.class));
                finish();
                break;
        }
        // Reached for every item, including ones that were skipped; returning true marks the item
        // as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        loadingLayout = findViewById(R.id.loading);
        fragmentContainer = findViewById(R.id.fragment_container);

        // Content stays hidden until onResponse fills in the employee.
        loadingLayout.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerView = navigationView.getHeaderView(0);
        final ImageView profileImage = headerView.findViewById(R.id.profile_image_menu);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Syncs the toolbar's drawer icon with the drawer's current open or closed state.
        drawerToggle.syncState();

        // After a configuration change the FragmentManager restores the previous fragment, so the
        // initial profile fragment is only added on a fresh start; the employee request itself
        // still runs each time.
        final boolean isFirstLaunch = savedInstanceState == null;
        Bundle extras = getIntent().getExtras();
        employeeId = extras.getString("idpeg");
        realEmployeeId = extras.getString("idpegreal");

        ApiService apiService = ApiClient.createApiService();
        employeeCall = apiService.getEmployee(employeeId);
        employeeCall.enqueue(new Callback<Employee>() {
            @Override
            public void onResponse(Call<Employee> call, Response<Employee> response) {
                employee = response.body();
                if (employee == null) {
                    // A null body, as Retrofit gives for non-2xx responses, is routed to onFailure
                    // so the user sees the same load-error toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The photo URL is the API base URL joined with the relative path from the record.
                String imagePath = ApiClient.baseUrl() + employee.getPhotoPath();

                Glide.with(MainActivity.this).load(imagePath).into(profileImage);

                loadingLayout.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);
                if (isFirstLaunch){
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ProfileFragment.newInstance(employee)).commit();
                }
            }

            @Override
            public void onFailure(Call<Employee> call, Throwable t) {
                // Cancelling in onDestroy also lands here; the check keeps a finished activity
                // from showing a toast.
                if (!call.isCanceled())
                    Toast.makeText(MainActivity.this, R.string.gagal_memuat, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        employeeCall.cancel();
    }
}
