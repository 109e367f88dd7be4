/*
 * Decides whether the connected BLE devices should be muted, and holds back alert tasks while they
 * are. checkQuietZone applies its rules in order: a mute-until setting, then wifi rules (mute on
 * any wifi, or an SSID in the quiet zone list), then the HH:mm mute schedules. The result goes
 * through setMuteOn or setMuteOff, which set the muted flag and call mute or unmute on every
 * device. Timers call recheckQuietZone again when a mute-until date passes, a schedule period ends
 * or the wifi disconnect confirm time runs out. Tasks passed to processEntry while muted wait in
 * pendingEntries and are replayed when muting turns off.
 */
package com.zenmebex.bus_ble.manager;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_ble.util.BleUtils;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.WifiZoneBean;
import com.zenmebex.base_model.config.SilentTimePeriod;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Single shared instance holding the mute flag, the queued tasks and all timers; only getInstance
 * takes a lock, and the other state is read and written without one.
 */
public class QuietZoneManager2 {
    private static final String TAG = "QuietZoneManagerRefactoring";

    private static QuietZoneManager2 instance;
    private CountDownTimer wifiDisconnectTimer;
    private CountDownTimer unmuteTimer;

    private QuietZoneManager2() {
    }

    /**
     * Creates the instance lazily inside the class lock, so concurrent first calls still get the
     * same object.
     */
    public static QuietZoneManager2 getInstance() {
        synchronized (QuietZoneManager2.class) {
            if (null == instance) {
                instance = new QuietZoneManager2();
            }
        }
        return instance;
    }

    /**
     * Tasks that arrived while muted; setMuteOff replays and clears them, and removeEntry drops
     * them by uid.
     */
    private ArrayList<ZoneTask> pendingEntries = new ArrayList<>();

    public boolean muted = false;

    //-------------------------- timer management ----------------------------

