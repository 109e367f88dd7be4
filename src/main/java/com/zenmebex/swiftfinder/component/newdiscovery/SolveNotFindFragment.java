/*
 * Offers a fallback when no device is found: tapping the card opens an email chooser with the
 * app's current log file attached. The attachment is shared through FileProvider, and the subject
 * includes the app version.
 */
package com.zenmebex.swiftfinder.component.newdiscovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.io.File;

public class SolveNotFindFragment extends BaseFragment {
    @BindView(R.id.cv)
    CardView cv;
    Unbinder unbinder;
    private static final String TAG = "SolveNotFindFragment";

    public static SolveNotFindFragment newInstance() {
        return new SolveNotFindFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_solve_not_find, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @OnClick(R.id.cv)
    public void onCvClick() {
        EventTracker.trackEvent("click_status", "SolveNotFindFragment", "sendEmail");
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The log file is looked up under filesDir/xlog with the name from AppUtil.getLogFileName.
        // getUriForFile throws IllegalArgumentException if that path lies outside the directories
        // the provider exposes.
        File f = new File(getContext().getFilesDir() + File.separator + "xlog", AppUtil.getLogFileName());
        // The authority comes from a string resource and must match the FileProvider declared for
        // the app.
        Uri u = FileProvider.getUriForFile(
                getContext(), getContext().getString(R.string.file_authority), f);
        // The email MIME type steers the chooser toward mail apps.
        intent.setType("vnd.android.cursor.dir/email");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        intent.putExtra(Intent.EXTRA_STREAM, u);
        // The subject format receives a fixed version prefix followed by the app's version name.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.fail_to_discover_device, "5.8.1 " + AppUtil.getVersionName(getContext())));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.fail_to_discover_decice_email_content));
        // Wrapping the intent in a chooser lets the user pick the mail app on every send.
        startActivity(Intent.createChooser(intent, getString(R.string.send_email_title)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }
}
