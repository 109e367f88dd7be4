/*
 * Reads a sub-category JSON object into a SubCategoryModel: "key" holds a string-resource name
 * resolved to its id in the app's own package, while "name" is kept as literal text, and any other
 * key is skipped.
 */
package com.zenmebex.swiftfinder.component.partner.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SubCategoryAdapter extends TypeAdapter<SubCategoryModel> {
    private Context context;
    private Resources resource;

    public SubCategoryAdapter(Context context) {
        this.context = context;
        resource = context.getResources();
    }

    @Override
    public void write(JsonWriter out, SubCategoryModel value) throws IOException {

    }

    @Override
    public SubCategoryModel read(JsonReader in) throws IOException {
        // A missing "key" leaves the id at its default and a missing "name" leaves the text unset.
        SubCategoryModel model = new SubCategoryModel();
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "key":
                    String str = in.nextString();
                    // getIdentifier returns 0 for a name with no matching string resource.
                    model.setKey(resource.getIdentifier(str, "string", context
                            .getPackageName()));
                    break;
                case "name":
                    // Stored as given, with no resource lookup.
                    model.setName(in.nextString());
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return model;
    }
}
