/*
 * Collects a support report in two ways. The device and issue arrive as ChoiceEvents from
 * ChoiceActivity, while the reply address and description are read from the fields only when send
 * runs. The images list is shared with the adapter and changed in place: picks are added in
 * onActivityResult, and the whole list is swapped when the photo viewer reports deletions. send
 * validates the report, builds the e-mail intent with buildMail and closes the form only when
 * every check passes.
 */
package com.zenmebex.swiftfinder.component.helpcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.HelpCenterModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.util.AppUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * The help-center form: the user picks the device and the issue (ChoiceActivity), gives a reply
 * address and a description, attaches up to three screenshots, and sends it all to support as an
 * e-mail.
 */
public class ContactUsActivity extends BaseActivity implements EventBusAware {
    static final String FEEDBACK_EMAIL = "feedback@support.example";
    /**
     * Request code of the image pick; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_IMAGE = 0x12;
    /**
     * Once three screenshots are attached, further picks return normally but are dropped in
     * onActivityResult.
     */
    private static final int MAX_IMAGES = 3;

    private TextView tvDevice;
    private TextView tvIssue;
    private EditText etReplyMail;
    private EditText etDetail;

    private final HelpCenterModel model = new HelpCenterModel();
    private final ArrayList<Uri> images = new ArrayList<>();
    private IssueImageAdapter adapter;

    public static void open(Context context) {
        context.startActivity(new Intent(context, ContactUsActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.contact_us))
                .setLeftHtml("&#xe911;")
                .setRightText(getString(R.string.contact_us_send))
                .setLeftClickListener(v -> finish())
                .setRightClickListener(v -> send())
                .build();
    }

    @Override
    protected void initView() {
        tvDevice = findViewById(R.id.tv_device);
        tvIssue = findViewById(R.id.tv_issue);
        etReplyMail = findViewById(R.id.et_reply_mail);
        etDetail = findViewById(R.id.et_detail);
        tvDevice.setOnClickListener(v -> ChoiceActivity.open(this, ChoiceActivity.CHOICE_DEVICE));
        tvIssue.setOnClickListener(v -> ChoiceActivity.open(this, ChoiceActivity.CHOICE_ISSUE));
        RecyclerView rvImages = findViewById(R.id.rv_images);
        adapter = new IssueImageAdapter(this, images);
        // The viewer gets a copy, so its deletions come back only through DeleteImagesEvent.
        adapter.setOnImageClickListener(position -> IssuePhotoViewActivity.open(this, new ArrayList<>(images), position));
        adapter.setOnAddImageClickListener(() -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE));
        rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvImages.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Pre-fills the profile's address; the user may edit it, and send reads the field at send
        // time.
        etReplyMail.setText(DataModel.getInstance().getUserHelper()
                .getUserExtendedAttributesModel().getUserEmail());
    }

    @Subscribe
    public void onChoice(ChoiceEvent event) {
        // Any choice type other than CHOICE_DEVICE is taken as the issue.
        if (event.getChoiceType() == ChoiceEvent.CHOICE_DEVICE) {
            model.setDevice(event.getIssue());
            tvDevice.setText(event.getIssue());
        } else {
            model.setIssue(event.getIssue());
            tvIssue.setText(event.getIssue());
        }
    }

    /** The photo viewer reports which screenshots are left after deleting some. */
    @Subscribe
    public void onImagesDeleted(DeleteImagesEvent event) {
        // Refills the same list rather than assigning a new one, so the adapter and send keep
        // seeing this one instance.
        images.clear();
        images.addAll(event.getImageUris());
        adapter.setImageUris(images);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, results without a URI and picks beyond MAX_IMAGES are ignored. With
        // three images, a fourth pick leaves the list unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null
                && images.size() < MAX_IMAGES) {
            images.add(data.getData());
            adapter.setImageUris(images);
        }
    }

    private void send() {
        model.setReplyMail(etReplyMail.getText().toString().trim());
        model.setDetail(etDetail.getText().toString().trim());
        model.setScreenShots(images);
        // Checks run in this order, and only the first failure is shown. For example, a missing
        // issue hides an invalid address until the issue is chosen.
        if (TextUtils.isEmpty(model.getDevice()) || TextUtils.isEmpty(model.getIssue())) {
            showToast(getString(R.string.contact_us_choose));
        } else if (!AppUtil.isValidEmail(model.getReplyMail())) {
            showToast(getString(R.string.fui_invalid_email_address));
        } else if (TextUtils.isEmpty(model.getDetail())) {
            showToast(getString(R.string.contact_us_no_detail));
        } else {
            startActivity(Intent.createChooser(buildMail(model), getString(R.string.send_email_title)));
            // The form closes as soon as the chooser starts, whatever the user then does in the
            // mail app.
            finish();
        }
    }

    /**
     * For detail "App crashes", device "Phone" and issue "Login", the body is the detail, a blank
     * line, "Phone / Login", a "Reply to:" line with the address, then the app name, Android
     * release and device model. The subject is the app name followed by ": Login".
     */
    static Intent buildMail(HelpCenterModel model) {
        String body = model.getDetail()
                + "\n\n" + model.getDevice() + " / " + model.getIssue()
                + "\nReply to: " + model.getReplyMail()
                + "\n" + AppUtil.getAppName() + ", Android " + Build.VERSION.RELEASE + ", " + Build.MODEL;
        // ACTION_SEND_MULTIPLE takes the screenshots as a URI list in EXTRA_STREAM, and the read
        // grant lets the chosen mail app open those content URIs.
        return new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{FEEDBACK_EMAIL})
                .putExtra(Intent.EXTRA_SUBJECT, AppUtil.getAppName() + ": " + model.getIssue())
                .putExtra(Intent.EXTRA_TEXT, body)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(model.getScreenShots()))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
