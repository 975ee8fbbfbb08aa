/*
 * Drives the Scanner and MainActivity under Robolectric against a MockWebServer whose base URL
 * goes out through the sic.api.url system property. The dispatcher maps each request to a page
 * name, records its body in asked and answers from replies, or with 404 when the page has none,
 * which is how tests provoke the failure toasts. await drains the main looper until the UI
 * reflects a reply, and delay holds replies back so one can land after its screen is gone.
 */
package com.renladex.heru.sic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Ends at the gender key so openMain can append a quoted value and the closing brace; on its
     * own it is not valid JSON.
     */
    private static final String EMPLOYEE = "{\"photoPath\":\"foto/1.png\",\"nip\":\"1985\",\"name\":\"Heru\","
            + "\"birthPlaceAndDate\":\"Makassar, 1985\",\"religion\":\"Islam\",\"address\":\"Jl. Sudirman\","
            + "\"phone\":\"0812\",\"status\":\"PNS\",\"pnsTmt\":\"2010\",\"rank\":\"III a\",\"rankTmt\":\"2014\","
            + "\"workPeriod\":\"14 tahun\",\"penalty\":\"-\",\"workUnit\":\"Kominfo\",\"position\":\"Pranata\","
            + "\"education\":\"S1\",\"educationYear\":\"2008\",\"gender\":";

    private final MockWebServer server = new MockWebServer();
    /**
     * Keyed by page name such as reqPeg.php; a missing key makes the dispatcher answer 404.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Last request body per page, so tests can check the posted form, for example idpeg=42 for
     * reqPeg.php.
     */
    private final Map<String, String> asked = new ConcurrentHashMap<>();
    /**
     * Milliseconds to hold back each reply body; volatile because the test thread writes it while
     * the server thread reads it.
     */
    private volatile long delay;
    private ActivityController<MainActivity> controller;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String page = request.getPath().replace("/SIC/API/", "");
                asked.put(page, request.getBody().readUtf8());
                String reply = replies.get(page);
                return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply).setBodyDelay(delay, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        System.setProperty("sic.api.url", server.url("/SIC/API/").toString());
        // Returns empty media info for any source so the MediaPlayer shadow accepts whatever sound
        // the app sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about four seconds; idling the main looper each round runs
        // callbacks that network threads posted to it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    private void assertTexts(int[] ids, String... expected) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(ids[i]).getText().toString());
        }
    }

    private boolean red(int id) {
        return text(id).getCurrentTextColor() == ContextCompat.getColor(activity, R.color.red);
    }

    private void awaitMessage(Activity shown, int message) throws InterruptedException {
        await(() -> shown.getString(message).equals(ShadowToast.getTextOfLatestToast()));
        // Resetting after a match keeps a later wait from being satisfied by this same toast.
        ShadowToast.reset();
    }

    /** Lets a slow reply come in after the screen that asked for it has gone. */
    private void awaitSlowReply() throws InterruptedException {
        // Three times delay lets the held-back reply arrive and its callback run after the screen
        // has left; clearing delay keeps later requests fast.
        Thread.sleep(3 * delay);
        shadowOf(Looper.getMainLooper()).idle();
        delay = 0;
    }

    private void launchMain() {
        // The two ids differ so tests can tell which one each request posts: reqPeg.php sends
        // idpeg, the attendance pages idpegreal.
        Intent intent = new Intent().putExtra("idpeg", "42").putExtra("idpegreal", "1042");
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private void openMain(String gender) throws InterruptedException {
        replies.put("reqPeg.php", EMPLOYEE + "\"" + gender + "\"}");
        launchMain();
        await(() -> activity.findViewById(R.id.jnsklm) != null);
    }

    private void tap(int item) throws InterruptedException {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanPostsTheCardAndOpensTheMainScreenAfterASecond() throws Exception {
        Scanner scanner = Robolectric.buildActivity(Scanner.class).setup().get();
        scanner.findViewById(R.id.scan).performClick();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(scanner).getLastRequestedPermission().requestedPermissions);

        // No cekQR.php reply exists yet, so this card gets 404 and the scanner must show
        // gagal_scan.
        scanner.handleResult(new Result("CARD-0", null, null, BarcodeFormat.QR_CODE));
        awaitMessage(scanner, R.string.gagal_scan);
        replies.put("cekQR.php", "{\"employeeId\":\"42\",\"realEmployeeId\":\"1042\"}");
        scanner.handleResult(new Result("CARD-7", null, null, BarcodeFormat.QR_CODE));
        Vibrator vibrator = (Vibrator) scanner.getSystemService(Context.VIBRATOR_SERVICE);
        await(() -> shadowOf(vibrator).isVibrating());
        assertEquals("qrString=CARD-7", asked.get("cekQR.php"));
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        // Skips started intents without a component, then asserts no activity start has happened
        // yet: MainActivity opens only after a delay.
        while (opened != null && opened.getComponent() == null) {
            opened = shadowOf(scanner).getNextStartedActivity();
        }
        assertNull(opened);
        // Advancing the main looper by one second releases the delayed start, which carries both
        // ids from the reply and finishes the scanner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("idpeg"));
        assertEquals("1042", opened.getStringExtra("idpegreal"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void mainScreenShowsTheProfileOfTheIdpeg() throws Exception {
        launchMain();
        // With no reqPeg.php reply the first launch shows gagal_memuat, and nav_kepegawaian is
        // then tapped with no profile loaded.
        awaitMessage(activity, R.string.gagal_memuat);
        tap(R.id.nav_kepegawaian);
        openMain("L");
        assertEquals("idpeg=42", asked.get("reqPeg.php"));
        // Gender L is displayed as Pria, not as the raw code.
        assertTexts(new int[] {R.id.nip, R.id.name, R.id.tmptgllhr, R.id.jnsklm, R.id.agama, R.id.alamat, R.id.telepon},
                "1985", "Heru", "Makassar, 1985", "Pria", "Islam", "Jl. Sudirman", "0812");
        openMain("P");
        assertEquals("Wanita", text(R.id.jnsklm).getText().toString());
        // recreate destroys and rebuilds the activity; the profile must be shown again in the new
        // instance.
        activity = controller.recreate().get();
        await(() -> text(R.id.jnsklm).isShown());
    }

    @Test
    public void employmentDataShowsEachValue() throws Exception {
        openMain("L");
        tap(R.id.nav_kepegawaian);
        assertTexts(new int[] {R.id.status, R.id.tmtpns, R.id.panggol, R.id.tmtpanggol, R.id.masakerja, R.id.hukum,
                        R.id.satker, R.id.jabatan, R.id.pendidikan, R.id.pendtahun},
                "PNS", "2010", "III a", "2014", "14 tahun", "-", "Kominfo", "Pranata", "S1", "2008");
    }

    @Test
    public void yesterdayAndTodayShowTheDayOrAnAbsence() throws Exception {
        openMain("L");
        // Zero times with an empty status, the reply used for the absence case.
        String absent = "{\"checkIn\":\"00:00:00\",\"checkOut\":\"00:00:00\",\"schedule\":\"08:00:00\",\"status\":\"\"}";
        // Each row holds the nav item, the page it requests and its four views in checkIn,
        // checkOut, schedule, status order.
        Object[][] pages = {{R.id.nav_kemarin, "reqKemarin.php", new int[] {R.id.kemarinci, R.id.kemarinco, R.id.kemarintt,
                R.id.kemarinstatuslog}}, {R.id.nav_hariini, "reqHarian.php", new int[] {R.id.harici, R.id.harico,
                R.id.haritt, R.id.haristatuslog}}};
        for (Object[] page : pages) {
            int[] ids = (int[]) page[2];
            replies.put((String) page[1], "{\"checkIn\":\"07:41:00\",\"checkOut\":\"16:00:00\",\"schedule\":\"07:30:00\",\"status\":\"HADIR\"}");
            tap((Integer) page[0]);
            await(() -> text(ids[3]).isShown());
            // Attendance pages post idpegreal, here 1042, rather than idpeg.
            assertEquals("idpeg=1042", asked.get(page[1]));
            assertTexts(ids, "07:41:00", "16:00:00", "07:30:00", "HADIR");
            assertFalse(red(ids[3]));

            replies.put((String) page[1], absent);
            // Leaving for nav_profile and coming back makes the page request again; the changed
            // values prove the new reply was fetched.
            tap(R.id.nav_profile);
            tap((Integer) page[0]);
            await(() -> text(ids[3]).isShown());
            // Zero checkIn with an empty status becomes "-" and ALPA in red, while checkOut keeps
            // its zeros.
            assertTexts(ids, "-", "00:00:00", "07:30:00", "ALPA");
            assertTrue(red(ids[3]));

            // Without a reply the server answers 404, which must produce the gagal_memuat toast.
            replies.remove(page[1]);
            tap(R.id.nav_profile);
            tap((Integer) page[0]);
            awaitMessage(activity, R.string.gagal_memuat);
        }
        replies.put("reqHarian.php", absent);
        // Leaving for nav_profile while the 200 ms reply is pending makes it arrive after the
        // today page is gone.
        delay = 200;
        tap(R.id.nav_hariini);
        tap(R.id.nav_profile);
        awaitSlowReply();
    }

    @Test
    public void weekAndMonthShowTheSevenValues() throws Exception {
        openMain("L");
        replies.put("reqMingguan.php", "{\"present\":\"3\",\"sickOrPermit\":\"1\",\"dutyOrLeave\":\"0\",\"absent\":\"2\","
                + "\"totalWorkDays\":\"6\",\"totalWorkHours\":\"25:54\",\"tt\":\"4\"}");
        // Swapping the digit 3 for 9 changes only present, 3 to 9, since no other value contains a
        // 3.
        replies.put("reqBulanan.php", replies.get("reqMingguan.php").replace('3', '9'));
        tap(R.id.nav_minggu);
        await(() -> text(R.id.minggu_tt).isShown());
        assertEquals("idpeg=1042", asked.get("reqMingguan.php"));
        assertTexts(new int[] {R.id.minggu_hadir, R.id.minggu_sakitizin, R.id.minggu_tugascuti, R.id.minggu_alpa,
                R.id.minggu_totalharikerja, R.id.minggu_totaljamkerja, R.id.minggu_tt}, "3", "1", "0", "2", "6", "25:54", "4");
        tap(R.id.nav_bulan);
        await(() -> text(R.id.bulan_tt).isShown());
        assertEquals("idpeg=1042", asked.get("reqBulanan.php"));
        assertTexts(new int[] {R.id.bulan_hadir, R.id.bulan_sakitizin, R.id.bulan_tugascuti, R.id.bulan_alpa,
                R.id.bulan_totalharikerja, R.id.bulan_totaljamkerja, R.id.bulan_tt}, "9", "1", "0", "2", "6", "25:54", "4");
        // With every reply gone both pages get 404 and must show gagal_memuat.
        replies.clear();
        tap(R.id.nav_minggu);
        awaitMessage(activity, R.string.gagal_memuat);
        tap(R.id.nav_bulan);
        awaitMessage(activity, R.string.gagal_memuat);
    }

    @Test
    public void backClosesTheDrawerAndLogOutReturnsToTheScanner() throws Exception {
        openMain("L");
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open must close it and leave the activity running.
        activity.onBackPressed();
        // Twenty rounds of 50 ms, with computeScroll driving the drawer's scroller, give the
        // closing animation one second to finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        tap(R.id.nav_logout);
        assertEquals(Scanner.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        delay = 200;
        // A fresh launch with a 200 ms profile reply, logged out and destroyed before the reply
        // comes, lets that reply arrive late.
        launchMain();
        tap(R.id.nav_logout);
        controller.pause().stop().destroy();
        awaitSlowReply();
    }
}
