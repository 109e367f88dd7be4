/*
 * Parses a JSON object into a RelationshipModel for Gson. It keeps the integer key as it is and
 * turns the name text into the id of a string resource. The Context passed to the constructor
 * supplies both the Resources used for that lookup and the package name.
 */
package com.zenmebex.swiftfinder.component.family.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class RelationshipAdapter extends TypeAdapter<RelationshipModel> {
    private Context context;
    private android.content.res.Resources resource;

    public RelationshipAdapter(Context context) {
        this.context = context;
        resource = context.getResources();
    }

    @Override
    public void write(JsonWriter out, RelationshipModel value) throws IOException {

    }

    @Override
    public RelationshipModel read(JsonReader in) throws IOException {
        RelationshipModel model = new RelationshipModel();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // Fields may arrive in any order, and any other field is skipped, so extra keys in the
            // JSON do not break parsing.
            switch (name) {
                case "key":
                    model.setKey(in.nextInt());
                    break;
                // If the text names no string resource, getIdentifier yields 0, and 0 is stored as
                // the name.
                case "name":
                    // the JSON holds a string resource name; store its resource id
                    model.setName(resource.getIdentifier(in.nextString(), "string", context
                            .getPackageName()));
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
