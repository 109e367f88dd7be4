/*
 * Lets the user pick the ringtone of one BLE device, found from the id passed to open(). Default
 * tones and the user's custom tones share one adapter; custom tones are fetched from the server on
 * each resume and cached in the UserProfile. The current tone is marked from the selected id in
 * the device's extended attributes. Choosing a tone previews it through a SoundPool as a sequence
 * of sample indices, sets it on the device, stores the selected id and uploads the device object.
 * Deleting sends the remaining custom list to the server and changes local copies only on success.
 * refreshTones must run before refreshView, since it loads extendedAttributesModel and the default
 * list.
 */
package com.zenmebex.swiftfinder.component.ringtone;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.bean.RingtoneBean;
import com.zenmebex.base_model.config.RingtoneModel;
import com.zenmebex.base_model.database.UserProfile;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.ItemDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RingtoneChooseActivity extends BaseTutorialsActivity {

    private static final String TAG = "RingtoneChooseActivity";
    /**
     * The extra key is prefixed with this class name.
     */
    private static final String EXTRA_SFOBJECT_ID = RingtoneChooseActivity.class.getName()
            + ".extra_sfobject_id";

    @BindView(R.id.rv_choose_ringtone)
    RecyclerView rvChooseRingtone;

    RingtoneChooseAdapter adapter;
    BleDevice bleDevice;
    ExtendedAttributesModel extendedAttributesModel;

    /**
     * Both tone lists are given to the adapter in initData, so they are cleared and refilled in
     * place and never reassigned.
     */
    private List<RingtoneModel> defaultTones;
    List<RingtoneModel> customTones;
    /**
     * The loader thread in initSoundPool sets this only after the samples and playIds exist; until
     * then playRingtone does nothing.
     */
    private boolean isReady = false;
    SoundPool soundPool;
    /**
     * Maps a sample index 0 to 14 to the SoundPool sample ID returned by load().
     */
    private HashMap<Integer, Integer> soundMap;
    /**
     * Runs one preview, and while it is alive playRingtone starts no other.
     */
    private Thread playThread;
    /**
     * Stream IDs from play(), kept so stopRingtone can stop them. The list is copy-on-write
     * because the play thread adds while the main thread iterates and clears.
     */
    private List<Integer> playIds;

    public static void open(Context context, String sfObjectId) {
        Intent intent = new Intent(context, RingtoneChooseActivity.class);
        intent.putExtra(EXTRA_SFOBJECT_ID, sfObjectId);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .setTitle(getString(R.string.ringtone))
                .build();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ringtone_choose;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String sfObjectId = getIntent().getStringExtra(EXTRA_SFOBJECT_ID);
        bleDevice = BluetoothHelper.getInstance().getObject(sfObjectId);
        defaultTones = new ArrayList<>();
        customTones = new ArrayList<>();
        adapter = new RingtoneChooseAdapter(this, defaultTones, customTones);
        adapter.setOnItemRingtoneClick(new RingtoneChooseAdapter.OnItemRingtoneClickListener() {
            @Override
            public void onEditItemClick() {
                EventTracker.trackEvent("click_status", TAG, "add");
                RingtoneEditActivity.open(RingtoneChooseActivity.this, sfObjectId);
            }

            @Override
            public void onItemClick(RingtoneModel t) {
                EventTracker.trackEvent("click_status", TAG, "choose");
                // Stopping first interrupts and forgets any running preview, so playRingtone is
                // not blocked by a live thread.
                stopRingtone();
                playRingtone(t.getTone());
                bleDevice.setRingtone(t.getTone());
                // The new id is stored and uploaded before the lists are rebuilt and the tapped
                // tone is marked.
                syncRingtone(t.getId());
                refreshTones();
                refreshView(t.getId());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDeleteClick(RingtoneModel t) {
                EventTracker.trackEvent("click_status", TAG, "delete");
                showLoading();
                // The request carries a copy of the custom list without t, and remove drops the
                // first element equal to t. customTones itself stays as it is until the server
                // accepts.
                List<RingtoneModel> list = new ArrayList<>();
                list.addAll(customTones);
                list.remove(t);
                RingtoneBean bean = new RingtoneBean();
                bean.setRingtones(list);
                HttpHelper.getApiService()
                        .ringtoneSet(ReqParamUtil.getRingtoneSetParam(JsonUtils.toJson(bean)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.success()) {
                                // deleteView swaps in the accepted list and may move the
                                // selection, so the lists are rebuilt afterwards and marked from
                                // the stored id; an id of 0 is shown as tone 1.
                                deleteView(bean, t);
                                refreshTones();
                                refreshView(extendedAttributesModel.getSelectedRingtoneId() == 0 ?
                                        1 : extendedAttributesModel.getSelectedRingtoneId());
                                adapter.notifyDataSetChanged();
                                hideLoading();
                            } else {
                                hideLoading();
                                showToast(getString(R.string.ringtone_delete_failure));
                            }
                        }, throwable -> {
                            hideLoading();
                            showToast(getString(R.string.ringtone_delete_failure));
                        });
            }

            @Override
            public void onEditRingtoneClick(RingtoneModel t) {
                EventTracker.trackEvent("click_status", TAG, "update");
                RingtoneEditActivity.openForUpdate(RingtoneChooseActivity.this, sfObjectId, t);
            }
        });
        rvChooseRingtone.setLayoutManager(new LinearLayoutManager(this));
        rvChooseRingtone.setAdapter(adapter);
        rvChooseRingtone.addItemDecoration(new ItemDividerDecoration(getApplicationContext()));
        initSoundPool();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on every resume, so tones added or updated on the edit screen appear on return.
        queryRingtone();
    }

    @Override
    protected void onDestroy() {
        // Preview streams are stopped before the pool that owns them is released.
        stopRingtone();
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }

    /**
     * A successful answer replaces the cached custom tones in the UserProfile, with null when it
     * holds no ringtone list. On any outcome, a network error included, the screen is then rebuilt
     * from that cache.
     */
    public void queryRingtone() {
        showLoading();
        HttpHelper.getApiService().ringtoneQuery(ReqParamUtil.getRingtoneQueryParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoading();
                    if (response.success()) {
                        RingtoneBean bean = JsonUtils.fromJson(response.getRingtone(),
                                RingtoneBean.class);
                        UserProfile userInfo = DataModel.getInstance().getUserHelper()
                                .getUserInfo();
                        if (bean == null || bean.getRingtones() == null) {
                            userInfo.setCustomRingtone(null);
                        } else {
                            userInfo.setCustomRingtone(bean.getRingtones());
                        }
                        DataModel.getInstance().getUserHelper().save(userInfo);
                    }
                    getRingtoneResult();
                }, throwable -> {
                    hideLoading();
                    getRingtoneResult();
                });
    }

    /**
     * Copies the cached custom tones into customTones, a null cache giving an empty list, then
     * reloads the defaults and marks the selected tone.
     */
    private void getRingtoneResult() {
        customTones.clear();
        List<RingtoneModel> list = DataModel.getInstance().getUserHelper().getUserInfo()
                .getCustomRingtone();
        if (list == null) {
            list = new ArrayList<>();
        }
        customTones.addAll(list);
        refreshTones();
        refreshView(extendedAttributesModel.getSelectedRingtoneId() == 0 ?
                1 : extendedAttributesModel.getSelectedRingtoneId());
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads attributes from the device, giving it an empty model when it has none. The default
     * tones are replaced on every call.
     */
    final void refreshTones() {
        extendedAttributesModel =
                bleDevice.getSfObject().getObjectProfile().getExtendedAttributes();
        if (extendedAttributesModel == null) {
            extendedAttributesModel = new ExtendedAttributesModel();
            bleDevice.getSfObject().getObjectProfile().setExtendedAttributes(extendedAttributesModel);
        }
        defaultTones.clear();
        defaultTones.addAll(DataModel.getInstance().getExternalUtils().getDefaultRingtoneList());
    }

    /**
     * Marks the row with a matching id in both lists and unmarks all others. An id of 0 is treated
     * as 1, so the tone with id 1 is shown as current.
     */
    final synchronized void refreshView(int id) {
        if (id == 0) {
            id = 1;
        }
        for (RingtoneModel model : defaultTones) {
            if (model.getId() == id) {
                model.setCurrentRingtone(true);
            } else {
                model.setCurrentRingtone(false);
            }
        }
        for (RingtoneModel model : customTones) {
            if (model.getId() == id) {
                model.setCurrentRingtone(true);
            } else {
                model.setCurrentRingtone(false);
            }
        }
    }

    /**
     * The id is written to the cached attributes and to the device's own. The device object is
     * then flagged modified and its upload is requested by object id.
     */
    final void syncRingtone(int id) {
        extendedAttributesModel.setSelectedRingtoneId(id);
        bleDevice.getSfObject().getObjectProfile().getExtendedAttributes()
                .setSelectedRingtoneId(id);
        bleDevice.getSfObject().setModified(true);
        UpdateAndSyncApiUtil.getInstance().actionUpload(
                bleDevice.getObjectId());
    }

    /**
     * Runs after the server has accepted bean. If the deleted tone was the selected one, the
     * selection falls back to the first default tone, which is also set on the device, so
     * defaultTones must hold at least one tone here. The accepted list then replaces customTones
     * and the cached profile list, and the chosen id is synced.
     */
    final void deleteView(RingtoneBean bean, RingtoneModel model) {
        int id;
        int curId = extendedAttributesModel.getSelectedRingtoneId();
        if (model.getId() == curId) {
            id = defaultTones.get(0).getId();
            bleDevice.setRingtone(defaultTones.get(0).getTone());
        } else {
            id = curId;
        }
        customTones.clear();
        customTones.addAll(bean.getRingtones());
        UserProfile userInfo = DataModel.getInstance().getUserHelper().getUserInfo();
        userInfo.setCustomRingtone(bean.getRingtones());
        DataModel.getInstance().getUserHelper().save(userInfo);
        syncRingtone(id);
    }

    /**
     * Loads the fifteen samples, indices 0 to 14, on a separate thread. The pool plays at most two
     * streams at once.
     */
    private void initSoundPool() {
        new Thread(() -> {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            soundMap = new HashMap<>();
            soundMap.put(0, soundPool.load(getApplicationContext(), R.raw.ringtone_0, 1));
            soundMap.put(1, soundPool.load(getApplicationContext(), R.raw.ringtone_1, 1));
            soundMap.put(2, soundPool.load(getApplicationContext(), R.raw.ringtone_2, 1));
            soundMap.put(3, soundPool.load(getApplicationContext(), R.raw.ringtone_3, 1));
            soundMap.put(4, soundPool.load(getApplicationContext(), R.raw.ringtone_4, 1));
            soundMap.put(5, soundPool.load(getApplicationContext(), R.raw.ringtone_5, 1));
            soundMap.put(6, soundPool.load(getApplicationContext(), R.raw.ringtone_6, 1));
            soundMap.put(7, soundPool.load(getApplicationContext(), R.raw.ringtone_7, 1));
            soundMap.put(8, soundPool.load(getApplicationContext(), R.raw.ringtone_8, 1));
            soundMap.put(9, soundPool.load(getApplicationContext(), R.raw.ringtone_9, 1));
            soundMap.put(10, soundPool.load(getApplicationContext(), R.raw.ringtone_a, 1));
            soundMap.put(11, soundPool.load(getApplicationContext(), R.raw.ringtone_b, 1));
            soundMap.put(12, soundPool.load(getApplicationContext(), R.raw.ringtone_c, 1));
            soundMap.put(13, soundPool.load(getApplicationContext(), R.raw.ringtone_d, 1));
            soundMap.put(14, soundPool.load(getApplicationContext(), R.raw.ringtone_e, 1));
            playIds = new CopyOnWriteArrayList<>();
            // Set last, so soundPool, soundMap and playIds all exist once playRingtone sees it.
            isReady = true;
        }).start();
    }

    /**
     * Plays a tone given as sample indices, one every 250 ms, on a new thread. For example [3, 7,
     * 15, 15] becomes [3, 7], so ringtone_3 sounds after 250 ms and ringtone_7 after 500 ms; only
     * 15s at the end are removed. An empty list, an unready pool or a running preview makes it
     * return at once.
     */
    final void playRingtone(final List<Integer> list) {
        if (!isReady || list.size() == 0) {
            return;
        }
        if (playThread != null && playThread.isAlive()) {
            return;
        }
        final List<Integer> toPlayList = new CopyOnWriteArrayList<>();
        toPlayList.addAll(list);
        // 15 has no sound in soundMap; strip trailing entries of it
        while (!toPlayList.isEmpty() && toPlayList.get(toPlayList.size() - 1) == 15) {
            toPlayList.remove(toPlayList.size() - 1);
        }

        playThread = new Thread(() -> {
            if (!Thread.currentThread().isInterrupted()) {
                try {
                    for (int i = 0; i < toPlayList.size(); i++) {
                        // An interrupt from stopRingtone during this sleep throws, which ends the
                        // loop before later samples start.
                        Thread.sleep(250);
                        playIds.add(soundPool.play(soundMap.get(toPlayList.get(i)),
                                1, 1, 1, 0, 1));

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        playThread.start();
    }

    /**
     * Interrupts the preview thread and stops every stream it started. Setting playThread to null
     * lets the next playRingtone start.
     */
    final void stopRingtone() {
        if (playThread != null) {
            playThread.interrupt();
            // A preview thread exists only after isReady, by which time playIds is set; before the
            // pool loads playIds is null, hence the check below.
            for (Integer i : playIds) {
                soundPool.stop(i);
            }
        }
        if (playIds != null) playIds.clear();
        playThread = null;
    }
}
