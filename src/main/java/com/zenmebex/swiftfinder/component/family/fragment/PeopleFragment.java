/*
 * Builds the people tab's rows from PeopleHelper's two cached lists and from default rows read out
 * of the bundled configuration.json, and turns taps on those rows into server requests.
 * onCreateView draws the cache first and then refreshes it; reqPeople runs again on swipe, on
 * RefreshPeopleList, after an invite is accepted and after a delete, and each success redraws
 * through showPeople. Taps lead to creating an invite code, entering and accepting one, opening a
 * person's neighbourhood, or the permission and delete dialog. The three requests that show a
 * progress dialog dismiss it in both their result and error callbacks.
 */
package com.zenmebex.swiftfinder.component.family.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.database.UserProfile;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.base_model.response.UserGraphResponse;
import com.zenmebex.base_model.util.PeopleReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.abroad.PermissionConfigurationActivity;
import com.zenmebex.swiftfinder.component.family.GetInviteCodeActivity;
import com.zenmebex.swiftfinder.component.family.MeDetailActivity;
import com.zenmebex.swiftfinder.component.family.NeighbourhoodActivity;
import com.zenmebex.swiftfinder.component.family.event.RefreshPeopleList;
import com.zenmebex.swiftfinder.component.family.model.DefaultPeopleModel;
import com.zenmebex.swiftfinder.component.family.model.PeopleMultiItemModel;
import com.zenmebex.swiftfinder.component.family.model.PeoplePermissionModel;
import com.zenmebex.swiftfinder.component.family.model.PeopleTypeAdapter;
import com.zenmebex.swiftfinder.component.family.model.PlacesTypeAdapter;
import com.zenmebex.swiftfinder.component.family.model.RelationshipAdapter;
import com.zenmebex.swiftfinder.component.family.model.DefaultPlacesModel;
import com.zenmebex.swiftfinder.component.family.model.RelationshipModel;
import com.zenmebex.swiftfinder.component.partner.model.ConfigurationModel;
import com.zenmebex.swiftfinder.component.partner.model.EditNameModel;
import com.zenmebex.swiftfinder.component.partner.model.EditNameTypeAdapter;
import com.zenmebex.swiftfinder.component.partner.model.ScanTypeAdapter;
import com.zenmebex.swiftfinder.component.partner.model.ScanTypeModel;
import com.zenmebex.swiftfinder.component.partner.model.SubCategoryAdapter;
import com.zenmebex.swiftfinder.component.partner.model.SubCategoryModel;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import com.google.gson.GsonBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The people tab: the user, the people they care for, and the people who care for them. The
 * lists come from the server and fill PeopleHelper; empty sections show the configured default
 * rows, which invite someone of that relationship.
 */
public class PeopleFragment extends BaseFragment implements EventBusAware {

    private static final String TAG = "PeopleFragment";

    /**
     * Everything a guardian may see; the cared-for person narrows it in the permission screen.
     */
    private static final int INVITE_PERMISSION = 0xff;

    /**
     * The relationship asked for by the "add a person" row.
     */
    private static final int CLASSIFY_OTHER = 3;

