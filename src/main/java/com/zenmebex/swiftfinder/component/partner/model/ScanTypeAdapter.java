/*
 * Reads a scan-type JSON object into a ScanTypeModel: "scanName" and "scanImage" hold resource
 * names resolved to string and drawable ids in the app's own package, "scanType" is copied as a
 * number, and other keys are skipped.
 */
package com.zenmebex.swiftfinder.component.partner.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ScanTypeAdapter extends TypeAdapter<ScanTypeModel> {
    private Context context;
    private Resources resource;

    public ScanTypeAdapter(Context context) {
        this.context = context;
        resource = context.getResources();
    }

    @Override
    public void write(JsonWriter out, ScanTypeModel value) throws IOException {

    }

    @Override
    public ScanTypeModel read(JsonReader in) throws IOException {
        // Any field missing from the JSON stays 0.
        ScanTypeModel model = new ScanTypeModel();
        in.beginObject();
        while (in.hasNext()) {
            // Key order does not matter; skipValue on unknown keys keeps the reader aligned with
            // the next name.
            switch (in.nextName()) {
                case "scanName":
                    String str = in.nextString();
                    // An unknown resource name gives id 0 instead of throwing.
                    model.setScanName(resource.getIdentifier(str, "string", context
                            .getPackageName()));
                    break;
                case "scanImage":
                    String str1 = in.nextString();
                    model.setScanImage(resource.getIdentifier(str1, "drawable", context
                            .getPackageName()));
                    break;
                case "scanType":
                    // Read as a plain number, not looked up as a resource.
                    model.setScanType(in.nextInt());
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        // Must pair with beginObject so an enclosing array can continue.
        in.endObject();
        return model;
    }
}
