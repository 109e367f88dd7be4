/*
 * The keypad writes characters into etNotes. A text watcher parses them with toTone, undoes any
 * key that would exceed MAX_NOTES, and updates the progress bar. Opening with an existing tone
 * fills the fields through toNotes. Save copies the account's custom list, adds or replaces this
 * tone, and sends the whole list. Only when the server reports success does it update the stored
 * profile and push the tone to a tag whose selected ringtone has this id.
 */
package com.zenmebex.swiftfinder.component.ringtone;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.bean.RingtoneBean;
import com.zenmebex.base_model.config.RingtoneModel;
import com.zenmebex.base_model.database.UserProfile;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.view.RingtoneEditKeyboard;
import com.zenmebex.swiftfinder.view.RingtoneProgressBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Composes a custom ringtone on the note keypad and saves it with the account's other custom
 * tones on the server. Notes are written in numbered notation: 1-7 are tone values 1-7, the same
 * digits with a dot above are 8-14, and 0 is a rest. A saved tone is padded with 15 (no note) to
 * MAX_NOTES values, like the default tones.
 */
public class RingtoneEditActivity extends BaseActivity {
    private static final String EXTRA_SFOBJECT_ID = "sfObjectId";
    private static final String EXTRA_RINGTONE = "ringtone";
    /**
     * Also the length every saved tone is padded to.
     */
    static final int MAX_NOTES = 8;
    /**
     * Padding value. toNotes skips it, so it never shows in the text.
     */
    private static final int NO_NOTE = 15;
    /**
     * Combining dot above. It follows a digit and raises that note by 7.
     */
    private static final char OCTAVE_DOT = '\u0307';

    private EditText etName;
    private EditText etNotes;
    private RingtoneProgressBar pbRingtone;

    private RingtoneModel editing;
    /**
     * Last text that passed the length check; it is restored when a key would go over the limit.
     */
    private String lastNotes = "";

    public static void open(Context context, String sfObjectId) {
        context.startActivity(new Intent(context, RingtoneEditActivity.class)
                .putExtra(EXTRA_SFOBJECT_ID, sfObjectId));
    }

