/*
 * Shows and edits the driving settings. A locally cached bean fills the screen first, then a
 * server query replaces it. The user's edits to auto-tracking, country, custom rate and report
 * email all go into the one shared settingModel. Pressing Done copies the switch state, the
 * device's current time-zone offset and the chosen report email into the model and uploads it, and
 * the screen closes only when the server reports success. Custom rates are held per metre and
 * shown per kilometre or per mile, where distance unit 2 means miles and any other value means
 * kilometres.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.DriveSettingsBean;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.dialog.EmailInputDialog;
import com.zenmebex.swiftfinder.dialog.TagInputDialog;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DriveSettingsActivity extends BaseActivity {

    private static final String TAG = "DriveSettingsActivity";
    @BindView(R.id.sc_auto_track)
    SwitchCompat scAutoTrack;
    @BindView(R.id.rl_auto_track)
    RelativeLayout rlAutoTrack;
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.rl_currency)
    RelativeLayout rlCurrency;
    @BindView(R.id.rl_custom_rates)
    RelativeLayout rlCustomRates;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_custom_rates)
    TextView tvCustomRates;

    @BindView(R.id.tv_email)
    TextView tvReportEmail;
    /**
     * Holds the settings being edited. It is replaced whole by the server copy when the query
     * succeeds, so edits made before that reply arrives are overwritten by the server values.
     */
    private DriveSettingsBean settingModel;
    /**
     * The email sent with the next upload. It stays null when there is neither a stored report
     * email nor an account email that passes the validity check.
     */
    private String mReportEmail;

    @Override
    protected int getContentView() {
        return R.layout.activity_drive_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.driving_setting))
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .setRightText(getString(R.string.done))
                .setRightClickListener(v -> {
                    // Nothing closes the screen here; it finishes only from the upload's success
                    // callback.
                    reqSetDriveSettings();
                }).build();
    }

    @Override
    protected void initData() {
        // The cached copy is drawn at once, so the screen is filled while the server query is
        // still running.
        settingModel = DataModel.getInstance().getUserHelper().getDriveSetting();
        initUI(settingModel);
        reqGetDriveSettings();

        // The listener is attached after the first initUI, so drawing the cached state does not
        // fire it.
        scAutoTrack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Redraws from the server have already put the same value into the model, so only a
            // real change is logged.
            if (isChecked != (settingModel.getAutoTrack() == 1)) {
                EventTracker.trackEvent("drive", TAG, "autoTrack", isChecked);
            }
            settingModel.setAutoTrack(isChecked ? 1 : 0);
        });
    }

    private void reqGetDriveSettings() {
        showLoading();
        // Reading and saving both use the same driveSettings call; only the request parameters
        // built by ReqParamUtil differ.
        HttpHelper.getApiService().driveSettings(ReqParamUtil.queryDriveSettings())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resp -> {
                    hideLoading();
                    if (resp.success()) {
                        resp.donext();
                        // On success the server bean replaces the model and the screen is redrawn
                        // from it. On failure or error the cached values stay on screen and the
                        // problem is only logged.
                        settingModel = resp.getDriveSettings();
                        initUI(settingModel);
                    }else {
                        XlogHelper.logError(TAG,"query drive settings failed "+resp.getErrorMsg());
                    }
                }, e -> {
                    hideLoading();
                    XlogHelper.logError(TAG,"query drive settings throwable "+e.toString());

                });
    }

    private void reqSetDriveSettings() {
        // The auto-track flag is set from the switch state at upload time, whatever the listener
        // last wrote.
        settingModel.setAutoTrack(scAutoTrack.isChecked() ? 1 : 0);
        TimeZone tz = TimeZone.getDefault();
        GregorianCalendar cal = new GregorianCalendar(tz);
        // getOffset returns the raw offset plus any daylight saving in force now, in milliseconds.
        // For example, a zone at UTC+8 without daylight saving gives 28800000, and UTC-5 gives
        // -18000000.
        int offset = tz.getOffset(cal.getTimeInMillis());
        settingModel.setTimezone(offset);
        settingModel.setReportEmail(mReportEmail);
        showLoading();
        HttpHelper.getApiService().driveSettings(ReqParamUtil.uploadDriveSettings(settingModel))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resp -> {
                    hideLoading();
                    if (resp.success()) {
                        resp.donext();
                        // On a failed response or error the screen stays open and only a log line
                        // records it, so Done can be pressed again.
                        finish();
                    } else {
                        XlogHelper.logError(TAG,"set drive settings failed "+resp.getErrorMsg());
                    }
                }, e -> {
                    hideLoading();
                    XlogHelper.logError(TAG,"set drive settings throwable "+e.toString());
                });
    }

    /**
     * Fills every control from the given bean. Country codes 0, 1 and 2 set a currency label; any
     * other code leaves the label unchanged. The report email comes from the stored value, or else
     * from the account email if isValidEmail accepts it. If neither applies, both mReportEmail and
     * the label keep their previous values.
     */
    private void initUI(DriveSettingsBean settings) {
        scAutoTrack.setChecked(settings.getAutoTrack() == 1);
        switch (settings.getCountryCode()) {
            case 0:
                tvCurrency.setText(R.string.dollar);
                break;
            case 1:
                tvCurrency.setText("\u52a0\u5143");
                break;
            case 2:
                tvCurrency.setText(R.string.rmb);
                break;
            default:
                break;
        }
        // The distance unit is read at the moment this runs, so a unit changed elsewhere shows up
        // the next time the screen is drawn.
        tvCustomRates.setText(dbRateToShowRate(settings.getBizRates(), DataModel.getInstance().getUserHelper().getDistanceUnit()));
        String reportEmail = DataModel.getInstance().getUserHelper().getReportEmail();
        if (TextUtils.isEmpty(reportEmail)) {
            String userEmail = DataModel.getInstance().getUserHelper().getUserExtendedAttributesModel().getUserEmail();
            if (!TextUtils.isEmpty(userEmail) && AppUtil.isValidEmail(userEmail)) {
                mReportEmail = userEmail;
                tvReportEmail.setText(mReportEmail);
            }
        } else {
            mReportEmail = reportEmail;
            tvReportEmail.setText(mReportEmail);
        }
    }

    @OnClick(R.id.rl_country)
    public void onCountryClick() {
        EventTracker.trackEvent("drive", TAG, "changeCountry");
        String[] items = {getString(R.string.united_states)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_country)
                .setItems(items, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            // Code 0 is the same code initUI shows with the dollar label.
                            settingModel.setCountryCode(0);
                            tvCurrency.setText(getString(R.string.dollar));
                            break;
                        case 1:
                            settingModel.setCountryCode(2);
                            tvCurrency.setText(getString(R.string.rmb));
                            break;
                        case 2:
                            settingModel.setCountryCode(1);
                            tvCurrency.setText("\u52a0\u5143");
                            break;
                        default:
                            break;
                    }
                }).show();
    }

    @OnClick(R.id.rl_custom_rates)
    public void onDistanceClick() {
        EventTracker.trackEvent("drive", TAG, "changeCustomRates");
        TagInputDialog tagInputDialog = TagInputDialog
                .newInstance(getString(R.string.custom_rate));
        tagInputDialog.show(getFragmentManager(), "custom rates");
        tagInputDialog.setHintText(getString(R.string.rate));
        // A numeric keypad that also offers a decimal point.
        tagInputDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tagInputDialog.setSureListener(s -> {
            // The typed rate is per the current display unit and is converted to a per-metre value
            // before it is stored. Text that is no number, such as "" or ".", changes nothing.
            double rate;
            try {
                rate = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return;
            }
            // The rate is converted using the unit read at confirm time. For example, typing 0.5
            // while kilometres are in use stores 0.5 / 1000 = 0.0005 per metre.
            settingModel.setBizRates(showRateToDBRate(rate, DataModel.getInstance().getUserHelper().getDistanceUnit()));
            // The label shows the text exactly as typed, not reformatted to two decimals, followed
            // by the unit suffix. The suffix test is != 2, so it agrees with dbRateToShowRate.
            tvCustomRates.setText(s + (DataModel.getInstance().getUserHelper().getDistanceUnit() != 2 ? getResources().getString(R.string.drive_settings_kilometers) : getResources().getString(R.string.drive_settings_miles)));
        });

    }

    @OnClick(R.id.rl_email)
    public void onEmailClick() {
        EventTracker.trackEvent("drive", TAG, "changeEmail");
        EmailInputDialog emailInputDialog = EmailInputDialog
                .newInstance(getString(R.string.fui_email_hint));
        emailInputDialog.show(getFragmentManager(), "email dialog");
        emailInputDialog.setListener(new EmailInputDialog.InputListener() {
            @Override
            public void onSureClickListener(String inputData) {
                // The email is only kept here; it reaches the server with the next Done upload.
                mReportEmail = inputData;
                tvReportEmail.setText(inputData);
            }

            @Override
            public void onErrorListener() {
                // Called when the dialog rejects the input; the previous email stays as it was.
                showToast(getString(R.string.fui_invalid_email_address));
            }
        });

    }

    /**
     * Turns a per-metre rate into two-decimal text with a unit suffix. For example, 0.0005 × 1000
     * shows as "0.50" per kilometre, and 0.0005 × 1609.34 = 0.80467 shows as "0.80" per mile.
     */
    public String dbRateToShowRate(double dbRate, int unit) {
        String showRate = null;
        if (unit == 2) {
            double rate = dbRate * 1609.34;
            showRate = String.format("%.2f", rate) + getResources().getString(R.string.drive_settings_miles);
        } else {
            double rate = dbRate * 1000;
            showRate = String.format("%.2f", rate) + getResources().getString(R.string.drive_settings_kilometers);
        }
        return showRate;
    }

    /**
     * Reverses dbRateToShowRate by dividing by 1609.34 when the unit is 2, and by 1000 otherwise.
     * For example, 0.80 per mile becomes about 0.000497 per metre.
     */
    public double showRateToDBRate(double showRate, int unit) {
        double dbRate = 0;
        if (unit == 2) {
            dbRate = showRate / 1609.34;
        } else {
            dbRate = showRate / 1000;
        }
        return dbRate;
    }

}
