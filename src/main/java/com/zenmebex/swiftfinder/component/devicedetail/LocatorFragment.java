/*
 * Shared base of the tag and car locator pages. It builds a map on demand, shares the last known
 * place, opens location history, shows the incidents sheet and takes pictures. The subclass
 * supplies the map container through mapContainerId; showMap creates the map once, and the onMapOK
 * callback sets mMapReady, which zoomMap and routeToObject wait for. onDestroyView drops the map
 * so the next view builds a new one. Each location is rebuilt from the stored profile through
 * lastSeenLocation. A camera shot goes takePicture → onActivityResult → onPictureTaken, which
 * subclasses override.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.map.map.ThingsMap;
import com.zenmebex.base_model.model.ShootingModel;
import com.zenmebex.base_model.util.LocalLatLng;
import com.zenmebex.map.impl.MapboxThingsMap;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.locationhistory.LocationHistoryActivity;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.base_model.util.ImageFileHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What the tag and car locator pages share: the object's last known place on a map (made when the
 * user first opens it), sharing that place, its location history, the incidents sheet near it,
 * and taking a picture into the app's picture folder.
 */
public abstract class LocatorFragment extends BaseFragment implements ThingsMap.ThingsMapCallback, EventBusAware {
    /**
     * Key under which args() stores the object id; onCreate reads it back.
     */
    static final String ARG_OBJECT_ID = "object_id";
    /**
     * Request code matched in onActivityResult; subclasses pick other codes (303 in
     * ParkingLocatorFragment) so results don't collide.
     */
    static final int RC_CAMERA = 301;
    static final int RC_GALLERY = 302;

    ImageView ivShareLocation;
    ImageView ivHistoryLocation;
    LinearLayout ll_sheet_root_shooting;
    ImageView iv_safety;
    ImageView iv_safety_fg;

    /**
     * Null when the fragment was created without arguments.
     */
    protected String mObjectId;
    /**
     * Null until showMap runs and again after onDestroyView; a non-null value is what makes
     * showMap return early.
     */
    protected MapboxThingsMap mMap;
    /**
     * Set only by onMapOK and cleared in onDestroyView; zoomMap and routeToObject do nothing while
     * it is false.
     */
    private boolean mMapReady;
    /**
     * The picture file a camera intent writes to, until its result comes.
     */
    protected File mPendingPicture;