    public static void openForUpdate(Context context, String sfObjectId, RingtoneModel ringtone) {
        context.startActivity(new Intent(context, RingtoneEditActivity.class)
                .putExtra(EXTRA_SFOBJECT_ID, sfObjectId).putExtra(EXTRA_RINGTONE, ringtone));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ringtone_edit;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.custom_ringtone))
                .setLeftHtml("&#xe911;")
                .setRightText(getString(R.string.save))
                .setLeftClickListener(v -> finish())
                .setRightClickListener(v -> save())
                .build();
    }

    @Override
    protected void initView() {
        etName = findViewById(R.id.et_ringtone_name);
        etNotes = findViewById(R.id.et_notes);
        pbRingtone = findViewById(R.id.pb_ringtone);
        ((RingtoneEditKeyboard) findViewById(R.id.keyboard)).setEditText(etNotes);
        // Notes come from the keypad below, not from the system keyboard.
        etNotes.setShowSoftInputOnFocus(false);
        etNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A key that would make the tone longer than MAX_NOTES is undone.
                if (toTone(s.toString()).size() > MAX_NOTES) {
                    // Restoring the text runs this watcher again with lastNotes, which passes the
                    // check, and the cursor goes to the end.
                    etNotes.setText(lastNotes);
                    etNotes.setSelection(lastNotes.length());
                    return;
                }
                lastNotes = s.toString();
                // Integer percent. Example: 3 notes give 3 * 100 / 8 = 37.
                pbRingtone.setProgress(toTone(lastNotes).size() * 100 / MAX_NOTES);
            }
        });
    }

    @Override
    protected void initData() {
        // Null when creating a new tone. A non-null model also makes save() keep its id.
        editing = (RingtoneModel) getIntent().getSerializableExtra(EXTRA_RINGTONE);
        if (editing != null) {
            etName.setText(editing.getName());
            // The padding values are dropped by toNotes, so only the real notes appear.
            etNotes.setText(toNotes(editing.getTone()));
            etNotes.setSelection(etNotes.length());
        }
    }

    /** Tone values of the written notes, without padding. */
    static List<Integer> toTone(String notes) {
        List<Integer> tone = new ArrayList<>();
        for (int i = 0; i < notes.length(); i++) {
            char c = notes.charAt(i);
            // Only digits 0-7 become notes; any other character except the dot is ignored.
            if (c >= '0' && c <= '7') {
                tone.add(c - '0');
            } else if (c == OCTAVE_DOT && !tone.isEmpty() && tone.get(tone.size() - 1) > 0) {
                tone.set(tone.size() - 1, tone.get(tone.size() - 1) + 7);
            }
        }
        return tone;
    }

    static String toNotes(List<Integer> tone) {
        StringBuilder notes = new StringBuilder();
        for (Integer value : tone) {
            if (value == NO_NOTE) {
                continue;
            }
            // Values above 7 are written as value minus 7 plus the dot. Example: 10 becomes 3 with
            // a dot, and values 0-7 are written as the digit itself.
            notes.append(value > 7 ? (char) ('0' + value - 7) + String.valueOf(OCTAVE_DOT) : String.valueOf(value));
        }
        return notes.toString();
    }

    private void save() {
        String name = etName.getText().toString().trim();
        List<Integer> tone = toTone(etNotes.getText().toString());
        // A blank name or text with no notes is rejected before any padding.
        if (TextUtils.isEmpty(name) || tone.isEmpty()) {
            showToast(getString(R.string.ringtone_edit_incomplete));
            return;
        }
        // Example: [1, 2, 3] becomes [1, 2, 3, 15, 15, 15, 15, 15].
        while (tone.size() < MAX_NOTES) {
            tone.add(NO_NOTE);
        }
        UserProfile userInfo = DataModel.getInstance().getUserHelper().getUserInfo();
        // A new list, so the profile's stored list is replaced only after the server accepts the
        // change.
        List<RingtoneModel> list = new ArrayList<>();
        if (userInfo.getCustomRingtone() != null) {
            list.addAll(userInfo.getCustomRingtone());
        }
        RingtoneModel model = new RingtoneModel().setId(editing != null ? editing.getId() : newId(list))
                .setName(name).setTone(tone);
        // An entry equal to the new model is replaced in place; otherwise the tone is appended.
        int index = list.indexOf(model);
        if (index >= 0) {
            list.set(index, model);
        } else {
            list.add(model);
        }
        RingtoneBean bean = new RingtoneBean();
        bean.setRingtones(list);
        showLoading();
        addSubscription(HttpHelper.getApiService()
                .ringtoneSet(ReqParamUtil.getRingtoneSetParam(JsonUtils.toJson(bean)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoading();
                    // The screen stays open on failure, so the user can try again.
                    if (!response.success()) {
                        showToast(getString(R.string.ringtone_save_failure));
                        return;
                    }
                    // The local copy changes only after server success, so it matches what was
                    // sent.
                    userInfo.setCustomRingtone(list);
                    DataModel.getInstance().getUserHelper().save(userInfo);
                    updateDevice(model);
                    finish();
                }, throwable -> {
                    hideLoading();
                    showToast(getString(R.string.ringtone_save_failure));
                }));
    }

    /** A changed tone that the tag already plays is written to the tag at once. */
    private void updateDevice(RingtoneModel model) {
        // The object id comes from the intent; if no device is known for it, the tag is left
        // unchanged.
        BleDevice device = BluetoothHelper.getInstance().getObject(getIntent().getStringExtra(EXTRA_SFOBJECT_ID));
        ExtendedAttributesModel attributes = device == null ? null
                : device.getSfObject().getObjectProfile().getExtendedAttributes();
        if (attributes != null && attributes.getSelectedRingtoneId() == model.getId()) {
            device.setRingtone(model.getTone());
        }
    }

    /** One more than the highest id in use, so a custom tone never takes a default tone's id. */
    private static int newId(List<RingtoneModel> custom) {
        // Example: if the highest default id is 5 and the custom ids are 6 and 9, the new id is
        // 10.
        int max = 0;
        for (RingtoneModel m : DataModel.getInstance().getExternalUtils().getDefaultRingtoneList()) {
            max = Math.max(max, m.getId());
        }
        for (RingtoneModel m : custom) {
            max = Math.max(max, m.getId());
        }
        return max + 1;
    }
}
