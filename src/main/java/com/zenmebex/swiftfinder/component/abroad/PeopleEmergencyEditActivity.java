/*
 * Lets the user edit a person's emergency contacts as rows of name, country calling code and phone
 * number, then saves the whole list to the server. open packs the person id and the current
 * contacts into the Intent, and initView reads them back into MyAdapter. Adding a row, deleting
 * one, picking a code and editing a name each end in checkSave, which enables the Done button only
 * while every row has a name. Done sends every row through emergencyUpdate. On success it posts
 * the server's list as a ContactListValue event and closes the screen.
 */
package com.zenmebex.swiftfinder.component.abroad;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.request.EmergencyUpdateParam.EmergencyContactListBean;
import com.zenmebex.base_model.util.SosReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.manager.EmergencyCountryManager;
import com.zenmebex.swiftfinder.event.ContactListValue;
import com.zenmebex.swiftfinder.model.EmergencyCountryModel;
import com.zenmebex.swiftfinder.util.ItemDividerDecoration;
import com.zenmebex.swiftfinder.util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import android.support.v4.content.ContextCompat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeopleEmergencyEditActivity extends BaseActivity {
    private static final String TAG = "PeopleEmergencyEditActivity";
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;
    @BindView(R.id.view_line)
    View view_line;
    private MyAdapter mAdapter;
    private DefaultNavBar builder;
    /**
     * Id of the person whose contacts are edited; it is passed unchanged into the update request.
     */
    private String peopleId;
    /**
     * Country list behind the code picker. Picker positions index straight into it, so it must be
     * loaded before changeItem runs.
     */
    private List<EmergencyCountryModel> emergencyCountryModels;

    @Override
    protected void initTitle() {
        // The bar is kept in builder because checkSave later switches whether the Done text can be
        // clicked.
        builder = new DefaultNavBar.Builder(this).setLeftHtml("&#xe911;")
                .setTitle(getString(R.string.emergency_contact_title))
                .setRightText(getString(R.string.done))
                .setRightTextColors(ContextCompat.getColor(this, R.color.text_color1),
                        ContextCompat.getColor(this, R.color.text_color7)).setRightClickListener(v -> {
                    updateEmergencyList();
                }).build();
    }

    @Override
    protected void initView() {
        // The adapter must exist before setNewData below, so it is set up first.
        initAdapter();
        peopleId = getIntent().getStringExtra("peopleId");
        ArrayList<EmergencyContactListBean> list =
                getIntent().getParcelableArrayListExtra("data");
        // view_line is hidden when there are no contacts; checkSave applies the same rule after
        // each change.
        if (list == null || list.size() == 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        // The rows edited here are the beans from the Intent, so typing changes those beans in
        // place.
        mAdapter.setNewData(list);
    }

    @Override
    protected void initData() {
        emergencyCountryModels = EmergencyCountryManager.getInstance().getCountries();
    }

    @OnClick(R.id.ll_add)
    public void onAddClick() {
        // A new row has code "1", a random id prefixed EmergencyContact_ and no name, so the
        // checkSave call that follows disables Done until a name is typed.
        EmergencyContactListBean bean = new EmergencyContactListBean();
        bean.setCountry("1");
        bean.setId("EmergencyContact_" + UUID.randomUUID().toString());
        mAdapter.addData(bean);
        checkSave();
    }

    private void initAdapter() {
        rvPeople.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPeople.addItemDecoration(new ItemDividerDecoration(getApplicationContext()));
        mAdapter = new MyAdapter(R.layout.item_emergency_edit, new ArrayList<>());
        mAdapter.bindToRecyclerView(rvPeople);
        // The child click ids are registered per row in convert. The iv_selected icon deletes the
        // row, and the arrow opens the code picker.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_selected) {
                deleteItem(position);
            } else if (view.getId() == R.id.iv_right_arrow) {
                changeItem(position);
            }
        });
    }

    private void deleteItem(int position) {
        // Removing a row can re-enable Done, for example when the only unnamed row is deleted.
        mAdapter.remove(position);
        checkSave();
    }

    private void changeItem(int position) {
        // The keyboard is hidden first so it does not cover the picker.
        KeyboardUtils.hideKeyboard(PeopleEmergencyEditActivity.this);
        OptionsPickerView pvOptions =
                new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                    // 返回的分别是三个级别的选中位置
                    mAdapter.getItem(position).setCountry(
                            emergencyCountryModels.get(options1).getTel());
                    mAdapter.notifyItemChanged(position);
                    checkSave();
                }).build();
        // Only the first column is filled; the other two are null.
        pvOptions.setPicker(emergencyCountryModels, null, null);
        // Looks for the row's current code. Only the first match is used, and pvOptions.setSelectOptions is not
        // called when nothing matches.
        for (int i = 0; i < emergencyCountryModels.size(); i++) {
            if (TextUtils.equals(emergencyCountryModels.get(i).getTel(),
                    mAdapter.getItem(position).getCountry())) {
                pvOptions.setSelectOptions(i);
                break;
            }
        }
        pvOptions.show();
    }

    private void updateEmergencyList() {
        this.showLoading();
        // Every row is sent along with peopleId, including rows that were just added. The call
        // runs on the io scheduler, and the result is handled on the main thread.
        List<EmergencyContactListBean> data = mAdapter.getData();
        HttpHelper.getApiService().emergencyUpdate(
                SosReqParamUtil.emergencyUpdate(data, peopleId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    hideLoading();
                    if (response.success()) {
                        // On success the list returned by the server is posted, not the local
                        // rows, so the previous screen redraws from it; then this screen closes.
                        EventBus.getDefault().post(
                                new ContactListValue(response.getEmergencyContactList()));
                        finish();
                    } else {
                        // On a failed response or an error, the loading indicator is hidden and
                        // the problem is logged. The screen stays open and the edits are kept.
                        XlogHelper.logError(TAG, "update account failed " + response.getErrorMsg());
                    }
                }, throwable -> {
                    hideLoading();
                    XlogHelper.logException(TAG, throwable);
                });
    }

    private void checkSave() {
        // Done is enabled first and turned off at the first row with an empty name, so an empty
        // list leaves it enabled. With rows named "A" and "", Done ends disabled.
        builder.setRightClickable(true);
        List<EmergencyContactListBean> data = mAdapter.getData();
        for (EmergencyContactListBean bean : data) {
            if (TextUtils.isEmpty(bean.getName())) {
                builder.setRightClickable(false);
                break;
            }
        }
        if (data == null || data.size() == 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_emergency_people_edit;
    }


    /**
     * Binds each EmergencyContactListBean to an editable row and writes typed text straight back
     * into that bean.
     */
    public class MyAdapter extends BaseQuickAdapter<EmergencyContactListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EmergencyContactListBean item) {
            // These are the ids that the child click listener in initAdapter tells apart.
            helper.addOnClickListener(R.id.iv_selected);
            helper.addOnClickListener(R.id.iv_right_arrow);
            // A recycled row still carries the watchers of the bean it showed before. Removing
            // them before the setText calls keeps that text from being written into the old bean.
            removeOldWatcher((EditText) helper.getView(R.id.et_name));
            removeOldWatcher((EditText) helper.getView(R.id.et_phone_num));
            helper.setText(R.id.et_name, item.getName());
            helper.setText(R.id.et_phone_num, item.getPhone());
            // The code is shown with a plus sign, so a stored "1" reads "+1".
            helper.setText(R.id.tv_profix, "+" + item.getCountry());
            EditText et_name = (EditText)helper.getView(R.id.et_name);
            TextWatcher nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // item is the bean for this binding. Each name change updates it and runs
                    // checkSave again.
                    item.setName(s.toString());
                    checkSave();
                }
            };
            et_name.addTextChangedListener(nameWatcher);
            // The watcher is stored under the et_name tag key so removeOldWatcher can find it on
            // the next bind.
            et_name.setTag(R.id.et_name, nameWatcher);
            EditText et_phone_num = (EditText)helper.getView(R.id.et_phone_num);
            TextWatcher phoneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Phone changes only update the bean; checkSave is not run because only names
                    // decide whether Done is enabled.
                    item.setPhone(s.toString());
                }
            };
            et_phone_num.addTextChangedListener(phoneWatcher);
            // Both fields use the et_name id as their tag key, which is the key removeOldWatcher
            // reads.
            et_phone_num.setTag(R.id.et_name, phoneWatcher);
        }

        private void removeOldWatcher(EditText editText) {
            // Anything under that key that is not a TextWatcher, including no tag at all, is left
            // alone.
            Object old = editText.getTag(R.id.et_name);
            if (old instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) old);
            }
        }
    }

    /**
     * The extra keys "peopleId" and "data" must match the ones read in initView.
     */
    public static void open(Context context, String peopleId,
            ArrayList<EmergencyContactListBean> data) {
        Intent intent = new Intent(context, PeopleEmergencyEditActivity.class);
        intent.putExtra("peopleId", peopleId);
        intent.putParcelableArrayListExtra("data", data);
        context.startActivity(intent);
    }
}