    /**
     * Subclass newInstance methods pass this bundle to setArguments, so the id survives fragment
     * re-creation.
     */
    static Bundle args(String objectId) {
        Bundle args = new Bundle();
        args.putString(ARG_OBJECT_ID, objectId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mObjectId = getArguments() == null ? null : getArguments().getString(ARG_OBJECT_ID);
    }

    /**
     * Not cached in a field; each caller gets whatever the helper returns at that moment, or null.
     */
    protected SFObjectProfile profile() {
        return DataModel.getInstance().getSfObjectHelper().getSFObjectById(mObjectId);
    }

    /**
     * The incidents sheet starts hidden; the safety icon shows when an incident is near the
     * object, and opens the sheet with that incident.
     */
    protected void initSafety() {
        // BottomSheetBehavior.from throws unless the sheet's layout params carry a
        // BottomSheetBehavior, so ll_sheet_root_shooting must be bound and laid out in a
        // CoordinatorLayout first.
        final BottomSheetBehavior sheet = BottomSheetBehavior.from(ll_sheet_root_shooting);
        // A sheet must be hideable before it can be set to STATE_HIDDEN.
        sheet.setHideable(true);
        sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The nearby incident is looked up once, from the last seen place at this moment; the
        // click listener keeps this value until initSafety runs again.
        final ShootingModel near = AppUtil.getShootingModel(getContext(), lastSeenLocation(profile()));
        iv_safety.setVisibility(near != null ? View.VISIBLE : View.GONE);
        iv_safety_fg.setVisibility(near != null ? View.VISIBLE : View.GONE);
        // The icon is only visible when near is non-null, so bindShooting gets a non-null incident
        // from here.
        iv_safety.setOnClickListener(v -> {
            bindShooting(near);
            sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        ll_sheet_root_shooting.findViewById(R.id.iv_close_bottom)
                .setOnClickListener(v -> sheet.setState(BottomSheetBehavior.STATE_HIDDEN));
    }

    private void bindShooting(ShootingModel shooting) {
        String time = shooting.getLocalTime() == null ? "" : shooting.getLocalTime();
        // Shows "state, city" when a state is present, otherwise just the city.
        text(R.id.tv_shooting_city, TextUtils.isEmpty(shooting.getState()) ? shooting.getCity()
                : shooting.getState() + ", " + shooting.getCity());
        // Keeps only the part before the first 'T', so a value shaped like yyyy-MM-ddTHH:mm shows
        // just its date part; a value without 'T' shows whole.
        text(R.id.tv_shooting_time, time.contains("T") ? time.substring(0, time.indexOf('T')) : time);
        text(R.id.tv_shooting_died, getString(R.string.shooting_died, String.valueOf(shooting.getKilled())));
        text(R.id.tv_shooting_hurt, getString(R.string.shooting_hurt, String.valueOf(shooting.getInjured())));
        text(R.id.tv_shooting_miles, AppUtil.formatDistance(getContext(), shooting.getDistance()));
        text(R.id.tv_shooting_desc, shooting.getTitle());
        ll_sheet_root_shooting.findViewById(R.id.ll_shooting_desc)
                .setVisibility(TextUtils.isEmpty(shooting.getTitle()) ? View.GONE : View.VISIBLE);
        // These rows of the shared sheet layout aren't used on this page and are always hidden.
        for (int id : new int[]{R.id.view_shooting_bottom_line, R.id.tv_shooting_say_hi, R.id.view_shooting_bottom_button_line}) {
            ll_sheet_root_shooting.findViewById(id).setVisibility(View.GONE);
        }
        // With no source link the listener is cleared, so a tap does nothing; otherwise
        // ACTION_VIEW opens the link.
        ll_sheet_root_shooting.findViewById(R.id.tv_shooting_more).setOnClickListener(TextUtils.isEmpty(shooting.getSourceLink())
                ? null : v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shooting.getSourceLink()))));
    }

    /**
     * The id must name a TextView inside the sheet, or the cast fails.
     */
    private void text(int id, CharSequence text) {
        ((TextView) ll_sheet_root_shooting.findViewById(id)).setText(text);
    }

    /**
     * Creates the map in the container the first time, centred on the object's last known place.
     */
    protected void showMap() {
        // Makes the method idempotent; zoomMap and routeToObject call it first on every use.
        if (mMap != null) {
            return;
        }
        // With no known place the map is centred at 0, 0, and onMapOK later places no marker.
        Location target = lastSeenLocation(profile());
        mMap = new MapboxThingsMap();
        mMap.init(mapContainerId(), this, false, target == null ? 0 : target.getLatitude(),
                target == null ? 0 : target.getLongitude());
        // Loading is asynchronous; readiness comes back through onMapOK.
        mMap.getMapAsync();
        // Runs right after creation, before the map is ready; ParkingLocatorFragment hides its
        // placeholder here.
        onMapShown();
    }

    protected abstract int mapContainerId();

    protected void onMapShown() {
    }

    protected void zoomMap() {
        // On the first call this only creates the map; the zoom itself happens on a later call
        // once onMapOK has run.
        showMap();
        if (mMapReady) {
            mMap.zoomMap();
        }
    }

    /**
     * The way from the phone to the object, drawn on the map.
     */
    protected void routeToObject(boolean driving) {
        showMap();
        Location target = lastSeenLocation(profile());
        // showMap has just run, so mMap is non-null here; the phone's position is null until the
        // map has a fix, and then no route is drawn.
        Location current = mMap.getCurrLocation();
        if (!mMapReady || target == null || current == null) {
            return;
        }
        mMap.mapRoute(new LocalLatLng(current.getLatitude(), current.getLongitude()),
                new LocalLatLng(target.getLatitude(), target.getLongitude()), driving);
    }

