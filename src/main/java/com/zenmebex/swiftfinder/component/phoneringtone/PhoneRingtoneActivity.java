/*
 * Shows a fixed list of seven phone ringtone names, lets the user pick one, previews it and stores
 * the pick as JSON under the "phone_ringtones" preference. initData builds the rows, restores a
 * saved pick and wires up taps. Each tap stops the running preview, rebuilds the rows with only
 * the tapped one chosen, saves them, then loops the matching sound. Row position is the shared
 * key: ringtones, soundMap and the tones array in getChosenTone must list the same seven sounds in
 * the same order. The looping preview is stopped in onPause and onDestroy.
 */
package com.zenmebex.swiftfinder.component.phoneringtone;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.swiftfinder.model.PhoneRingtoneModel;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.ItemDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneRingtoneActivity extends BaseTutorialsActivity {

    private static final String TAG = "PhoneRingtoneActivity";

    @BindView(R.id.rv_phone_ringtones)
    RecyclerView rvPhoneRingtones;

    private List<PhoneRingtoneModel> ringtonesList;
    private PhoneRingtoneModel model;
    private PhoneRingtoneAdapter mAdapter;
    /**
     * Maps a row position (0 to 6) to the raw sound previewed for it; initRingtones fills it
     * before any row can be tapped.
     */
    private Map<Integer, Integer> soundMap;
    /**
     * The looping preview player, or null once onPause or onDestroy has released it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Display names by row position; this length sets how many rows are built, padded and
     * restored.
     */
    private String ringtones[] = {"Default", "Funky Chunk", "Surf Shimmy", "Bushwick Tarantella", "Happy Bee", "Bright Wish", "District Four"};

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.phone_ringtones))
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> {
                    finish();
                })
                .build();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_phone_ringtone;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        initRingtones();
        ringtonesList = new ArrayList<>(7);
        // Default rows: position 0 is chosen and every other row is not. These stand unless a
        // saved list is found.
        for (int i = 0; i < ringtones.length; i++) {
            model = new PhoneRingtoneModel();
            if (i == 0) {
                model.setChoose(true);
            } else {
                model.setChoose(false);
            }
            model.setPhoneRingtoneName(ringtones[i]);
            ringtonesList.add(model);
        }
        String ringtongStr = PreferenceHelper.getInstance(this).getString("phone_ringtones", "");
        // A saved list replaces the defaults, and rows missing from its end are filled with
        // unchosen rows. A saved list of 5 rows gets rows 5 and 6 appended as "Bright Wish" and
        // "District Four"; a list already 7 or more long is used as is.
        if (!TextUtils.isEmpty(ringtongStr)) {
            ringtonesList.clear();
            ringtonesList = JsonUtils.fromJsonList(ringtongStr, PhoneRingtoneModel.class);
            for (int i = ringtonesList.size(); i < ringtones.length; i++) {
                model = new PhoneRingtoneModel();
                model.setChoose(false);
                model.setPhoneRingtoneName(ringtones[i]);
                ringtonesList.add(model);
            }
        }

        // The adapter keeps this list object until refreshList hands it a new one.
        mAdapter = new PhoneRingtoneAdapter(ringtonesList);
        rvPhoneRingtones.setLayoutManager(new LinearLayoutManager(this));
        rvPhoneRingtones.addItemDecoration(new ItemDividerDecoration(getContext()));
        rvPhoneRingtones.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(position -> {
            EventTracker.trackEvent("settings", TAG, "choose");
            // Stops the preview of the previous pick before playSound overwrites the player
            // reference.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
            // Order matters: refreshList swaps the adapter's list and saves it before the preview
            // starts, and the redraw at the end shows the new check mark.
            refreshList(position);
            playSound(position);
            mAdapter.notifyDataSetChanged();
        });

    }

    /**
     * The raw sound of the row chosen here, which the phone plays when a tag rings it; 0 while no
     * row has been chosen.
     */
    public static int getChosenTone(Context context) {
        // Same order as ringtones and soundMap, so index i of the saved rows picks the sound of
        // row i; a saved list whose row 2 is chosen gives R.raw.surf_shimmy.
        int[] tones = {R.raw.dingdong, R.raw.funky_chunk, R.raw.surf_shimmy, R.raw.bushwick_tarantella,
                R.raw.happy_bee, R.raw.bright_wish, R.raw.district_four};
        String saved = PreferenceHelper.getInstance(context).getString("phone_ringtones", "");
        List<PhoneRingtoneModel> rows = TextUtils.isEmpty(saved) ? null : JsonUtils.fromJsonList(saved, PhoneRingtoneModel.class);
        // The first chosen row wins, and rows past the end of tones are never read.
        for (int i = 0; rows != null && i < rows.size() && i < tones.length; i++) {
            if (rows.get(i).isChoose()) {
                return tones[i];
            }
        }
        return 0;
    }

    private void initRingtones() {
        soundMap = new HashMap<>(7);
        soundMap.put(0, R.raw.dingdong);
        soundMap.put(1, R.raw.funky_chunk);
        soundMap.put(2, R.raw.surf_shimmy);
        soundMap.put(3, R.raw.bushwick_tarantella);
        soundMap.put(4, R.raw.happy_bee);
        soundMap.put(5, R.raw.bright_wish);
        soundMap.put(6, R.raw.district_four);
    }

    /**
     * The sound loops on the music stream until the next tap, onPause or onDestroy stops it.
     */
    private void playSound(int position) {
        mMediaPlayer = MediaPlayer.create(this, soundMap.get(position));
        // create() gives null when the sound cannot be played; the choice is kept all the same.
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    /**
     * Builds a fresh list of all seven rows with only position chosen, so any earlier choice,
     * including a restored one, is dropped; names come from ringtones rather than from the saved
     * JSON.
     */
    private void refreshList(int position) {
        ringtonesList = new ArrayList<>();
        for (int i = 0; i < ringtones.length; i++) {
            model = new PhoneRingtoneModel();
            if (i == position) {
                model.setChoose(true);
            } else {
                model.setChoose(false);
            }
            model.setPhoneRingtoneName(ringtones[i]);
            ringtonesList.add(model);
            mAdapter.setRingtoneModels(ringtonesList);
        }
        // Saved under the key that initData and getChosenTone read back.
        String list = JsonUtils.toJson(ringtonesList);
        PreferenceHelper.getInstance(this).putString2("phone_ringtones", list);
    }

    @Override
    protected void onPause() {
        // Nulling the player here keeps onDestroy from stopping it a second time.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }
}
