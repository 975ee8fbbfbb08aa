/*
 * Lets the user scan a QR code with the camera, checks it against the API, and on a match opens
 * MainActivity with the two employee IDs the server returns. scan() asks for the camera permission
 * and then swaps the content view for a live scanner; a granted permission request also starts it
 * from onRequestPermissionsResult. A recognised code triggers a vibration and beep, stops the
 * camera, and opens MainActivity after a one-second delay, finishing this activity. An
 * unrecognised code or network error shows a toast and resumes scanning.
 */
package com.renladex.heru.sic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.Result;
import com.renladex.heru.sic.api.ApiClient;
import com.renladex.heru.sic.api.ApiService;
import com.renladex.heru.sic.model.QrCheckResult;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Scanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Null until startScanner runs, which is why onPause checks it.
     */
    private ZXingScannerView scannerView;

    private Call<QrCheckResult> qrCheckCall;

    /**
     * Created once in onCreate and replayed for every accepted scan.
     */
    private MediaPlayer beepPlayer;

    public void scan(View view) {
        if(checkCameraPermission()){
            startScanner();
        }
    }

    /**
     * The extra keys must match the ones MainActivity reads in onCreate.
     */
    private void openMainActivity(String idEmployee, String idEmployeeReal){
        Intent intent = new Intent(this, MainActivity.class); //buka MainActivity
        Bundle bundle = new Bundle();
        bundle.putString("idpeg", idEmployee);
        bundle.putString("idpegreal", idEmployeeReal);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing means Back from MainActivity does not return to the scanner.
        finish();
    }

    private void startScanner(){
        scannerView = new ZXingScannerView(getApplicationContext());
        // Replaces the activity_scanner layout with the camera view for the rest of this
        // activity's life.
        setContentView(scannerView); //buka device untuk proses scanning
        // The handler must be set before the camera starts so that each decoded code reaches
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    private boolean checkCameraPermission(){
        if (ContextCompat.checkSelfPermission(Scanner.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){ //cek permission buat scan: belum di acc
            if (ActivityCompat.shouldShowRequestPermissionRationale(Scanner.this, Manifest.permission.READ_CONTACTS)) {
                Toast.makeText(Scanner.this, "Anda wajib memberi izin aplikasi ini untuk mengakses kamera Anda", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // Request code 999 is the one onRequestPermissionsResult answers to.
                ActivityCompat.requestPermissions(Scanner.this, new String[]{Manifest.permission.CAMERA}, 999); //minta ACC
            }
        }
        return true;
    }

    /**
     * The scanner view stops delivering results after one decode, so every path below either
     * resumes the preview or leaves the screen.
     */
    @Override
    public void handleResult(Result result) { //result qr code nya pas di scan

        ApiService apiService = ApiClient.createApiService(); //hubungkan ke service
        qrCheckCall = apiService.checkQrCode(result.getText()); //panggil REST
        qrCheckCall.enqueue(new Callback<QrCheckResult>() {
            @Override
            public void onResponse(Call<QrCheckResult> call, final Response<QrCheckResult> response) {
                if (response.body() == null) { //kartu tidak dikenal atau server error
                    onFailure(call, new HttpException(response));
                    return;
                }
                //vibrator
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); //ini untuk getar
                // API 26 and later take a VibrationEffect, while older versions use the plain
                // millisecond overload; both buzz for 500 ms.
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(500);
                }
                beepPlayer.start(); //bunyi

                // Stopping the camera before the delay keeps the same card from being decoded
                // again while MainActivity is opening.
                scannerView.stopCamera();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The response is final so this delayed runnable can read it one second
                        // later.
                        openMainActivity(response.body().getEmployeeId(), response.body().getRealEmployeeId()); //langsung ke MainActivity
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<QrCheckResult> call, Throwable t) {
                // Unlike the fragments, there is no cancel check here, so every failure, including
                // a null body forwarded from onResponse, shows the scan-failed toast.
                Toast.makeText(Scanner.this, R.string.gagal_scan, Toast.LENGTH_SHORT).show();
                scannerView.resumeCameraPreview(Scanner.this); //scan ulang
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        //isi audio bunyi
        beepPlayer = MediaPlayer.create(this, getResources().getIdentifier("check", "raw", getPackageName()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(scannerView != null) {
            scannerView.stopCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) { //pesan untuk minta ACC
            case 999: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //pilihan kalau permission di acc
                    startScanner();
                }
                return;
            }
        }
    }
}