    /**
     * setRefreshing(false) is called in both reqPeople callbacks, which ends a pull-to-refresh
     * however the request ends.
     */
    private SwipeRefreshLayout swipeLayout;
    private PeopleAdapter mAdapter;
    /**
     * Null when configuration.json cannot be read or parsed; in that case no default rows are
     * added.
     */
    private ConfigurationModel mConfig;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_people, container, false);
        swipeLayout = view.findViewById(R.id.swipe_layout);
        RecyclerView rvPeople = view.findViewById(R.id.rv_people);
        rvPeople.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PeopleAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(rvPeople);
        mAdapter.setOnItemClickListener((adapter, v, position) -> onItemClick(mAdapter.getItem(position)));
        swipeLayout.setOnRefreshListener(this::reqPeople);
        // The configuration must be loaded before showPeople, which reads its default lists.
        mConfig = loadConfiguration(getContext());
        // Drawing the cached lists first keeps the tab filled while the request runs.
        showPeople();
        reqPeople();
        return view;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPeopleList(RefreshPeopleList event) {
        reqPeople();
    }

    /**
     * Loads both lists; on success they replace PeopleHelper's and the list is redrawn. A failure
     * keeps what is shown.
     */
    private void reqPeople() {
        // Both lists come from one call, so they are always replaced together.
        HttpHelper.getApiService().getListPeoples(PeopleReqParamUtil.getListPeoples())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    swipeLayout.setRefreshing(false);
                    if (response.success()) {
                        // Null lists from the server are saved as empty lists, so the cache is
                        // replaced even when one side has no people.
                        PeopleHelper.getInstance().savePeoples(
                                response.getPeopleICareForList() == null ? new ArrayList<>() : response.getPeopleICareForList(),
                                response.getPeopleCareForMeList() == null ? new ArrayList<>() : response.getPeopleCareForMeList());
                        showPeople();
                    } else {
                        XlogHelper.logError(TAG, "get peoples failed " + response.getErrorMsg());
                    }
                }, throwable -> {
                    swipeLayout.setRefreshing(false);
                    XlogHelper.logException(TAG, throwable);
                });
    }

    private void showPeople() {
        List<PeopleMultiItemModel> rows = new ArrayList<>();
        rows.add(new PeopleMultiItemModel(PeopleMultiItemModel.ITEM_ME));
        List<PeopleModel> careFor = PeopleHelper.getInstance().getPeopleICareForList();
        // Cared-for people are listed in the order PeopleHelper returns them.
        for (PeopleModel people : careFor) {
            PeopleMultiItemModel row = new PeopleMultiItemModel(PeopleMultiItemModel.ITEM_I_CARE_FOR);
            row.setPeople(people);
            rows.add(row);
        }
        addDefaults(rows, mConfig == null ? null : mConfig.default_people_type, careFor,
                PeopleMultiItemModel.ITEM_CARE_FOR_DEFAULT);
        // The add row always follows the care-for section, even when that section has no people or
        // defaults.
        rows.add(new PeopleMultiItemModel(PeopleMultiItemModel.ITEM_ADD_PEOPLE));
        List<PeopleModel> caresForMe = PeopleHelper.getInstance().getPeopleCareForMeList();
        for (PeopleModel people : caresForMe) {
            PeopleMultiItemModel row = new PeopleMultiItemModel(PeopleMultiItemModel.ITEM_WHO_CARES_FOR_ME);
            row.setPeople(people);
            rows.add(row);
        }
        addDefaults(rows, mConfig == null ? null : mConfig.default_people_cares_for_me, caresForMe,
                PeopleMultiItemModel.ITEM_CARES_FOR_ME_DEFAULT);
        // The accept-request row always ends the list.
        rows.add(new PeopleMultiItemModel(PeopleMultiItemModel.ITEM_ACCEPT_REQUEST));
        // setNewData swaps in the whole row list, so each call rebuilds every row.
        mAdapter.setNewData(rows);
    }

    /**
     * A default row is left out when it is replaceable and a person of its relationship is listed.
     */
    private void addDefaults(List<PeopleMultiItemModel> rows, List<DefaultPeopleModel> defaults,
                             List<PeopleModel> people, int itemType) {
        // No configured list means no default rows for that section.
        if (defaults == null) {
            return;
        }
        // Each default is checked against every listed person, and one match with a replaceable
        // default is enough to drop it. For example, a replaceable default of type 1 with people
        // classified 1 and 2 is dropped, while the same default with isReplace false is still
        // shown.
        for (DefaultPeopleModel model : defaults) {
            boolean replaced = false;
            for (PeopleModel p : people) {
                replaced |= model.isReplace() && p.getClassify() == model.getDefaultType();
            }
            if (!replaced) {
                PeopleMultiItemModel row = new PeopleMultiItemModel(itemType);
                row.setDefaultPeople(model);
                rows.add(row);
            }
        }
    }

    /**
     * Routes a tap by row type; the default branch ignores any other type.
     */
    private void onItemClick(PeopleMultiItemModel item) {
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case PeopleMultiItemModel.ITEM_ME:
                // The user's own detail screen gets a copy of the list of people who care for
                // them.
                MeDetailActivity.open(getContext(), new ArrayList<>(PeopleHelper.getInstance().getPeopleCareForMeList()));
                break;
            case PeopleMultiItemModel.ITEM_I_CARE_FOR:
                openPeople(item.getPeople());
                break;
            case PeopleMultiItemModel.ITEM_CARE_FOR_DEFAULT:
                // A care-for default asks for a code whose relationship is the default's type.
                reqInviteCode(item.getDefaultPeople().getDefaultType());
                break;
            case PeopleMultiItemModel.ITEM_ADD_PEOPLE:
                reqInviteCode(CLASSIFY_OTHER);
                break;
            case PeopleMultiItemModel.ITEM_ACCEPT_REQUEST:
            // Both rows open the code entry dialog, which ends in reqAcceptInvite.
            case PeopleMultiItemModel.ITEM_CARES_FOR_ME_DEFAULT:
                showInputCodeDialog();
                break;
            case PeopleMultiItemModel.ITEM_WHO_CARES_FOR_ME:
                // A tap on a guardian opens the permission and delete dialog with careFor false.
                // Cared-for people reach that dialog, with careFor true, only by a long press,
                // which is bound in convert.
                showDeleteDialog(item.getPeople(), false);
                break;
            default:
                break;
        }
    }

    /**
     * The person's latest data and neighbourhood come from the server before their map opens.
     */
    private void openPeople(PeopleModel people) {
        showProgressDialog();
        // There are three outcomes: a failed reply is only logged; a person or location missing
        // from the reply shows people_no_location; otherwise the neighbourhood screen opens with
        // the reply's neighbourhood and person.
        HttpHelper.getApiService().getUserInfo(PeopleReqParamUtil.getUserInfo(people.getId()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    dismissProgressDialog();
                    if (!response.success()) {
                        XlogHelper.logError(TAG, "get user info failed " + response.getErrorMsg());
                    } else if (response.getPeople() == null || response.getPeople().getLocation() == null) {
                        showToast(getString(R.string.people_no_location));
                    } else {
                        NeighbourhoodActivity.open(getContext(), response.getNeighbourhood(), response.getPeople());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    XlogHelper.logException(TAG, throwable);
                });
    }

    /**
     * Used by the add row with CLASSIFY_OTHER and by care-for defaults with their own type.
     */
    private void reqInviteCode(int classify) {
        showProgressDialog();
        HttpHelper.getApiService().createCareInviteCode(PeopleReqParamUtil.createCareInviteCode(classify, INVITE_PERMISSION))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    dismissProgressDialog();
                    // A success without action info counts as a failure; the same classify goes on
                    // to GetInviteCodeActivity together with the verification code.
                    if (response.success() && response.getUserCareGraphActionInfo() != null) {
                        GetInviteCodeActivity.open(getContext(), classify,
                                response.getUserCareGraphActionInfo().getVerificationCode());
                    } else {
                        showToast(getString(R.string.send_failed));
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showToast(getString(R.string.send_failed));
                    XlogHelper.logException(TAG, throwable);
                });
    }

    private void showInputCodeDialog() {
        // A new EditText is made for each dialog, so no earlier input carries over.
        EditText etCode = new EditText(getContext());
        etCode.setId(R.id.et_invite_code);
        etCode.setSingleLine();
        new AlertDialog.Builder(getContext()).setTitle(R.string.people_enter_invite_code).setView(etCode)
                .setPositiveButton(R.string.okay, (dialog, which) -> {
                    // Empty input is ignored. Input of only spaces passes this check and is sent
                    // as an empty string after trim.
                    if (!TextUtils.isEmpty(etCode.getText())) {
                        reqUserGraph(etCode.getText().toString().trim());
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Shows who sent the code and, once the user agrees, accepts it with the permissions it asks
     * for.
     */
    private void reqUserGraph(String code) {
        // No progress dialog is shown for this lookup or for the accept call, and errors are only
        // logged.
        HttpHelper.getApiService().getUserGraph(PeopleReqParamUtil.getUserGraph(code))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    UserGraphResponse.UserCareGraphActionInfoBean info = response.getUserCareGraphActionInfo();
                    // A failed reply or a missing action info is reported as an invalid code.
                    if (!response.success() || info == null) {
                        showToast(getString(R.string.people_invalid_invite_code));
                        return;
                    }
                    // The sender is named by alias, or by name when the alias is empty; the
                    // permission value from this reply is passed unchanged to the accept request.
                    String name = TextUtils.isEmpty(info.getAlias()) ? info.getName() : info.getAlias();
                    // The accept call is made only from the Yes button; No drops the code.
                    new AlertDialog.Builder(getContext())
                            .setMessage(getString(R.string.people_accept_invite, name))
                            .setPositiveButton(R.string.yes, (dialog, which) -> reqAcceptInvite(code, info.getPermission()))
                            .setNegativeButton(R.string.no, null).show();
                }, throwable -> XlogHelper.logException(TAG, throwable));
    }

    private void reqAcceptInvite(String code, int permission) {
        HttpHelper.getApiService().acceptInvite(PeopleReqParamUtil.acceptInvite(code, permission))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    // On success both lists are fetched again; a failure shows the invalid-code
                    // toast.
                    if (response.success()) {
                        reqPeople();
                    } else {
                        showToast(getString(R.string.people_invalid_invite_code));
                    }
                }, throwable -> XlogHelper.logException(TAG, throwable));
    }

    /**
     * Permissions or removal: for a person I care for, what they granted me; for a guardian, what
     * I grant them.
     */
    private void showDeleteDialog(PeopleModel people, boolean careFor) {
        // Index 0 is permissions and index 1 is delete; which is the tapped index.
        String[] items = new String[]{getString(R.string.people_permissions), getString(R.string.delete)};
        new AlertDialog.Builder(getContext()).setTitle(getName(people)).setItems(items, (dialog, which) -> {
            if (which == 1) {
                reqDelete(people, careFor);
            } else if (careFor) {
                PermissionConfigurationActivity.open(getContext(), people.getId());
            } else {
                reqGuardianPermission(people);
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * The guardian's permissions come from the server and are edited as a checklist; sending a
     * location in an SOS is always granted.
     */
    private void reqGuardianPermission(PeopleModel people) {
        HttpHelper.getApiService().getGuardianPermission(PeopleReqParamUtil.getGuardianPermission(people.getId()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    // A failed reply is only logged, and no dialog is shown.
                    if (!response.success()) {
                        XlogHelper.logError(TAG, "get guardian permission failed " + response.getErrorMsg());
                        return;
                    }
                    // The server's permission int is unpacked into flags, and checked holds them
                    // in the same order as labels.
                    PeoplePermissionModel.PermissionModel model = PeoplePermissionModel.getPermission(response.getPermission());
                    boolean[] checked = {model.isViewCurrentLocation(), model.isArriveOrLeaveNotification(),
                            model.isLocationHistory(), model.isSendLocationWhenLost(), model.isSendLocationWhenIncidentNearby()};
                    String[] labels = {getString(R.string.family_permission_view_location),
                            getString(R.string.family_permission_arrive_leave), getString(R.string.family_permission_history),
                            getString(R.string.family_permission_lost), getString(R.string.family_permission_incident)};
                    // The listener writes each tick back into checked, which the Done handler
                    // reads later.
                    new AlertDialog.Builder(getContext()).setTitle(getName(people))
                            .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                            .setPositiveButton(R.string.done, (dialog, which) -> {
                                // Cancel leaves the server untouched; Done copies checked back
                                // into the model and packs it with setPermission.
                                model.setViewCurrentLocation(checked[0]);
                                // The first box sets two permissions at once: current location,
                                // and current location or drive.
                                model.setCurrentLocationOrDrive(checked[0]);
                                model.setArriveOrLeaveNotification(checked[1]);
                                model.setLocationHistory(checked[2]);
                                model.setSendLocationWhenLost(checked[3]);
                                model.setSendLocationWhenIncidentNearby(checked[4]);
                                reqUpdateGuardianPermission(people, PeoplePermissionModel.setPermission(model));
                            }).setNegativeButton(R.string.cancel, null).show();
                }, throwable -> XlogHelper.logException(TAG, throwable));
    }

    private void reqUpdateGuardianPermission(PeopleModel people, int permission) {
        HttpHelper.getApiService().updateGuardianPermission(PeopleReqParamUtil.updateGuardianPermission(people.getId(), permission))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        // On success only the cached guardian's permission is changed; the list is
                        // not redrawn, because rows do not show permissions.
                        PeopleHelper.getInstance().updateCareForMePeople(people.getId(), permission);
                    } else {
                        showToast(getString(R.string.send_failed));
                    }
                }, throwable -> XlogHelper.logException(TAG, throwable));
    }

    /**
     * Shared by the guardian tap dialog and the long-press dialog of both kinds of person.
     */
    private void reqDelete(PeopleModel people, boolean careFor) {
        // careFor picks which delete call is made; both replies are handled alike, and a success
        // reloads the lists.
        showProgressDialog();
        (careFor ? HttpHelper.getApiService().delCaredfor(PeopleReqParamUtil.delCaredfor(people.getId()))
                : HttpHelper.getApiService().delGuardian(PeopleReqParamUtil.delGuardian(people.getId())))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    dismissProgressDialog();
                    if (response.success()) {
                        reqPeople();
                    } else {
                        XlogHelper.logError(TAG, "delete people failed " + response.getErrorMsg());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    XlogHelper.logException(TAG, throwable);
                });
    }

    private static String getName(PeopleModel people) {
        // An empty or null alias falls back to the name, because TextUtils.isEmpty treats both the
        // same.
        return TextUtils.isEmpty(people.getAlias()) ? people.getName() : people.getAlias();
    }

    /**
     * The bundled configuration; every list goes through its type adapter, which turns resource
     * names into ids.
     */
    static ConfigurationModel loadConfiguration(Context context) {
        // try-with-resources closes the reader. Any exception, such as a missing asset or
        // malformed JSON, is logged and gives null, which callers must allow for.
        try (Reader reader = new InputStreamReader(context.getAssets().open("configuration.json"), "UTF-8")) {
            // Each of the six adapters gets the context; classes without a registered adapter are
            // parsed by Gson's defaults.
            return new GsonBuilder()
                    .registerTypeAdapter(ScanTypeModel.class, new ScanTypeAdapter(context))
                    .registerTypeAdapter(EditNameModel.class, new EditNameTypeAdapter(context))
                    .registerTypeAdapter(SubCategoryModel.class, new SubCategoryAdapter(context))
                    .registerTypeAdapter(DefaultPeopleModel.class, new PeopleTypeAdapter(context))
                    .registerTypeAdapter(DefaultPlacesModel.class, new PlacesTypeAdapter(context))
                    .registerTypeAdapter(RelationshipModel.class, new RelationshipAdapter(context))
                    .create().fromJson(reader, ConfigurationModel.class);
        } catch (Exception e) {
            XlogHelper.logException(TAG, e);
            return null;
        }
    }

    /**
     * One row form for all types: avatar, name and a line saying what the row is.
     */
    private class PeopleAdapter extends BaseMultiItemQuickAdapter<PeopleMultiItemModel, BaseViewHolder> {

        PeopleAdapter(List<PeopleMultiItemModel> data) {
            super(data);
            // Every type from ITEM_ADD_PEOPLE up to ITEM_ME gets item_people, so all row types
            // must lie in that range; a type outside it has no layout.
            for (int type = PeopleMultiItemModel.ITEM_ADD_PEOPLE; type <= PeopleMultiItemModel.ITEM_ME; type++) {
                addItemType(type, R.layout.item_people);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, PeopleMultiItemModel item) {
            // Each branch sets name and subtitle, but only the me and person rows set avatar.
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            String avatar = null;
            String name;
            String subtitle = "";
            // Views are recycled, so a long-press listener set for a person row is cleared here
            // before each bind.
            helper.itemView.setOnLongClickListener(null);
            switch (item.getItemType()) {
                case PeopleMultiItemModel.ITEM_ME:
                    UserProfile user = DataModel.getInstance().getUserHelper().getUserInfo();
                    // An empty avatar falls back to the user's icon URL.
                    avatar = TextUtils.isEmpty(user.getAvatar()) ? user.getUserIconUrl() : user.getAvatar();
                    name = getString(R.string.people_me);
                    // The subtitle reads SOS only while a stored SOS has status 1.
                    boolean sos = PeopleHelper.getInstance().getSosModel() != null
                            && PeopleHelper.getInstance().getSosModel().getSos_status() == 1;
                    subtitle = sos ? "SOS" : getString(R.string.people_me_status);
                    break;
                case PeopleMultiItemModel.ITEM_I_CARE_FOR:
                case PeopleMultiItemModel.ITEM_WHO_CARES_FOR_ME:
                    boolean careFor = item.getItemType() == PeopleMultiItemModel.ITEM_I_CARE_FOR;
                    avatar = item.getPeople().getAvatar();
                    name = getName(item.getPeople());
                    subtitle = getString(careFor ? R.string.people_i_care_for : R.string.people_cares_for_me);
                    // Returning true consumes the long press, so the row's tap does not also fire;
                    // careFor is captured, so the dialog matches the row's list.
                    helper.itemView.setOnLongClickListener(v -> {
                        showDeleteDialog(item.getPeople(), careFor);
                        return true;
                    });
                    break;
                case PeopleMultiItemModel.ITEM_CARE_FOR_DEFAULT:
                case PeopleMultiItemModel.ITEM_CARES_FOR_ME_DEFAULT:
                    DefaultPeopleModel model = item.getDefaultPeople();
                    // A value of 0 means no resource was set; it gives an empty name and a null
                    // image load that shows ic_settings_login.
                    name = model.getDefaultName() == 0 ? "" : getString(model.getDefaultName());
                    subtitle = getString(item.getItemType() == PeopleMultiItemModel.ITEM_CARE_FOR_DEFAULT
                            ? R.string.people_invite : R.string.people_enter_invite_code);
                    // Default rows load their image here; the final load below skips them, because
                    // their avatar stays null and they hold a default model.
                    Glide.with(PeopleFragment.this)
                            .load(model.getDefaultImage() == 0 ? null : Integer.valueOf(model.getDefaultImage()))
                            .placeholder(R.drawable.ic_settings_login)
                            .error(R.drawable.ic_settings_login).into(ivAvatar);
                    break;
                case PeopleMultiItemModel.ITEM_ADD_PEOPLE:
                    name = getString(R.string.people_add);
                    subtitle = getString(R.string.people_invite);
                    break;
                default:
                    // The default branch covers the accept-request row and any other type.
                    name = getString(R.string.people_accept_request);
                    subtitle = getString(R.string.people_enter_invite_code);
                    break;
            }
            helper.setText(R.id.tv_name, name).setText(R.id.tv_subtitle, subtitle);
            // The me, person and fixed rows always reach this load; a null avatar, as on the add
            // and accept rows, shows ic_settings_login.
            if (avatar != null || item.getDefaultPeople() == null) {
                Glide.with(PeopleFragment.this).load(avatar).placeholder(R.drawable.ic_settings_login)
                        .error(R.drawable.ic_settings_login).into(ivAvatar);
            }
        }
    }
}
