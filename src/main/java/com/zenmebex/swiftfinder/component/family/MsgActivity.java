/*
 * Shows the user's messages in a paged, pull-to-refresh list and opens a neighbourhood screen when
 * a message is tapped. initView builds the adapter and calls reqMsg(0) for the first page. reqMsg
 * replaces the list and reqLoadMore appends the next page; both pass server results through
 * getFormatMsgModel, which records mLastMsgTime as the paging cursor and adds every message id to
 * msgIds. On back or the nav bar's left button, markMsgRead sends all collected ids to the server
 * and broadcasts the new unread count over EventBus. Taps are routed by message type in
 * onMsgClick.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.SFLocationBean;
import com.zenmebex.base_model.event.UnReadMsgCountEvent;
import com.zenmebex.base_model.model.MsgContentModel;
import com.zenmebex.base_model.model.MsgModel;
import com.zenmebex.base_model.response.MsgResponse;
import com.zenmebex.base_model.response.UnReadMsgResponse;
import com.zenmebex.base_model.util.PeopleReqParamUtil;
import com.zenmebex.base_model.util.PlaceReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.SayHiNeighbourhoodActivity;
import com.zenmebex.swiftfinder.component.family.adapter.MessageAdapter;
import com.zenmebex.swiftfinder.component.family.model.MessageMultiItemModel;
import com.zenmebex.swiftfinder.component.family.model.PeoplePermissionModel;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MsgActivity extends BaseActivity {
    private final static String TAG = "MsgActivity";

    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private MessageAdapter mAdapter;
    /**
     * Creation time of the oldest message in the last loaded page. reqLoadMore sends it to fetch
     * the next page, and it resets to 0 when a page comes back empty.
     */
    private long mLastMsgTime;
    /**
     * Ids of every message loaded since the screen opened, accumulated across refreshes and pages;
     * markMsgRead sends the whole set.
     */
    private Set<String> msgIds = new HashSet<>();

    /**
     * Starts this screen with no extras, since all of its data comes from reqMsg.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, MsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.menu_messages))
                .setLeftClickListener(view -> {
                    markMsgRead();
                    finish();
                })
                .build();
    }

    @Override
    protected void initView() {
        initAdapter();
        // Pull-to-refresh always restarts from cursor 0, and setData's refresh branch then
        // replaces any appended pages.
        swipeRefreshLayout.setOnRefreshListener(() -> reqMsg(0));
        // Shows the spinner for the first load; every reqMsg callback hides it again, whatever the
        // outcome.
        swipeRefreshLayout.setRefreshing(true);
        reqMsg(0);
    }

    @Override
    public void onBackPressed() {
        markMsgRead();
        super.onBackPressed();

    }

    /**
     * Reports all ids in msgIds as read. The call is asynchronous, so the caller finishes the
     * screen before the result arrives. On success the server's remaining unread count is posted
     * as an UnReadMsgCountEvent; failures are only logged.
     */
    private void markMsgRead() {
        HttpHelper.getApiService().markMsgRead(PeopleReqParamUtil.getMsgParam(msgIds))
                .compose(RxSchedulers.applySchedulers())
                .subscribe((UnReadMsgResponse response) -> {
                    if (!response.success()) {
                        XlogHelper.logError(TAG, "mark msg read failed " + response.getErrorMsg());
                    } else {
                        EventBus.getDefault().post(new UnReadMsgCountEvent(response.getUnReadMsgNum()));
                    }
                }, (Throwable e) -> {
                    e.printStackTrace();
                });
    }

    /**
     * A refresh replaces the adapter contents even with null or empty data, while a load-more
     * appends only non-empty pages. An empty result ends paging through loadMoreEnd, passing true
     * on a refresh. Otherwise loadMoreComplete resets the footer so further pages can be
     * requested.
     */
    private void setData(boolean isRefresh, List<MessageMultiItemModel> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size == 0) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void initAdapter() {
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(rvMsg);
        // Reaching the end of the list triggers reqLoadMore, which pages from mLastMsgTime.
        mAdapter.setOnLoadMoreListener(this::reqLoadMore, rvMsg);
        rvMsg.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's mixed list, so it may point at a day header.
                // Headers never get setPlacesModel, and onMsgClick returns early on a null model.
                MessageMultiItemModel itemModel = (MessageMultiItemModel) adapter.getData().get(position);
                onMsgClick(itemModel.getPlacesModel());
            }
        });
    }

    /**
     * Parses the message's JSON content and, by message type, opens SayHiNeighbourhoodActivity at
     * the location the content carries. Types 21, 23, 28 and 29 first check the person's
     * permission flags, type 25 needs a non-null SOS location, and type 27 opens without a
     * permission check. Unknown types and content that fails to parse do nothing.
     */
    private void onMsgClick(MsgModel model) {

        if (model == null) {
            return;
        }
        MsgContentModel msgContentModel = JsonUtils.fromJson(model.getMessageContent(), MsgContentModel.class);
        if (msgContentModel == null) {
            return;
        }
        switch (model.getMessageType()) {
            case 21:
                // Type 21 uses the cared-for location and marks the person as lost.
                if (PeoplePermissionModel.getPermission(msgContentModel.getPeople().getPermission()).isSendLocationWhenLost()) {
                    openSayHiNhActivity(msgContentModel, msgContentModel.getCared_for_location(), true);
                }
                break;
            case 23:
                if (PeoplePermissionModel.getPermission(msgContentModel.getPeople().getPermission()).isSendLocationWhenLost()) {
                    openSayHiNhActivity(msgContentModel, msgContentModel.getPeople().getLocation(), false);
                }
                break;
            case 25:
                if (msgContentModel.getPeople() != null) {
                    if (msgContentModel.getPeople().getSos() != null &&
                            msgContentModel.getPeople().getSos().getLocation() != null) {
                        openSayHiNhActivity(msgContentModel, msgContentModel.getPeople().getSos().getLocation(), false);
                    }
                }
                break;
            case 27:
                // Opens with isLost and fromIncidentList both true and no permission check.
                openShootingActivity(msgContentModel, msgContentModel.getPeople().getLocation(), true, true);
                break;
            case 28:
                if (PeoplePermissionModel.getPermission(msgContentModel.getPeople().getPermission())
                        .isSendLocationWhenIncidentNearby()) {
                    openShootingActivity(msgContentModel, msgContentModel.getPeople().getLocation(), false, true);
                }
                break;
            // Same as type 28, except fromIncidentList is false.
            case 29:
                if (PeoplePermissionModel.getPermission(msgContentModel.getPeople().getPermission())
                        .isSendLocationWhenIncidentNearby()) {
                    openShootingActivity(msgContentModel, msgContentModel.getPeople().getLocation(), false, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies latitude, longitude and timestamp from the server location into an Android Location.
     * A null location means nothing is opened.
     */
    private void openSayHiNhActivity(MsgContentModel msgContentModel, SFLocationBean sp, boolean isLost) {
        if (sp != null) {
            Location location = new Location("");
            location.setLatitude(sp.getLa());
            location.setLongitude(sp.getLo());
            location.setTime(sp.getTimestamp());
            SayHiNeighbourhoodActivity.open(getContext(), msgContentModel.getPeople(), location, isLost);
        }
    }

    /**
     * Same conversion as openSayHiNhActivity, but it also hands the incident info and
     * fromIncidentList to openByShooting.
     */
    private void openShootingActivity(MsgContentModel msgContentModel, SFLocationBean sp, boolean isLost, boolean fromIncidentList) {
        if (sp != null) {
            Location location = new Location("");
            location.setLatitude(sp.getLa());
            location.setLongitude(sp.getLo());
            location.setTime(sp.getTimestamp());
            SayHiNeighbourhoodActivity.openByShooting(getContext(), msgContentModel.getPeople(), location,
                    isLost, msgContentModel.getIncidentInfo(), fromIncidentList);
        }
    }

    // Removes duplicates, sorts newest first and inserts a day header before each new day
    private List<MessageMultiItemModel> getFormatMsgModel(List<MsgModel> msgModels) {
        // days lives only for this call, so day headers are worked out separately for each page.
        List<String> days = new ArrayList<>();
        Set<MsgModel> set = new HashSet<>();
        if (msgModels != null && msgModels.size() > 0) {
            set.addAll(msgModels);
        }
        List<MsgModel> msgList = new ArrayList<>(set);
        Collections.sort(msgList, new MsgComparator());
        if (msgList.size() == 0) {
            mLastMsgTime = 0;
        } else {
            // After sorting newest first, the last element is the oldest, and its time becomes the
            // cursor. For example, times 500, 300, 400 sort to 500, 400, 300, so mLastMsgTime
            // becomes 300.
            mLastMsgTime = msgList.get(msgList.size() - 1).getCreateTime();
        }
        List<MessageMultiItemModel> list = new ArrayList<>();
        for (MsgModel model : msgList) {
            msgIds.add(model.getMessageId());
            // The header label is the creation time in the month-day pattern. The first message
            // with each label gets a type-0 header inserted before it, so messages dated A, A, B
            // yield header A, msg, msg, header B, msg.
            String dayTitle = TimeFormatUtil.format(model.getCreateTime(), getString(R.string.date_formate_month_day));
            if (!days.contains(dayTitle)) {
                MessageMultiItemModel mMultiItemModel1 = new MessageMultiItemModel(0);
                mMultiItemModel1.setDay(dayTitle);
                days.add(dayTitle);
                list.add(mMultiItemModel1);
            }
            MessageMultiItemModel mMultiItemModel = new MessageMultiItemModel(1);
            mMultiItemModel.setPlacesModel(model);
            list.add(mMultiItemModel);
        }
        return list;
    }

    private void reqMsg(long lastMsgTime) {
        // Load-more stays off while the refresh is in flight, so a page append cannot interleave
        // with the list replacement. Every outcome turns it back on and stops the spinner.
        mAdapter.setEnableLoadMore(false);
        HttpHelper.getApiService().getMsg(PlaceReqParamUtil.getMsgParam(lastMsgTime))
                .compose(RxSchedulers.applySchedulers())
                .subscribe((MsgResponse msgResponse) -> {
                    if (msgResponse.success()) {
                        // Always handled as a refresh that replaces the list, whatever lastMsgTime
                        // was.
                        setData(true, getFormatMsgModel(msgResponse.getMsgList()));
                        mAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        mAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                        XlogHelper.logError(TAG, "get message failed " + msgResponse.getErrorMsg());
                    }
                }, (Throwable e) -> {
                    mAdapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                });
    }

    private void reqLoadMore() {
        // On success the page is appended. On a failed response or an error, loadMoreFail marks
        // the footer as failed.
        HttpHelper.getApiService().getMsg(PlaceReqParamUtil.getMsgParam(mLastMsgTime))
                .compose(RxSchedulers.applySchedulers())
                .subscribe((MsgResponse msgResponse) -> {
                    if (msgResponse.success()) {
                        setData(false, getFormatMsgModel(msgResponse.getMsgList()));
                        mAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        mAdapter.loadMoreFail();
                        XlogHelper.logError(TAG, "get message failed " + msgResponse.getErrorMsg());
                    }
                }, (Throwable e) -> {
                    mAdapter.loadMoreFail();
                    e.printStackTrace();
                });
    }


    // Orders messages by creation time, newest first
    private static class MsgComparator implements Comparator<MsgModel> {
        @Override
        public int compare(MsgModel o1, MsgModel o2) {
            // Only the sign of the difference is returned, so a large time gap is never narrowed
            // to int. A positive difference means o2 is newer and sorts first.
            if (o2.getCreateTime() - o1.getCreateTime() > 0) {
                return 1;
            } else if (o2.getCreateTime() - o1.getCreateTime() < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }

}
