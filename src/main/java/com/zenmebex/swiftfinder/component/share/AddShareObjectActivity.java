/*
 * Adds an object that another account has shared, using a verification code the user types in. The
 * code view turns the Done button on only while a full code is entered, and it stores that code in
 * mVCodeString. The Done click sends the code through crossExecute. The reply picks which dialog
 * to show and, on success, posts an event naming the object's kind. Every outcome goes through
 * showResponseDialog, which decides what the OK button does from its error flag and its title.
 */
package com.zenmebex.swiftfinder.component.share;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.swiftfinder.event.TextValue;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.RxSchedulers;
import com.zenmebex.swiftfinder.view.VerificationCodeView;

import org.greenrobot.eventbus.EventBus;

public class AddShareObjectActivity extends BaseTutorialsActivity implements View.OnCreateContextMenuListener {
    private static final String TAG = "AddShareObjectActivity";
    @BindView(R.id.v_code)
    VerificationCodeView vCode;
    @BindView(R.id.tv_done)
    TextView  tvDone;
    @BindView(R.id.tv_tips)
    TextView  tvTips;
    /**
     * Holds the last full code reported by the code view. It stays null until the user first
     * completes a code, and Done stays disabled until then.
     */
    private   String           mVCodeString;

    public static void open(Context context) {
        Intent i = new Intent(context, AddShareObjectActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_object_share_add;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.add_shared_object))
                                       .setLeftHtml("&#xe911;")
                                       .setLeftClickListener(v -> {
                                           finish();
                                       })
                                       .build();
    }

    @Override
    protected void initView() {
        // Done stays off until onComplete supplies a full code, so the request never goes out
        // before a code has been entered.
        tvDone.setEnabled(false);
        vCode.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String code) {
                mVCodeString = code;
                tvDone.setEnabled(true);
            }

            @Override
            public void onTextChange(String s) {
                // Deleting one character from a full code turns Done off again. For example, if
                // getmEtNumber() returns 6, a 5-character text disables it until onComplete fires
                // again.
                if (s.length() == vCode.getmEtNumber() - 1) {
                    tvDone.setEnabled(false);
                }
            }
        });
        // The tip string holds HTML markup, so it is parsed into styled text before display.
        Spanned t = Html.fromHtml(getString((R.string.add_object_desc)));
        tvTips.setText(t);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_done)
    public void onDoneClick() {
        EventTracker.trackEvent("click_status", TAG, "done");
        // Each path below (success, failed status, error) removes the loading indicator with
        // hideLoading.
        showLoading();
        HttpHelper.getApiService()
                  .crossExecute(ReqParamUtil.getCrossExecuteParam(mVCodeString))
                  .compose(RxSchedulers.applySchedulers())
                  .subscribe(crossExecuteResponse -> {
                      // On success with a null or empty object list, only the loading indicator is
                      // removed: no dialog is shown and no event is posted.
                      if (crossExecuteResponse.success()) {
                          crossExecuteResponse.doNext();
                          if (crossExecuteResponse.getSfObjectList() == null || crossExecuteResponse
                                  .getSfObjectList()
                                  .size() == 0) {
                              hideLoading();
                              return;
                          }
                          // The success dialog names only the first returned object. It uses the
                          // info title, which makes its OK button open MainActivity.
                          showResponseDialog(getString(R.string.info), getString(R.string.share_success,
                                  crossExecuteResponse
                                  .getSfObjectList()
                                  .get(0)
                                  .getName
                                          ()), false);
                          int objectType = crossExecuteResponse.getSfObjectList().get(0).getType();
                          String value = "";
                          // Type 1 maps to "device_tag" and type 2 to "device_car"; any other type
                          // posts an empty string.
                          if (objectType == 1) {
                              value = "device_tag";
                          } else if (objectType == 2) {
                              value = "device_car";
                          }
                          EventBus.getDefault().post(new TextValue(value));
                      } else {
                          // Status -10 shows the expired-code message, and -20 shows the
                          // already-yours message with the object name. Any other failing status
                          // shows nothing. Both dialogs pass isError false with the error title,
                          // so OK only closes them.
                          if (crossExecuteResponse.getStatusCode() == -10) {
                              showResponseDialog(getString(R.string.error_title), getString(R.string.v_code_expired),
                                      false);
                          } else if (crossExecuteResponse.getStatusCode() == -20) {
                              showResponseDialog(getString(R.string.error_title),
                                      getString(R.string.share_obejct_already_belonged_to_you,
                                              crossExecuteResponse.getObjectName()), false);
                          }
                      }
                      hideLoading();
                  }, throwable -> {
                      // A request or parsing error shows the only dialog with isError true, which
                      // gets a Cancel button and an OK that hands off to AppUtil.showError.
                      XlogHelper.logError(TAG, "add share object error " + throwable.toString());
                      hideLoading();
                      showResponseDialog(getString(R.string.error_title), getString(R.string.share_object_error),
                              true);
                  });
    }

    private void showResponseDialog(String title, String message, final boolean isError) {
        // A screen that is already gone shows no dialog.
        if (isDestroyed()) {
            return;
        }
        // OK behaviour depends on both arguments: isError routes to the error helper, while a
        // non-error dialog whose title equals the info string opens MainActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.okay, (dialog, which) -> {
            if (isError) {
                AppUtil.showError(AddShareObjectActivity.this, "", "add share object");
            } else if (TextUtils.equals(title, getString(R.string.info))) {
                MainActivity.open(AddShareObjectActivity.this);
            }
        });
        if (isError) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        builder.show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }
}
