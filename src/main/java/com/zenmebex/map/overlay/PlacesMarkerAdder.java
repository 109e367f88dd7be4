package com.zenmebex.map.overlay;

import android.support.v7.app.AppCompatActivity;

import com.google.maps.android.ui.IconGenerator;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.map_resource.PlaceMarkerView;

import java.util.List;

/**
 * Adds one marker per place, drawn from a PlaceMarkerView showing the place type's icon. Markers
 * are map annotations, so any number of places can be shown next to a CustomMarkerOverlay (whose
 * style ids are fixed).
 */
public class PlacesMarkerAdder {
    private AppCompatActivity activity;
    private MapboxMap mapboxMap;

    /**
     * The markers go on mapboxMap, whose style is already loaded.
     */
    public PlacesMarkerAdder(AppCompatActivity activity, MapboxMap mapboxMap, Style style) {
        this.activity = activity;
        this.mapboxMap = mapboxMap;
    }

    /**
     * Places without a location are skipped.
     */
    public void placesWithNormal(List<PlacesModel> places) {
        for (PlacesModel model : places) {
            if (model.getLocation() == null) continue;
            IconGenerator iconGenerator = new IconGenerator(activity);
            PlaceMarkerView customView = new PlaceMarkerView(activity);
            customView.setPlaceImage(model.getType());
            iconGenerator.setContentView(customView);
            // A null background leaves only the place icon in the bitmap.
            iconGenerator.setBackground(null);
            mapboxMap.addMarker(new MarkerOptions()
                    .icon(IconFactory.getInstance(activity).fromBitmap(iconGenerator.makeIcon()))
                    .position(new LatLng(model.getLocation().getLa(), model.getLocation().getLo())));
        }
    }
}
