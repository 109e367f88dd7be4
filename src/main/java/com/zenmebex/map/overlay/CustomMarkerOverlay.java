/*
 * Shows one bitmap icon at a coordinate on a loaded Mapbox style by pairing a GeoJSON point source
 * with a symbol layer that draws an image registered under a fixed id. The constructor adds the
 * source, the image and the layer. setPosition replaces the point data and setBitmap re-registers
 * the image under the same id, so the layer redraws without being rebuilt. After remove takes
 * everything off and clears the fields, setPosition and setBitmap do nothing. The ids are
 * constants, so every instance uses the same names.
 */
package com.zenmebex.map.overlay;

import android.graphics.Bitmap;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

public class CustomMarkerOverlay {
    private static final String IMAGE_ID = "custom_image_id";
    private static final String LAYER_ID = "custom_layer_id";
    private static final String SOURCE_ID = "custom_source_id";

    private Style mapboxMap;
    private GeoJsonSource pointSource;

    private CustomMarkerOverlay(){}

    public CustomMarkerOverlay(final Style mapboxMap, Bitmap bitmap, double lat, double lng) {
        this.mapboxMap = mapboxMap;
        // The source is added first because the layer refers to it by SOURCE_ID.
        pointSource = addPointSource(mapboxMap, lat, lng);
        addImageLayer(mapboxMap, bitmap);
    }

    private GeoJsonSource addPointSource(Style mapboxMap, double lat, double lng){
        GeoJsonSource geoJsonSource = new GeoJsonSource(SOURCE_ID);
        geoJsonSource.setGeoJson(Point.fromLngLat(lng, lat));
        mapboxMap.addSource(geoJsonSource);
        return geoJsonSource;
    }

    private void addImageLayer(Style mapboxMap, Bitmap bitmap){
        mapboxMap.addImage(IMAGE_ID, bitmap);
        // The bottom anchor puts the icon's lower edge on the point, and overlap lets it show even
        // where it collides with other symbols.
        SymbolLayer symbolLayer = new SymbolLayer(LAYER_ID, SOURCE_ID)
                .withProperties(PropertyFactory.iconImage(IMAGE_ID),
                PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                PropertyFactory.iconAllowOverlap(true));
        mapboxMap.addLayer(symbolLayer);
    }

    public void setPosition(double lat, double lng){
        if (pointSource != null){
            pointSource.setGeoJson(Point.fromLngLat(lng, lat));
        }
    }

    public void setBitmap(Bitmap bitmap){
        if (pointSource != null){
            // Reusing IMAGE_ID swaps the picture that the existing layer draws.
            mapboxMap.addImage(IMAGE_ID, bitmap);
        }
    }

    public void remove(){
        mapboxMap.removeImage(IMAGE_ID);
        mapboxMap.removeLayer(LAYER_ID);
        mapboxMap.removeSource(SOURCE_ID);
        mapboxMap = null;
        pointSource = null;
    }
}
