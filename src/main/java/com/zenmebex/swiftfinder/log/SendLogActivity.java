/*
 * Lists the .xlog files in the app's private xlog folder with one radio button per file, and
 * emails the chosen file through a share chooser when Send is tapped. The adapter records the
 * choice twice, as selectedPosition for drawing and as the activity's selectedFileName for
 * sending. Sending does nothing until a file has been chosen. The file is shared through a
 * FileProvider URI, and read permission is granted to every app that can handle the email intent.
 */
package com.zenmebex.swiftfinder.log;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.util.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendLogActivity extends BaseActivity {

    @BindView(R.id.lv_file_name)
    ListView lvFileName;
    /**
     * Set only in onItemChecked, so it stays null until a row is checked, and sendLog returns
     * early while it is null.
     */
    private String selectedFileName;
    private LogFileAdapter logAdapter;

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setTitle("Send Log").setLeftHtml("&#xe911;").setRightText("Send").setLeftClickListener(this::onCloseClick).setRightClickListener(this::onSendClick).build();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onSendClick(View view) {
        sendLog();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_log_send;
    }

    @Override
    protected void initData() {
        File folder = new File(getFilesDir() + File.separator + "xlog");
        List<File> filesPerDate = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read, which yields an
        // empty list. The order of the returned files is not guaranteed.
        File[] files = folder.listFiles();
        int folderLength = files == null ? 0 : files.length;
        for (int i = 0; i < folderLength; i++) {
            if (files[i].getName().endsWith(".xlog")) {
                filesPerDate.add(files[i]);
            }
        }
        logAdapter = new LogFileAdapter(filesPerDate);
        lvFileName.setAdapter(logAdapter);
    }

    private void sendLog() {
        if (TextUtils.isEmpty(selectedFileName))
            return;
        // Rebuilds the path from the same folder and name that initData listed.
        File logFile = new File(getFilesDir() + File.separator + "xlog", selectedFileName);
        // The authority string must match the one the FileProvider is registered under, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getString(R.string.file_authority), logFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("vnd.android.cursor.dir/email");
        // This query runs after setType, so it matches activities for the typed ACTION_SEND.
        // Each one is granted read access to the URI.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, AppUtil.getAppName() + " 5.8.1");
        intent.putExtra(Intent.EXTRA_TEXT, "android log");
        // The chooser lets the user pick the mail app, and each candidate was already granted
        // access to the URI above.
        startActivity(Intent.createChooser(intent, getString(R.string.send_email_title)));
    }

    private class LogFileAdapter extends BaseAdapter {

        private List<File> files;
        /**
         * -1 means no row is selected, so every radio button is drawn unchecked.
         */
        private int selectedPosition = -1;
        private LogFileViewHolder holder;

        public LogFileAdapter(List<File> files) {
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                holder = new LogFileViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_log_file, null);
                holder.radioButton = convertView.findViewById(R.id.rb_file_name);
                holder.fileNameView = convertView.findViewById(R.id.tv_file_name);
                convertView.setTag(holder);
            } else {
                holder = (LogFileViewHolder) convertView.getTag();
            }

            holder.fileNameView.setText(files.get(position).getName());
            // The listener is replaced on every bind so that it captures this row's current
            // position when the view is recycled. When setChecked(false) fires it, isChecked is
            // false and onItemChecked ignores it.
            holder.radioButton.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> onItemChecked(position,
                    buttonView, isChecked)
            );
            if (selectedPosition == position) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            return convertView;
        }

        /**
         * Radio buttons in separate rows are not grouped, so single selection is kept by redrawing
         * the list. Every row other than selectedPosition is then set unchecked.
         */
        private void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                selectedPosition = position;
                selectedFileName = files.get(position).getName();
                notifyDataSetChanged();
            }
        }
    }

    private static class LogFileViewHolder {
        RadioButton radioButton;
        TextView fileNameView;
    }

    @Override
    protected void initView() {
    }
}
