/*
 * Builds the places list in onCreateView and rebuilds it in showPlaces, which draws from the
 * cached PlaceInfoStore contents and the configuration loaded once into mConfig. showPlaces runs
 * once at creation and again on each RefreshPlaceList event, while pull-to-refresh, creation and
 * AddPlaceSuccessEvent only ask PlaceMsgHelper to refresh. Rows always come in the order header,
 * then the user's places, then the default rows left over. A click is routed by row type to the
 * detail screen or to the add screen with a preset type. showPlaces checks swipeLayout and
 * mAdapter for null, so an event that arrives before the view exists is ignored.
 */
package com.zenmebex.swiftfinder.component.family.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.family.AddPlaceActivity;
import com.zenmebex.swiftfinder.component.family.PlaceDetailActivity;
import com.zenmebex.swiftfinder.component.family.PlaceMsgHelper;
import com.zenmebex.swiftfinder.component.family.event.AddPlaceSuccessEvent;
import com.zenmebex.swiftfinder.component.family.event.RefreshPlaceList;
import com.zenmebex.swiftfinder.component.family.model.DefaultPlacesModel;
import com.zenmebex.swiftfinder.component.family.model.PlaceMultiItemModel;
import com.zenmebex.swiftfinder.component.partner.model.ConfigurationModel;
import com.zenmebex.swiftfinder.manager.place.PlaceInfoStore;
import com.zenmebex.swiftfinder.util.AppUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The places tab: the user's own places from PlaceInfoStore, then the configured default place
 * types that no place of that type replaces yet. The store is reloaded from the server on start,
 * on pull and after any place is added, changed or deleted.
 */
public class PlacesFragment extends BaseFragment implements EventBusAware {

    /**
     * Type of the header's add button: "other".
     */
    private static final int TYPE_OTHER = 5;

