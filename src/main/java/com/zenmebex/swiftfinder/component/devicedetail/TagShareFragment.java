/*
 * Lists the accounts a tag is shared with (for its owner) or the owner accounts it comes from (for
 * a sharee), and lets the owner remove a sharee or open the screen to add one. initView reads the
 * stored profile, picks the list, sets view visibility and builds a new adapter. It runs at view
 * creation, after a successful unshare and on every QueryObjectEvent. queryObject asks the server
 * for fresh object data whenever the fragment becomes visible or resumes, except on the first such
 * call, and passes a successful response to doNext.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.AccountListBean;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.event.QueryObjectEvent;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.share.SharedAdapter;
import com.zenmebex.swiftfinder.component.share.TagShareActivity;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TagShareFragment extends BaseFragment implements EventBusAware {
    private static final String TAG = "TagShareFragment";
    @BindView(R.id.ll_recyclerview_holder)
    RelativeLayout llRecyclerviewHolder;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_add_share)
    ImageView ivAddShare;
    @BindView(R.id.rv_shared_name)
    RecyclerView rvSharedName;
    @BindView(R.id.tv_share_object)
    TextView tvShareObject;
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;
    private String mDeviceId;
    /**
     * Both lists are reloaded from the profile on every initView. unShare edits sharedAccountList
     * in place.
     */
    private List<AccountListBean> sharedAccountList, ownerAccountList;
    private SharedAdapter mAdapter;
    private SFObjectProfile sfObjectProfile;

    public static TagShareFragment newInstance(String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        TagShareFragment fragment = new TagShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_tag, container, false);
        // Read before initView, which needs the id to load the profile.
        mDeviceId = getArguments().getString("device_id");
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Set false by the first setUserVisibleHint(true) or resumeView call, and queryObject returns
     * early while it is true, so the first of those calls sends no request. For example, if
     * resumeView comes first, no query is sent and the flag becomes false; a later
     * setUserVisibleHint(true) then sends one.
     */
    private boolean isFirstInit = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            queryObject();
            isFirstInit = false;
        }
    }

    @Override
    protected void resumeView() {
        super.resumeView();
        queryObject();
        isFirstInit = false;
    }

    private void initView() {
        // Reassigned on each call, so the adapter and dialog always use the latest stored profile.
        sfObjectProfile = DataModel.getInstance().getSfObjectHelper().getSFObjectById(mDeviceId);
        sharedAccountList = sfObjectProfile.getShared_account_list();
        ownerAccountList = sfObjectProfile.getOwner_account_list();
        // Null lists become empty ones so that isEmpty and the adapter can use them. The empty
        // list is not written back to the profile.
        if (sharedAccountList == null) {
            sharedAccountList = new ArrayList<>();
        }
        if (ownerAccountList == null) {
            ownerAccountList = new ArrayList<>();
        }
        boolean isSharee = sfObjectProfile.isSharee();
        // For a sharee, the holder is hidden when the owner list is non-empty; otherwise it keeps
        // its previous visibility. For an owner, the holder is visible exactly when the shared
        // list is empty.
        if (isSharee) {
            tvShareTitle.setText(R.string.share_owner);
            ivAddShare.setVisibility(View.GONE);
            if (!ownerAccountList.isEmpty()) {
                llRecyclerviewHolder.setVisibility(View.GONE);
            }
        } else {
            ivAddShare.setVisibility(View.VISIBLE);
            if (!sharedAccountList.isEmpty()) {
                llRecyclerviewHolder.setVisibility(View.GONE);
            } else {
                llRecyclerviewHolder.setVisibility(View.VISIBLE);
            }
        }

        // The second argument tells the adapter which kind of list it holds.
        mAdapter = new SharedAdapter(isSharee ? ownerAccountList : sharedAccountList, isSharee);

        mAdapter.setOnItemClickListener(position -> {
            // The message names the object and the account at position in sharedAccountList. Only
            // the positive button calls unShare; cancel just dismisses the dialog.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.reminder)
                    .setMessage(getString(R.string.delete_sharee_reminder,
                            sfObjectProfile.getObjectName(),
                            sharedAccountList.get(position).getName()))
                    .setPositiveButton(R.string.okay, (dialog, which) -> unShare(position))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        });

        rvSharedName.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSharedName.setAdapter(mAdapter);
    }

    /**
     * Sends a cross-delete for the single account at position. On success it removes that entry
     * locally, stores the list back on the profile and redraws. On error the list stays unchanged,
     * and the failure is only logged.
     */
    private void unShare(int position) {
        EventTracker.trackEvent("click_status",TAG,"unshare");
        List<String> userIds = new ArrayList<>();
        userIds.add(sharedAccountList.get(position).getId());
        showProgressDialog();
        HttpHelper.getApiService().crossDelete(ReqParamUtil.getCrossDeleteParam(mDeviceId, userIds))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    // The progress dialog is dismissed on both paths before anything else, so a
                    // failed or rejected call does not leave it showing.
                    dismissProgressDialog();
                    if (response.success()) {
                        sharedAccountList.remove(position);
                        sfObjectProfile.setShared_account_list(sharedAccountList);
                        // The response can arrive after onDestroyView has nulled the bound views,
                        // which initView would touch, so the redraw is skipped when there is no
                        // view.
                        if (getView() != null) {
                            initView();
                        }
                    }
                }, e -> {
                    dismissProgressDialog();
                    XlogHelper.logError(TAG, "unShare failed " + e.toString());
                });
    }

    private void queryObject() {
        // Skips the very first visibility or resume call; see isFirstInit.
        if (isFirstInit) {
            return;
        }
        HttpHelper.getApiService().queryObject(ReqParamUtil.getQueryObjectParam(mDeviceId))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(response -> {
                if (response.success()) {
                    // A failed response is only logged, and nothing is redrawn.
                    response.doNext();
                } else {
                    XlogHelper.logError(TAG, "query failed " + response.getErrorMsg());
                }
            }, e -> {
                XlogHelper.logError(TAG, "query failed " + e.toString());
            });
    }

    /**
     * Both the share text and the add icon open the same screen for this device.
     */
    @OnClick({R.id.tv_share_object, R.id.iv_add_share})
    public void onShareClick() {
        EventTracker.trackEvent("click_status",TAG,"addShare");
        TagShareActivity.open(getActivity(), mDeviceId);
    }

    /**
     * Rebuilds the list and adapter from the stored profile on any QueryObjectEvent; it does not
     * check which device the event concerns.
     */
    @Subscribe
    public void onQueryObjectEvent(QueryObjectEvent event) {
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is why the late redraw in unShare checks getView first.
        unbinder.unbind();
    }
}
