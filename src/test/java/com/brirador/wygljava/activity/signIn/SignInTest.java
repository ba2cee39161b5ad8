/*
 * Robolectric tests of the attendance screens and the track recorder. Most tests run against a
 * StandInServer that EquipScreens.start seeds with the JSON table fragment the test passes in.
 * Dates in that data are built from the current clock through day and json, so the seeded work
 * window and months always surround the moment the test runs. Location tests grant the permission
 * and feed a fixed GPS fix to the shadow LocationManager before the screen is built, because the
 * screens read the position while they load. The tracing test starts no server.
 */
package com.brirador.wygljava.activity.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.activity.trace.TracingActivity;
import com.brirador.wygljava.activity.trace.TrackQueryActivity;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckSaveE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.StandInServer;

/** Attendance (menu 7706, 7706A) and tracing (7700D): clock in, own records by month, the team (on its own and on the records' group tab), a track. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * One hour in milliseconds. It is used to place the seeded work window around now, e.g. begin
     * at now - 2 * HOUR and end at now + HOUR.
     */
    private static final long HOUR = 3600 * 1000L;
    /**
     * Set by each test that starts a server. It stays null in the tracing test.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        // The null check covers the tracing test, which never assigns a server.
        if (server != null) server.stop();
    }

    /** The device may locate and has a GPS fix near the headquarters (30.2505, 120.1601). */
    private static void locatedNearHeadquarters() {
        Context app = RuntimeEnvironment.getApplication();
        // Granting fine location first lets the screen read the simulated fix instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // This fix is about 56 m from the seeded place at 30.25, 120.16: 0.0005 degrees of
        // latitude is about 55.6 m and 0.0001 degrees of longitude is about 9.6 m. The first test
        // expects the screen to report it in range with Offset 200. The same fix is about 5.5 km
        // from the place at 30.30, 120.20 used in the out-of-range test.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2505);
        fix.setLongitude(120.1601);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /**
     * Formats a millisecond time as yyyy-MM-dd in the China locale, the form the seeded CheckDate
     * fields compare against.
     */
    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    /**
     * Wraps epoch milliseconds in the /Date(…+0800)/ text the seeded date fields use. For example,
     * 1000 gives /Date(1000+0800)/.
     */
    private static String json(long ms) {
        return "/Date(" + ms + "+0800)/";
    }

    @Test
    public void lateCheckInAtTheOfficeWithAPhotoIsSaved() throws Exception {
        long now = System.currentTimeMillis();
        // The work time is set half an hour before now, inside the window from now - 2h to now +
        // 1h. Clocking in now is therefore late, and the screen labels it as a late check-in.
        long work = now - HOUR / 2;
        // The seed gives user 7 today's check with one place, no Wi-Fi points and one pending
        // check-in, ID 41. CheckInfoSave and File start empty so the save can be counted.
        server = EquipScreens.start("'WorkCheck': [{'UserID': 7, 'CheckDate': '" + day(now) + "', 'AppID': 3,"
                + "'LocationList': [{'ID': 1, 'AppID': 3, 'CheckPlace': '总部', 'CheckLat': '30.25', 'CheckLng': '120.16', 'Offset': 200}],"
                + "'WifiList': [], 'CheckInfoList': [{'ID': 41, 'InOff': 1, 'CheckResult': 3, 'WorkTimeType': 0,"
                + "'WorkTime': '" + new SimpleDateFormat("HH:mm").format(new Date(work)) + "', 'CheckDate': '" + day(work) + "',"
                + "'SystemDate': '" + json(now) + "', 'WorkTimeBegin': '" + json(now - 2 * HOUR) + "', 'WorkTimeEnd': '" + json(now + HOUR) + "'}]}],"
                + "'CheckInfoSave': [], 'File': []");
        // Saves this server as the app's server the same way the server setting does, so the
        // screens send their requests to it.
        new ServerE("演示", server.url() + "newseeserver.aspx", server.url()).save();
        locatedNearHeadquarters();

        SignMainActivity main = Robolectric.buildActivity(SignMainActivity.class, new Intent()).setup().get();
        // The range message appears only after the location and the check data are both in. The
        // late-check label is asserted only after that.
        CoreServer.waitFor(() -> EquipScreens.find(main.getWindow().getDecorView(), "已进入考勤范围：总部") != null);
        assertTrue(EquipScreens.texts(main.getWindow().getDecorView()).contains("迟到打卡"));
        // Tapping the clock-in button does not save yet. It starts SignCheckActivity with a
        // CheckSaveE carrying what the main screen worked out.
        main.getWindow().getDecorView().findViewById(R.id.imvCheck).performClick();
        Intent toCheck = shadowOf(main).getNextStartedActivity();
        CheckSaveE save = (CheckSaveE) toCheck.getSerializableExtra("CheckSave");
        // The test expects LocationType 2, the place name and CheckResult 1 on the CheckSaveE
        // passed on.
        assertEquals(2, save.LocationType);
        assertEquals("总部", save.CheckPlace);
        assertEquals(1, save.CheckResult);

        SignCheckActivity check = Robolectric.buildActivity(SignCheckActivity.class, toCheck).setup().get();
        // The check screen repeats the late result it received before the photo is taken.
        assertEquals("迟到", ((TextView) check.findViewById(R.id.txvCheckResult)).getText().toString());
        check.findViewById(R.id.imvPhoto).performClick();
        // The photo button starts a camera intent whose EXTRA_OUTPUT uri names the file the screen
        // will read back.
        Intent camera = shadowOf(check).getNextStartedActivity();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs here, so the test writes a small file itself under the photo directory
        // with the uri's last path segment as its name.
        try (FileOutputStream out = new FileOutputStream(new java.io.File(check.getExternalFilesDir("photo"), photo.getLastPathSegment()))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // A RESULT_OK with no data is what a camera returns after writing to EXTRA_OUTPUT. The
        // screen then takes the file from that path.
        shadowOf(check).receiveResult(camera, Activity.RESULT_OK, null);
        check.findViewById(R.id.lnlCheck).performClick();
        // The confirmation dialog with txvOk appears only after the save request returns, so the
        // server tables can be read after this wait.
        CoreServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txvOk) != null);

        // The stored row keeps check ID 41, the place and LocationType 2. The single File entry is
        // the uploaded photo.
        JSONObject saved = server.table("CheckInfoSave").getJSONObject(0);
        assertEquals(41, saved.getIntValue("ID"));
        assertEquals("总部", saved.getString("CheckPlace"));
        assertEquals(2, saved.getIntValue("LocationType"));
        assertEquals(1, server.table("File").size());
        // Confirming the dialog finishes the check screen with RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.txvOk).performClick();
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void ownRecordsShowTheMonthPicked() throws Exception {
        // Right after year and month are read for this month, last is moved back one month. Both
        // months are therefore seeded from the same clock reading.
        Calendar last = Calendar.getInstance();
        int year = last.get(Calendar.YEAR), month = last.get(Calendar.MONTH) + 1;
        last.add(Calendar.MONTH, -1);
        // The first eight characters of day() are the year, dash, month and dash of last month.
        // Appending 03 gives the third of last month as the missed day.
        String missed = day(last.getTimeInMillis()).substring(0, 8) + "03";
        // TeamRight 0 gives the user no team view. MyWork holds one late arrival this month and
        // one missing check last month.
        server = EquipScreens.start("'TeamRight': [{'UserID': 7, 'Right': 0}], 'MyWork': ["
                + "{'UserID': 7, 'Year': " + year + ", 'Month': " + month + ", 'Normal': 12, 'ComeLate': 1,"
                + "'ComeLateList': [{'WorkTime': '09:00', 'CheckTime': '" + year + "-" + month + "-02 09:12:00'}]},"
                + "{'UserID': 7, 'Year': " + last.get(Calendar.YEAR) + ", 'Month': " + (last.get(Calendar.MONTH) + 1)
                + ", 'Normal': 20, 'Missing': 1, 'MissingList': [{'WorkTime': '09:00', 'CheckDate': '" + missed + "'}]}]");
        SignMainActivity main = Robolectric.buildActivity(SignMainActivity.class, new Intent()).setup().get();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.txvTabRecord).performClick();
        // Opening the records tab loads this month's summary. The wait holds until the normal
        // count reads 12.
        CoreServer.waitFor(() -> root.findViewById(R.id.txvNormal) != null
                && "12".equals(((TextView) root.findViewById(R.id.txvNormal)).getText().toString()));
        // With Right 0, the main team section stays hidden on the records tab.
        assertEquals(View.GONE, root.findViewById(R.id.lnlMain).getVisibility());
        // The late row shows 12 minutes: the work time is 09:00 and the check time 09:12.
        assertTrue(EquipScreens.texts(root).contains("迟到12分钟"));
        // This month has no missing checks, so the missing list is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.lsvMissing).getVisibility());

        root.findViewById(R.id.lnlDate).performClick();
        // Idling the main looper lets the date picker dialog show before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new java.util.ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // collect gathers the pickers in layout order, so wheel 0 is the year and wheel 1 the
        // month.
        wheels.get(0).setValue(last.get(Calendar.YEAR));
        wheels.get(1).setValue(last.get(Calendar.MONTH) + 1);
        EquipScreens.find(picker.getWindow().getDecorView(), "确定").performClick();
        // Confirming the picker reloads the summary for last month, whose normal count is 20.
        CoreServer.waitFor(() -> "20".equals(((TextView) root.findViewById(R.id.txvNormal)).getText().toString()));
        assertEquals((last.get(Calendar.MONTH) + 1) + "", ((TextView) root.findViewById(R.id.txvMonth)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.lsvMissing).getVisibility());
        // The missing list now shows the seeded day followed by its weekday in brackets. The text
        // dump is the failure message.
        assertTrue(EquipScreens.texts(root).toString(), EquipScreens.texts(root).toString().contains(missed + "（星期"));
    }

    /**
     * Walks the view tree depth-first in child order and collects every NumberPicker. The list
     * order therefore follows the dialog's layout.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) wheels.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    @Test
    public void teamListOpensAMembersAttendance() throws Exception {
        // One team member, user 12, reports to user 7 with 2 checks due and 1 made.
        server = EquipScreens.start("'SignTeam': [{'LeaderID': 7, 'UserID': 12, 'Account': 'lisi', 'UserName': '李四',"
                + "'DepartmentName': '工程部', 'WorkRecord': '2', 'RealRecord': '1'}]");
        LocalStoreSingleton.getInstance().storeAppSetting("00000000000000000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        SignTeamActivity team = Robolectric.buildActivity(SignTeamActivity.class, new Intent()).setup().get();
        View root = team.getWindow().getDecorView();
        // The wait holds until the member's account text appears, which means the team list has
        // loaded.
        CoreServer.waitFor(() -> EquipScreens.find(root, "lisi") != null);
        assertTrue(EquipScreens.texts(root).containsAll(java.util.Arrays.asList("工程部", "应打卡:2", "已打卡:1")));

        // the first row, at the position the list reports for it (after the library's loading header)
        ListView list = (ListView) root.findViewById(android.R.id.list);
        // The list has a loading header in front, so the first member's position is the header
        // count, not 0.
        int row = list.getHeaderViewsCount();
        // The click uses the view, position and id the list itself reports for that row, as a real
        // tap would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        Intent member = shadowOf(team).getNextStartedActivity();
        assertEquals(SignMainActivity.class.getName(), member.getComponent().getClassName());
        // The member's attendance opens in SignMainActivity. The id, account and name arrive as
        // string extras.
        assertEquals("12", member.getStringExtra("extra_user_id"));
        assertEquals("lisi", member.getStringExtra("extra_user_account"));
        assertEquals("李四", member.getStringExtra("extra_user_name"));
    }

    @Test
    public void aLeadersRecordsOpenOnTheTeamWhoseRowOpensAMembersAttendance() throws Exception {
        // Right 1 gives user 7 the team view on the records tab, with the same single member as
        // the team test.
        server = EquipScreens.start("'TeamRight': [{'UserID': 7, 'Right': 1}], 'SignTeam': [{'LeaderID': 7, 'UserID': 12,"
                + "'Account': 'lisi', 'UserName': '李四', 'DepartmentName': '工程部', 'WorkRecord': '2', 'RealRecord': '1'}]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorkMenuE sign = new WorkMenuE();
        sign.MenuID = "7706";
        // Opening menu 7706 from the main menu starts SignMainActivity through its own intent. The
        // screen is built from that intent, not an empty one.
        menu.gotoWorkDetail(sign);
        SignMainActivity main = Robolectric.buildActivity(SignMainActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.txvTabRecord).performClick();
        CoreServer.waitFor(() -> EquipScreens.find(root, "lisi") != null);
        // With Right 1, the records tab shows the main team section holding the member.
        assertEquals(View.VISIBLE, root.findViewById(R.id.lnlMain).getVisibility());
        assertTrue(EquipScreens.texts(root).containsAll(java.util.Arrays.asList("工程部", "应打卡:2", "已打卡:1")));

        // The row view is found from the account text: its parent's parent is the row, and the
        // row's parent is the list. The click therefore needs no fixed position.
        View row = (View) EquipScreens.find(root, "lisi").getParent().getParent();
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
        Intent member = shadowOf(main).getNextStartedActivity();
        assertEquals(SignMainActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("12", member.getStringExtra("extra_user_id"));
        assertEquals("lisi", member.getStringExtra("extra_user_account"));
        assertEquals("李四", member.getStringExtra("extra_user_name"));
    }

    @Test
    public void trackStartsAndStopsIntoItsHistory() throws Exception {
        ActivityController<TracingActivity> first = Robolectric.buildActivity(TracingActivity.class, new Intent()).setup();
        // The first click starts recording and shows the start time as HH:mm:ss.
        first.get().findViewById(R.id.btnAction).performClick();
        String started = ((TextView) first.get().findViewById(R.id.txvStartTime)).getText().toString();
        assertTrue(started, started.matches("\\d\\d:\\d\\d:\\d\\d"));
        // The first screen is destroyed while recording runs.
        first.pause().stop().destroy();

        // the recording goes on without the screen: a new one shows it with its start
        TracingActivity screen = Robolectric.buildActivity(TracingActivity.class, new Intent()).setup().get();
        // A second screen shows the same start time, so the recording and its start outlive the
        // first screen.
        assertEquals(started, ((TextView) screen.findViewById(R.id.txvStartTime)).getText().toString());
        // The second click stops the recording and opens its history in TrackQueryActivity.
        screen.findViewById(R.id.btnAction).performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrackQueryActivity.class.getName(), history.getComponent().getClassName());
        assertTrue(history.getLongExtra("StartTime", 0) <= history.getLongExtra("EndTime", 0));
        // StartTime must format back to the start time the screen showed, and EndTime must not
        // precede it.
        assertEquals(started, new SimpleDateFormat("HH:mm:ss").format(new Date(history.getLongExtra("StartTime", 0))));
    }

    @Test
    public void outOfRangeShowsThePlacesAndTheDeviceOnTheMapAsTheAdminsRangesSettingDoes() throws Exception {
        long now = System.currentTimeMillis();
        // The place is at 30.30, 120.20, about 5.5 km from the device fix, so the device is out of
        // range. IsAdmin 1 makes the setting tab available.
        server = EquipScreens.start("'WorkCheck': [{'UserID': 7, 'CheckDate': '" + day(now) + "', 'AppID': 3, 'IsAdmin': 1,"
                + "'LocationList': [{'ID': 1, 'AppID': 3, 'CheckPlace': '总部', 'CheckLat': '30.30', 'CheckLng': '120.20', 'Offset': 200}],"
                + "'WifiList': [], 'CheckInfoList': [{'ID': 41, 'InOff': 1, 'CheckResult': 3, 'WorkTimeType': 0,"
                + "'WorkTime': '09:00', 'CheckDate': '" + day(now) + "', 'SystemDate': '" + json(now) + "',"
                + "'WorkTimeBegin': '" + json(now - 2 * HOUR) + "', 'WorkTimeEnd': '" + json(now + HOUR) + "'}]}]");
        new ServerE("演示", server.url() + "newseeserver.aspx", server.url()).save();
        locatedNearHeadquarters();

        SignMainActivity main = Robolectric.buildActivity(SignMainActivity.class, new Intent()).setup().get();
        View root = main.getWindow().getDecorView();
        // The view-current-location link appears once the screen has found the device out of
        // range.
        CoreServer.waitFor(() -> EquipScreens.find(root, "查看当前定位") != null);
        EquipScreens.find(root, "查看当前定位").performClick();
        Intent toMap = shadowOf(main).getNextStartedActivity();
        assertEquals(SignCheckMapActivity.class.getName(), toMap.getComponent().getClassName());

        SignCheckMapActivity map = Robolectric.buildActivity(SignCheckMapActivity.class, toMap).setup().get();
        // The map's overlays are read through the private overlays field of BaiduMap, so the test
        // can see what was drawn.
        java.lang.reflect.Field field = com.baidu.mapapi.map.BaiduMap.class.getDeclaredField("overlays");
        field.setAccessible(true);
        List<?> overlays = (List<?>) field.get(((com.baidu.mapapi.map.MapView) map.findViewById(R.id.mapView)).getMap());
        // Four overlays are expected once drawing finishes.
        CoreServer.waitFor(() -> overlays.size() == 4);
        // the range circle, its pin and label at the place; then the device's own marker
        com.baidu.mapapi.model.LatLng place = ((com.baidu.mapapi.map.Marker) overlays.get(1)).getPosition();
        // Overlay 1, the pin, must sit on the seeded place. Overlay 3 must sit on the simulated
        // fix.
        assertEquals(30.30, place.latitude, 1e-9);
        assertEquals(120.20, place.longitude, 1e-9);
        com.baidu.mapapi.model.LatLng me = ((com.baidu.mapapi.map.Marker) overlays.get(3)).getPosition();
        assertEquals(30.2505, me.latitude, 1e-9);
        assertEquals(120.1601, me.longitude, 1e-9);

        main.findViewById(R.id.txvTabSetting).performClick();// the admin's ranges setting
        SignCheckMapActivity ranges = Robolectric.buildActivity(SignCheckMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        List<?> shown = (List<?>) field.get(((com.baidu.mapapi.map.MapView) ranges.findViewById(R.id.mapView)).getMap());
        // The admin's ranges screen draws the place's circle, pin and label. At least three
        // overlays are waited for, and the pin at index 1 must again be on the place.
        CoreServer.waitFor(() -> shown.size() >= 3);
        assertEquals(30.30, ((com.baidu.mapapi.map.Marker) shown.get(1)).getPosition().latitude, 1e-9);
    }
}
