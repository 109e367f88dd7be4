/*
 * Gson TypeAdapter that builds one TrackingDeviceType by streaming over a JSON object's names and
 * calling the matching setter. Each known key is read with the token type it expects. pictureName
 * is normalised to a bare file name, features is gathered from a string array, and any other key
 * is skipped. The reader must be positioned at the start of an object and is left just past that
 * object's end.
 */
package com.zenmebex.base_model.config;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TrackingDeviceTypeAdapter extends TypeAdapter<TrackingDeviceType>
{
    private static final String PIC_WITH_HTTP = "http://";
    private static final String PIC_WITH_HTTPS = "https://";

    @Override
    public void write (JsonWriter jsonWriter, TrackingDeviceType trackingDeviceType) throws IOException
    {
    }

    @Override
    public TrackingDeviceType read (JsonReader in) throws IOException
    {
        // Keys absent from the JSON leave their field at its default: null for the strings and the
        // list, false for visible.
        TrackingDeviceType trackingDeviceType = new TrackingDeviceType ();
        in.beginObject ();
        while (in.hasNext ())
        {
            // nextString and nextBoolean throw IllegalStateException on a JSON null, so a known
            // key holding null aborts the whole read.
            switch (in.nextName ())
            {
                case "name":
                    trackingDeviceType.setName (in.nextString ());
                    break;
                case "pictureName":
                    String orgPictureName = in.nextString ();
                    String pictureName = orgPictureName;
                    if (pictureName.startsWith (PIC_WITH_HTTP) || pictureName.startsWith (PIC_WITH_HTTPS))
                    {
                        // keep only the file name of a full URL
                        pictureName = pictureName.substring (pictureName.lastIndexOf ('/') + 1);
                    } else
                    {
                        if (!pictureName.endsWith (".png"))
                            pictureName = pictureName + ".png";
                    }
                    trackingDeviceType.setPictureName (pictureName);
                    break;
                case "visible":
                    trackingDeviceType.setVisible (in.nextBoolean ());
                    break;
                case "buyLink":
                    trackingDeviceType.setBuyLink (in.nextString ());
                    break;
                case "instruction":
                    trackingDeviceType.setInstruction (in.nextString ());
                    break;
                case "localNames":
                    trackingDeviceType.setLocalNames (in.nextString ());
                    break;
                case "typeId":
                    trackingDeviceType.setTypeId (in.nextString ());
                    break;
                case "factoryId":
                    trackingDeviceType.setFactoryId (in.nextString ());
                    break;
                case "features":
                    in.beginArray ();
                    List<String> features = new ArrayList<> ();
                    // An empty array yields an empty list rather than null, and each element has
                    // to be a string.
                    while (in.hasNext ())
                        features.add (in.nextString ());
                    trackingDeviceType.setFeatures (features);
                    in.endArray ();
                    break;
                case "advServiceUUIDs":
                    trackingDeviceType.setAdvServiceUUIDs (in.nextString ());
                    break;
                default:
                    // Skipping the whole value, even a nested object or array, keeps the reader
                    // aligned on the next name.
                    in.skipValue ();
                    break;
            }
        }
        in.endObject ();
        return trackingDeviceType;
    }
}
