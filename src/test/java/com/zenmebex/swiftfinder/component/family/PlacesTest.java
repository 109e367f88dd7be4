/*
 * Covers adding, renaming and deleting places through the places tab and its detail and editor
 * screens. Each change is checked on the tab, in PlaceInfoStore and in the server's place list.
 * addPlace goes through the Home row, so its place has type 0 and takes that row's spot. The last
 * two tests work below the tab: one checks that a Wi-Fi name typed on its own screen reaches the
 * add screen. The other checks that a place removed through a parcelled copy leaves the store's
 * secondary list.
 */
package com.zenmebex.swiftfinder.component.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zenmebex.base_model.bean.SFLocationBean;
import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.fragment.PlacesFragment;
import com.zenmebex.swiftfinder.manager.place.PlaceInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest extends FamilyTestSupport {

    private AppCompatActivity tab;
    private RecyclerView list;

    private void openPlacesTab() {
        tab = host(new PlacesFragment()).get();
        list = tab.findViewById(R.id.rv_places);
    }

    /** Taps a row of the places tab and returns the screen it starts. */
    private Intent tapRow(String text) {
        // The intent comes from the tab's shadow, so only screens started by the tab itself are
        // returned here.
        rowWithText(list, text).performClick();
        return shadowOf(tab).getNextStartedActivity();
    }

    private void addPlace(String name) {
        // Adding starts from the Home row, so the saved place gets type 0, as the first test
        // checks on the server.
        Intent add = tapRow("Home");
        assertEquals(AddPlaceActivity.class.getName(), add.getComponent().getClassName());
        AddPlaceActivity screen = Robolectric.buildActivity(AddPlaceActivity.class, add).setup().get();
        // idle lets the add screen finish its start-up work before the address is typed.
        idle();
        ((EditText) screen.findViewById(R.id.et_address)).setText(name);
        screen.findViewById(R.id.tv_save).performClick();
        idle();
        // isFinishing shows the save closed the screen; the tab's rows are read only after this.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addedPlaceComesBackFromServerIntoTheTab() throws Exception {
        openPlacesTab();
        addPlace("Grandma's house");

        assertNotNull(rowWithText(list, "Grandma's house"));
        // The home row was a stand-in for a home place; the new place (type home) replaces it.
        assertNull(rowWithText(list, "Home"));
        // The list call takes a null body; exactly one place must be stored, with the typed name
        // and type 0.
        JsonArray stored = call(token, "familysafe/listplace", null).getAsJsonArray("sf_place_list");
        assertEquals(1, stored.size());
        assertEquals("Grandma's house", stored.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(0, stored.get(0).getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void editedPlaceNameIsStoredAndShown() throws Exception {
        openPlacesTab();
        addPlace("Office");

        Intent detail = tapRow("Office");
        PlaceDetailActivity details = Robolectric.buildActivity(PlaceDetailActivity.class, detail).setup().get();
        idle();
        // The bar's right text opens a menu dialog; its edit entry starts EditPlaceActivity from
        // the detail screen, not from the tab.
        details.findViewById(R.id.bar_right_text).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(EditPlaceActivity.class.getName(), edit.getComponent().getClassName());

        EditPlaceActivity editor = Robolectric.buildActivity(EditPlaceActivity.class, edit).setup().get();
        idle();
        ((EditText) editor.findViewById(R.id.et_address)).setText("New office");
        editor.findViewById(R.id.tv_save).performClick();
        idle();

        assertTrue(editor.isFinishing());
        // The tab is not reopened, so the new name must reach the hosted tab by the time idle
        // returns.
        assertNotNull(rowWithText(list, "New office"));
        JsonArray stored = call(token, "familysafe/listplace", null).getAsJsonArray("sf_place_list");
        assertEquals("New office", stored.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void deletedPlaceLeavesServerStoreAndTab() throws Exception {
        openPlacesTab();
        addPlace("Gym downtown");
        // A place this user adds counts in getPrimaryPlaces, which goes back to 0 after the
        // delete.
        assertEquals(1, PlaceInfoStore.getInstance().getPrimaryPlaces().size());

        Intent detail = tapRow("Gym downtown");
        PlaceDetailActivity details = Robolectric.buildActivity(PlaceDetailActivity.class, detail).setup().get();
        idle();
        assertEquals("Gym downtown", ((TextView) details.findViewById(R.id.bar_title)).getText().toString());
        details.findViewById(R.id.bar_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        idle();

        assertTrue(details.isFinishing());
        assertNull(rowWithText(list, "Gym downtown"));
        // With no home place left after the delete, the Home row is shown again.
        assertNotNull(rowWithText(list, "Home"));
        assertEquals(0, PlaceInfoStore.getInstance().getPrimaryPlaces().size());
        assertEquals(0, call(token, "familysafe/listplace", null).getAsJsonArray("sf_place_list").size());
    }

    @Test
    public void wifiNameTypedForAPlaceShowsOnTheAddScreen() {
        AddPlaceActivity add = Robolectric.buildActivity(AddPlaceActivity.class,
                new Intent().putExtra("place_type", 0)).setup().get();
        idle();
        add.findViewById(R.id.rl_wifi).performClick();
        Intent wifi = shadowOf(add).getNextStartedActivity();
        assertEquals(AddWifiSsidActivity.class.getName(), wifi.getComponent().getClassName());

        AddWifiSsidActivity screen = Robolectric.buildActivity(AddWifiSsidActivity.class, wifi).setup().get();
        ((EditText) screen.findViewById(R.id.et_ssid)).setText("HomeNet");
        // Finishing the Wi-Fi screen is expected to hand the SSID back to the add screen, which
        // shows it in tv_wifi.
        screen.findViewById(R.id.bar_right_text).performClick();
        idle();

        assertTrue(screen.isFinishing());
        assertEquals("HomeNet", ((TextView) add.findViewById(R.id.tv_wifi)).getText().toString());
    }

    @Test
    public void deletingAGuardiansPlacePassedAsACopyStopsFencingIt() {
        PlacesModel place = new PlacesModel();
        place.setSfPlaceId(PlaceInfoStore.newPlaceId());
        place.setLocation(new SFLocationBean());
        // The place goes into the store's second list, so the check on getSecondaryPlaces shows
        // whether the removal took effect.
        PlaceInfoStore.getInstance().replacePlaces(new ArrayList<>(), new ArrayList<>(Collections.singletonList(place)));
        Parcel parcel = Parcel.obtain();
        // Writing to a Parcel and reading back yields a separate object with the same fields, the
        // way an intent extra arrives, so removePlace has to find the stored place by its content
        // rather than by identity.
        place.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets CREATOR read from the start of the written data.
        parcel.setDataPosition(0);
        PlacesModel fromIntent = PlacesModel.CREATOR.createFromParcel(parcel);
        // recycle hands the parcel back once the copy has been read, so it is not used after this.
        parcel.recycle();

        PlaceInfoStore.getInstance().removePlace(fromIntent);

        assertEquals(0, PlaceInfoStore.getInstance().getSecondaryPlaces().size());
    }
}