    @Override
    public void onMapOK() {
        // A map of a view that is already gone may still report ready.
        if (mMap == null) {
            return;
        }
        // Marks the map usable for zoomMap and routeToObject.
        mMapReady = true;
        Location target = lastSeenLocation(profile());
        if (target != null) {
            // The marker and camera go to the last seen place read at the moment the map became
            // ready.
            mMap.displayTargetMarker(target);
            mMap.moveCamera(target);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onMapClick(double latitude, double longitude) {
        // Any tap on the map closes the incident sheet.
        BottomSheetBehavior.from(ll_sheet_root_shooting).setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMap != null) {
            // Location updates stop with the view, and mMap is cleared so showMap builds a new map
            // for the next view.
            mMap.stopLocationUpdates();
            mMap = null;
        }
        // The next map must report ready again before zoom or routing work.
        mMapReady = false;
    }

    public void onShareLocationClick() {
        SFObjectProfile p = profile();
        Location target = lastSeenLocation(p);
        // lastSeenLocation returns null for a null profile, so past this check p is non-null.
        if (target == null) {
            showToast(getString(R.string.dd_no_location));
            return;
        }
        // The share text holds the object name and a map query link built from
        // "latitude,longitude".
        String text = getString(R.string.dd_share_location_text, p.getObjectName(),
                "https://maps.google.com/?q=" + target.getLatitude() + "," + target.getLongitude());
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.dd_share_location)));
    }

    public void onLocationHistoryClick() {
        LocationHistoryActivity.open(getContext(), mObjectId);
    }

    /**
     * "Last seen <time> at <place>", or nothing known yet.
     */
    protected String lastSeenText(SFObjectProfile p) {
        // A stored time of 0 is treated the same as no time: never seen.
        if (p == null || p.getLastSeenTime() == null || p.getLastSeenTime() == 0) {
            return getString(R.string.dd_never_seen);
        }
        String time = TimeFormatUtil.format(p.getLastSeenTime(), "MMM dd HH:mm");
        // The place is optional; without it only the time is shown.
        return TextUtils.isEmpty(p.getLastSeenPlace()) ? getString(R.string.dd_last_seen, time)
                : getString(R.string.dd_last_seen_at, time, p.getLastSeenPlace());
    }

    static Location lastSeenLocation(SFObjectProfile p) {
        // Both coordinates are required; one missing gives null, just like a missing profile.
        if (p == null || p.getLastSeenLat() == null || p.getLastSeenLon() == null) {
            return null;
        }
        Location location = new Location("last_seen");
        location.setLatitude(p.getLastSeenLat());
        location.setLongitude(p.getLastSeenLon());
        // The last seen time, when present, becomes the Location's time.
        if (p.getLastSeenTime() != null) {
            location.setTime(p.getLastSeenTime());
        }
        return location;
    }

    //------------------------------ pictures ------------------------------

    /**
     * Opens the camera writing to a new file in the picture folder; the name comes back through
     * onPictureTaken.
     */
    protected void takePicture() {
        // A random name with ".png"; if the handler gives no file, the camera is not opened.
        mPendingPicture = ImageFileHandler.getImageFile(getContext(), ImageFileHandler.randomPicName() + ".png");
        if (mPendingPicture == null) {
            return;
        }
        // The folder must exist before the camera app writes into it.
        mPendingPicture.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri(getContext(), mPendingPicture));
        // Lets the camera app write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, RC_CAMERA);
    }

    /**
     * The FileProvider authority comes from the file_authority string resource and must match the
     * provider declared in the manifest.
     */
    static Uri pictureUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getString(R.string.file_authority), file)
                : Uri.fromFile(file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK with an empty or missing file is ignored, so onPictureTaken only gets a
        // picture with content.
        if (requestCode == RC_CAMERA && resultCode == Activity.RESULT_OK && mPendingPicture != null
                && mPendingPicture.length() > 0) {
            onPictureTaken(mPendingPicture.getName());
        }
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    protected void onPictureTaken(String fileName) {
    }

    /**
     * Copies a picked picture into the picture folder; returns the new file name, or null.
     */
    static String copyPicture(Context context, Uri uri) {
        // The target file name is chosen before the uri is checked; a null from either gives null.
        File file = ImageFileHandler.getImageFile(context, ImageFileHandler.randomPicName() + ".png");
        if (uri == null || file == null) {
            return null;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // ContentResolver.openInputStream may return null; the try-with-resources still closes
            // the output stream.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1, or 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getName();
        } catch (Exception e) {
            return null;
        }
    }
}