    /**
     * Set in onCreateView; showPlaces stops its spinner whenever rows are rebuilt, which ends a
     * pull started from this layout.
     */
    private SwipeRefreshLayout swipeLayout;
    private PlaceAdapter mAdapter;
    private ConfigurationModel mConfig;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_places, container, false);
        swipeLayout = view.findViewById(R.id.swipe_layout);
        RecyclerView rvPlaces = view.findViewById(R.id.rv_places);
        rvPlaces.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PlaceAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(rvPlaces);
        // getItem can return null for a position outside the data, and onItemClick ignores null.
        mAdapter.setOnItemClickListener((adapter, v, position) -> onItemClick(mAdapter.getItem(position)));
        swipeLayout.setOnRefreshListener(PlaceMsgHelper::refreshPlaceList);
        // May be null, or have no default types; showPlaces then shows only the header and the
        // user's places.
        mConfig = PeopleFragment.loadConfiguration(getContext());
        // Shows what the store already holds at once, so the list is not empty while the refresh
        // requested next is pending.
        showPlaces();
        PlaceMsgHelper.refreshPlaceList();
        return view;
    }

    /**
     * Adding a place does not insert a row here; it only requests a reload, and the list changes
     * when the next RefreshPlaceList event reaches showPlaces.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPlaceSuccess(AddPlaceSuccessEvent event) {
        PlaceMsgHelper.refreshPlaceList();
    }

    /**
     * Runs on the main thread because showPlaces touches the views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPlaceList(RefreshPlaceList event) {
        showPlaces();
    }

    private void showPlaces() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (mAdapter == null) {
            return;
        }
        List<PlaceMultiItemModel> rows = new ArrayList<>();
        rows.add(new PlaceMultiItemModel(PlaceMultiItemModel.ITEM_HEADER));
        List<PlacesModel> places = PlaceInfoStore.getInstance().getPrimaryPlaces();
        for (PlacesModel place : places) {
            PlaceMultiItemModel row = new PlaceMultiItemModel(PlaceMultiItemModel.ITEM_PLACE);
            row.setPlacesModel(place);
            rows.add(row);
        }
        // A default row is hidden only when its replace flag is set and at least one user place
        // has the same type. For example, a default of type 2 with replace true is dropped if the
        // places have types 0 and 2, and kept if they have types 0 and 1. A default with replace
        // false is always shown.
        if (mConfig != null && mConfig.default_places_type != null) {
            for (DefaultPlacesModel model : mConfig.default_places_type) {
                boolean replaced = false;
                for (PlacesModel place : places) {
                    // The loop does not stop at the first match, and the |= keeps replaced true
                    // once any place matches.
                    replaced |= model.isReplace() && place.getType() == model.getDefaultType();
                }
                if (!replaced) {
                    PlaceMultiItemModel row = new PlaceMultiItemModel(PlaceMultiItemModel.ITEM_DEFAULT_PLACE);
                    row.setDefaultPlacesModel(model);
                    rows.add(row);
                }
            }
        }
        // Replaces the whole list, so each rebuild discards the previous rows rather than merging
        // them.
        mAdapter.setNewData(rows);
    }

    private void onItemClick(PlaceMultiItemModel item) {
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case PlaceMultiItemModel.ITEM_PLACE:
                PlaceDetailActivity.open(getContext(), item.getPlacesModel());
                break;
            case PlaceMultiItemModel.ITEM_DEFAULT_PLACE:
                AddPlaceActivity.open(getContext(), item.getDefaultPlacesModel().getDefaultType());
                break;
            // Reached by the header row, the only other row type showPlaces creates, so the header
            // opens the add screen with type "other".
            default:
                AddPlaceActivity.open(getContext(), TYPE_OTHER);
                break;
        }
    }

    /**
     * Header: the add row. Place: its icon, name, address and radius. Default: the type's icon and
     * name with an invitation to add it.
     */
    private class PlaceAdapter extends BaseMultiItemQuickAdapter<PlaceMultiItemModel, BaseViewHolder> {

        PlaceAdapter(List<PlaceMultiItemModel> data) {
            super(data);
            addItemType(PlaceMultiItemModel.ITEM_HEADER, R.layout.item_place_header);
            addItemType(PlaceMultiItemModel.ITEM_PLACE, R.layout.item_place);
            // Default rows reuse the place layout, so convert sets all three texts and the icon
            // for both row types. This keeps a recycled view from showing values left over from
            // its earlier row.
            addItemType(PlaceMultiItemModel.ITEM_DEFAULT_PLACE, R.layout.item_place);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlaceMultiItemModel item) {
            if (item.getItemType() == PlaceMultiItemModel.ITEM_PLACE) {
                PlacesModel place = item.getPlacesModel();
                // The address shows the address name, or the detail when the name is empty. The
                // radius is cast to int, so 150.7 is shown as 150 through the short_meter format.
                helper.setText(R.id.tv_place_name, place.getName())
                        .setText(R.id.tv_place_address, TextUtils.isEmpty(place.getAddressName())
                                ? place.getAddressDetail() : place.getAddressName())
                        .setText(R.id.tv_place_radius, getString(R.string.short_meter, (int) place.getRadius()));
                helper.<android.widget.ImageView>getView(R.id.iv_place).setImageResource(AppUtil.getPlaceIcon(place.getType()));
            } else if (item.getItemType() == PlaceMultiItemModel.ITEM_DEFAULT_PLACE) {
                DefaultPlacesModel model = item.getDefaultPlacesModel();
                // A name id of 0 means no label, and the text is left empty because getString(0)
                // would throw Resources.NotFoundException.
                helper.setText(R.id.tv_place_name, model.getDefaultName() == 0 ? "" : getString(model.getDefaultName()))
                        .setText(R.id.tv_place_address, getString(R.string.places_add_default))
                        .setText(R.id.tv_place_radius, "");
                // An image id of 0 falls back to the stock icon for the default's place type.
                helper.<android.widget.ImageView>getView(R.id.iv_place).setImageResource(model.getDefaultImage() != 0
                        ? model.getDefaultImage() : AppUtil.getPlaceIcon(model.getDefaultType()));
            }
        }
    }
}