    public void startWifiDisconnectTimer() {
        // Each call cancels the previous countdown, so only the latest disconnect starts a recheck
        // after the full confirm time; the 5 s ticks do nothing, and this timer is created on the
        // calling thread rather than posted to the main looper like the other timers.
        long confirmTime = AppConfigManager.getInstance().getWifiDisconnectCofirmTime();

        if (wifiDisconnectTimer != null) {
            wifiDisconnectTimer.cancel();
        }

        wifiDisconnectTimer = new CountDownTimer(confirmTime, 5 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                recheckQuietZone();
            }
        };
        wifiDisconnectTimer.start();
    }

    public void checkQuietZone(boolean wifiOn) {
        // The mute-until setting overrides wifi and schedules; when active it has already muted
        // the devices, so nothing else runs.
        if (isGlobalMuteActive()) {
            XlogHelper.logDebug(TAG, "checkQuietZone: global mode open" + System.currentTimeMillis());
            return;
        }

        if (wifiOn) {
            XlogHelper.logDebug(TAG, "checkQuietZone: wifi on " + System.currentTimeMillis());
            boolean isTimeToSyncCb = true;

            String currentSsid = getCurrentSsid(DataModel.getInstance().getContext());
            // An empty SSID does not count as being on wifi, so this rule needs a readable network
            // name.
            if (DataModel.getInstance().getUserHelper().isMuteInAnyWifi() && !TextUtils.isEmpty(currentSsid)) {// mute in any wifi
                XlogHelper.logDebug(TAG, "checkQuietZone: mute in anyWifi " + System.currentTimeMillis());
                setMuteOn();
                return;
            }
            final List<WifiZoneBean> wifiList = DataModel.getInstance().getUserHelper().getWifiZoneList();
            for (WifiZoneBean bean : wifiList) {
                if (TextUtils.equals(currentSsid, bean.getSsid())) {
                    XlogHelper.logDebug(TAG, "checkQuietZone: quiet zone open" + System.currentTimeMillis());
                    setMuteOn();
                    isTimeToSyncCb = false;
                    break;
                }
                // Without a matching zone (or with an empty zone list) the flag stays set, so the
                // schedule check below decides.
                isTimeToSyncCb = true;
            }
            // Reached both when the zone list is empty and when no zone SSID equals the current
            // one.
            if (isTimeToSyncCb) { // no quiet zone wifi matched, fall back to the schedules
                checkMuteSchedule();
            }
        } else {
            XlogHelper.logDebug(TAG, "checkQuietZone: wifi off " + System.currentTimeMillis());
            // Without wifi only the time schedules can mute or unmute the devices.
            checkMuteSchedule();
        }
    }

    public void recheckQuietZone() {
        // Re-reads the wifi state at the moment of the call, so each timer firing acts on the
        // current connection.
        checkQuietZone(BleUtils.isWifiConnected(DataModel.getInstance().getContext()));
    }

    /**
     * Has side effects, not just a test: -999 mutes with no end and starts no timer, and a future
     * date mutes and arms the unmute timer for the time left. Zero, past dates and other negative
     * values return false and change nothing.
     */
    private boolean isGlobalMuteActive() {
        long muteDate = DataModel.getInstance().getUserHelper().getMuteUntilDate();
        if (muteDate == -999L) {
            setMuteOn();
            return true;
        } else if (muteDate > 0) {
            if (muteDate - System.currentTimeMillis() > 0) {
                setMuteOn();
                startMuteTimer(muteDate - System.currentTimeMillis());
                return true;
            }
        } else {
            if (muteDate - System.currentTimeMillis() < 0) {
                return false;
            }
        }
        return false;
    }

    /**
     * The parameter holds the remaining milliseconds, not a date. The timer is built on the main
     * looper and replaces any earlier unmute timer, so repeated checks keep a single countdown;
     * its 5 minute ticks do nothing.
     */
    private void startMuteTimer(final long muteDate) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unmuteTimer != null) {
                    unmuteTimer.cancel();
                }
                unmuteTimer = new CountDownTimer(muteDate, 5 * 60 * 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        recheckQuietZone();
                    }
                };

                unmuteTimer.start();
            }
        });
    }

    /**
     * All times are parsed with the HH:mm pattern onto one base day, so only the time of day is
     * compared. A period whose end is before its begin crosses midnight and is tested as two
     * parts, [begin, 24:00) and [00:00, end). The first matching period wins. A ParseException
     * leaves the mute state unchanged.
     */
    private void checkMuteSchedule() {
        List<SilentTimePeriod> muteList = DataModel.getInstance().getUserHelper().getMuteList();
        if (muteList == null || muteList.size() == 0) {
            // No schedule: nothing keeps the devices muted (as in the no-rule branch below).
            setMuteOff();
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        try {
            Date beginTime = null;
            Date endTime = null;
            Date current = null;
            // Extra time past midnight added to the recheck delay when the current time is in the
            // evening part of a midnight-crossing period.
            long afterMidnight = 0;

            for (SilentTimePeriod bean : muteList) {

                beginTime = sdf.parse(bean.getBegin());
                endTime = sdf.parse(bean.getEnd());
                // Formatting and re-parsing the current time drops the date and seconds, placing
                // it on the same base day as the period bounds.
                current = sdf.parse(formatTime(new Date(System.currentTimeMillis())));

                if (endTime.before(beginTime)) {
                    beginTime = sdf.parse(bean.getBegin());
                    // SimpleDateFormat parses leniently by default, so 24:00 rolls over to
                    // midnight at the end of the base day.
                    endTime = sdf.parse("24:00");
                    if (isBetween(current, beginTime, endTime)) {
                        // Example: for 22:00-06:00 at 23:00, the delay is 24:00 minus 23:00 plus 6
                        // h = 7 h, which reaches the real end of the period.
                        afterMidnight = sdf.parse(bean.getEnd()).getTime() - sdf.parse("00:00").getTime();
                        break;
                    } else {
                        beginTime = sdf.parse("00:00");
                        endTime = sdf.parse(bean.getEnd());
                        if (isBetween(current, beginTime, endTime)) {
                            break;
                        }
                    }
                }

                if (isBetween(current, beginTime, endTime)) {
                    break;
                }
                // Clearing the bounds after a miss means they stay non-null only when some period
                // matched.
                beginTime = null;
                endTime = null;
                current = null;
            }

            if (beginTime != null && endTime != null && current != null
                    && current.getTime() != 0 && endTime.getTime() != 0) {//在禁区
                setMuteOn();
                // Mutes now and plans a recheck for the moment the matched period ends, when the
                // schedule may release the devices.
                scheduleRecheck(endTime.getTime() - current.getTime() + afterMidnight);
            } else {//不在禁区或没有禁区规则
                setMuteOff();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule recheck timers; scheduleRecheck cancels the earlier ones before adding a new one.
     */
    private List<CountDownTimer> timers = new ArrayList<>();

    private void scheduleRecheck(final long duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The recheck timer is created on the main looper after older rechecks are
                // cancelled, so a newer schedule result replaces the previous plan.
                cancelTimers();
                CountDownTimer recheckTimer = new CountDownTimer(duration, 5 * 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        recheckQuietZone();
                    }
                };
                recheckTimer.start();

                timers.add(recheckTimer);
            }
        });
    }

    public void cancelTimers() {
        // Null entries are skipped; the list is cleared afterwards so cancelled timers are not
        // kept.
        for (CountDownTimer countDownTimer : timers) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        timers.clear();
    }

    //-------------------------- mute on/off ----------------------------


    private void setMuteOn() {
        muted = true;
        // Every device the helper currently knows is muted, including ones already muted.
        for (BleDevice device : BluetoothHelper.getInstance().getBleObjects()) {
            device.mute();
        }
    }

    private void setMuteOff() {
        // muted must be false before replaying: with it still true, processEntry would add to the
        // list being iterated, which throws ConcurrentModificationException.
        muted = false;

        //process pending entries
        for (ZoneTask e : pendingEntries) {
            processEntry(e);
        }
        pendingEntries.clear();

        // Devices are unmuted only after the queued tasks have been processed.
        for (BleDevice device : BluetoothHelper.getInstance().getBleObjects()) {
            device.unmute();
        }
    }

    /**
     * While muted the task is logged and queued without being finished. Otherwise it alerts only
     * when it asks for an alert and the mute-until date has passed; each other case logs the
     * block, and every unmuted path calls finish.
     */
    public void processEntry(ZoneTask entry) {
        if (muted) {
            logMuteCondition(!entry.shouldAlert());
            addEntry(entry);
        } else {
            boolean wantsAlert = entry.shouldAlert();
            boolean muteExpired = isMuteUntilExpired();

            if (wantsAlert && muteExpired) {
                entry.triggerAlert();
                entry.reportAlert();
            } else {
                // Also reached when the task does not ask for an alert, and this path always sets
                // the 0x10 bit.
                logMuteCondition(true);
            }
            entry.finish();
        }
    }


    /**
     * Builds a bit mask of the reasons a separation alert may be blocked and sends it as a custom
     * event. Example: a non-empty zone list plus a non-empty schedule and nothing else gives 0x01
     * | 0x04 = 5.
     */
    public void logMuteCondition(boolean unConnected) {
        long condition = 0L;
        List<WifiZoneBean> wifiZoneList = DataModel.getInstance().getUserHelper().getWifiZoneList();
        if (wifiZoneList != null && wifiZoneList.size() != 0) {
            condition |= 0x01;
        }
        if (DataModel.getInstance().getUserHelper().isMuteInAnyWifi()) {
            condition |= 0x02;
        }
        List<SilentTimePeriod> muteList = DataModel.getInstance().getUserHelper().getMuteList();
        if (muteList != null && muteList.size() != 0) {
            condition |= 0x04;
        }
        if (!isMuteUntilExpired()) {
            condition |= 0x08;
        }
        if (unConnected) {
            condition |= 0x10;
        }
        DataModel.getInstance().getExternalUtils().logCustomEventInt("separation_alert_block", "condition", (int) condition);
    }

    /**
     * True only for a non-negative date already in the past, so -999 (mute with no end) never
     * expires, and 0 counts as expired.
     */
    private boolean isMuteUntilExpired() {
        long muteDate = DataModel.getInstance().getUserHelper().getMuteUntilDate();
        return muteDate >= 0L
                && System.currentTimeMillis() > muteDate;
    }

    public void removeEntry(String uid) {
        // Removes every queued task with that uid, not just the first; Iterator.remove is used so
        // the list can change during the loop.
        for (Iterator<ZoneTask> iterator = pendingEntries.iterator(); iterator.hasNext(); ) {
            ZoneTask queued = iterator.next();
            if (queued != null && TextUtils.equals(queued.getUid(), uid)) {
                iterator.remove();
            }
        }
    }

    private void addEntry(ZoneTask e) {
        pendingEntries.add(e);
    }

    //============================== quiet zone =================================

    private static String getCurrentSsid(Context context) {
        final Context ctx = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) ctx
                .getSystemService(Context.WIFI_SERVICE);
        // Android reports the SSID wrapped in double quotes; they are removed so it can equal the
        // SSIDs stored in the zone list.
        return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
    }

    private String formatTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // A new formatter on each call, since SimpleDateFormat instances are not thread-safe.
        return sdf.format(date);
    }

    private boolean isBetween(Date time, Date start, Date end) {
        long startNum = start.getTime();
        long endNum = end.getTime();
        long timeNum = time.getTime();
        // The begin is inclusive and the end is exclusive, so the begin minute counts as inside the
        // window and the end minute as outside.
        return timeNum >= startNum && timeNum < endNum;
    }


    //-------------------------- interface for outside ----------------------------

    public boolean inQuietZone() {
        // Answers whether a device counts as in a quiet zone without muting or unmuting. It
        // ignores the mute-until setting, but a matching schedule can still arm a recheck.
        boolean wifiOn = BleUtils.isWifiConnected(DataModel.getInstance().getContext());
        final String currentSsid = getCurrentSsid(DataModel.getInstance().getContext());
        boolean isInMute = false;
        if (DataModel.getInstance().getUserHelper().isMuteInAnyWifi() && wifiOn && !TextUtils.isEmpty(currentSsid)) {
            isInMute = true;
        }
        boolean inQuietZone = false;

        final List<WifiZoneBean> wifiList = DataModel.getInstance().getUserHelper().getWifiZoneList();
        for (WifiZoneBean bean : wifiList) {
            if (TextUtils.equals(currentSsid, bean.getSsid())) {
                inQuietZone = true;
                break;
            }
        }
        // A zone match counts only with wifi on; otherwise the answer falls back to the schedules
        // or to the any-wifi rule.
        if (!wifiOn || wifiList.size() <= 0 || !inQuietZone) {
            inQuietZone = isInScheduledMute() || isInMute;
        }
        XlogHelper.logDebug(TAG, "inQuietZone: tag in quiet zone " + inQuietZone);
        return inQuietZone;
    }

    /**
     * Returns true on the first period that contains the current time. Only periods that do not
     * cross midnight schedule a recheck for their end; midnight-crossing matches return at once
     * without one.
     */
    private boolean isInScheduledMute() {
        List<SilentTimePeriod> muteList = DataModel.getInstance().getUserHelper().getMuteList();
        if (muteList == null || muteList.size() == 0) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {

            for (SilentTimePeriod bean : muteList) {
                Date beginTime = sdf.parse(bean.getBegin());
                Date endTime = sdf.parse(bean.getEnd());
                Date current = sdf.parse(formatTime(new Date(System.currentTimeMillis())));

                if (endTime.before(beginTime)) {
                    beginTime = sdf.parse(bean.getBegin());
                    endTime = sdf.parse("24:00");
                    if (isBetween(current, beginTime, endTime)) {
                        return true;
                    } else {
                        beginTime = sdf.parse("00:00");
                        endTime = sdf.parse(bean.getEnd());
                        if (isBetween(current, beginTime, endTime)) {
                            return true;
                        }
                    }
                }

                if (isBetween(current, beginTime, endTime)) {//在禁区
                    scheduleRecheck(endTime.getTime() - current.getTime());

                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Side-effect-free form of the mute-until test: true for -999 or a date still in the future,
     * false otherwise.
     */
    private boolean isMuteUntilActive() {
        long muteDate = DataModel.getInstance().getUserHelper().getMuteUntilDate();
        if (muteDate == -999L) {
            return true;
        } else if (muteDate > 0) {
            if (muteDate - System.currentTimeMillis() > 0) {
                return true;
            }
        } else {
            if (muteDate - System.currentTimeMillis() < 0) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same period search as checkMuteSchedule but only reports the result, with no muting and no
     * timers; a parse error gives false.
     */
    public boolean isInMuteSchedule() {
        List<SilentTimePeriod> muteList = DataModel.getInstance().getUserHelper().getMuteList();
        if (muteList == null || muteList.size() == 0) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date beginTime = null;
        Date endTime = null;
        Date current = null;
        try {
            for (SilentTimePeriod bean : muteList) {

                beginTime = sdf.parse(bean.getBegin());
                endTime = sdf.parse(bean.getEnd());
                current = sdf.parse(formatTime(new Date(System.currentTimeMillis())));

                if (endTime.before(beginTime)) {
                    beginTime = sdf.parse(bean.getBegin());
                    endTime = sdf.parse("24:00");
                    if (isBetween(current, beginTime, endTime)) {
                        break;
                    } else {
                        beginTime = sdf.parse("00:00");
                        endTime = sdf.parse(bean.getEnd());
                        if (isBetween(current, beginTime, endTime)) {
                            break;
                        }
                    }
                }

                if (isBetween(current, beginTime, endTime)) {
                    break;
                }
                beginTime = null;
                endTime = null;
                current = null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // current is set whenever beginTime is, so the last checks do not meet a null.
        return beginTime != null && endTime != null
                && current.getTime() != 0 && endTime.getTime() != 0;
    }

    public boolean isMutedOnWifi(boolean isOnWifi) {
        // Off wifi this is always false, whatever the zones hold.
        if (!isOnWifi) {
            return false;
        }
        String currentSsid = getCurrentSsid(DataModel.getInstance().getContext());
        // An empty SSID does not count, as in checkQuietZone.
        if (DataModel.getInstance().getUserHelper().isMuteInAnyWifi() && !TextUtils.isEmpty(currentSsid)) {// mute in any wifi
            return true;
        }
        List<WifiZoneBean> wifiZoneList = DataModel.getInstance().getUserHelper().getWifiZoneList();
        // An exact SSID match is needed; the comparison is case-sensitive.
        for (WifiZoneBean bean : wifiZoneList) {
            if (TextUtils.equals(currentSsid, bean.getSsid())) {
                return true;
            }
        }
        return false;
    }

}
