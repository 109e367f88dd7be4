/*
 * Gson adapter that reads one JSON object into a DefaultPeopleModel and turns its resource-name
 * fields into resource ids of this app. defaultName is resolved as a string resource and
 * defaultImage as a drawable in the context's package. defaultType, isDelete and isReplace are
 * copied as read, and any other key is skipped.
 */
package com.zenmebex.swiftfinder.component.family.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class PeopleTypeAdapter extends TypeAdapter<DefaultPeopleModel> {

    private Context   context;
    /**
     * Cached from the context in the constructor so that every lookup in read reuses it.
     */
    private Resources resource;

    public PeopleTypeAdapter(Context context) {
        this.context = context;
        resource = context.getResources();
    }

    @Override
    public void write(JsonWriter out, DefaultPeopleModel value) throws IOException {

    }

    @Override
    public DefaultPeopleModel read(JsonReader in) throws IOException {
        DefaultPeopleModel type = new DefaultPeopleModel();
        // The reader must be positioned at the start of an object; beginObject throws otherwise,
        // including for a JSON null.
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "defaultName":
                    // getIdentifier returns 0 when no resource has that name, so an unknown name
                    // leaves an id of 0 rather than failing.
                    type.setDefaultName(resource.getIdentifier(in.nextString(), "string", context.getPackageName()));
                    break;
                case "defaultType":
                    type.setDefaultType(in.nextInt());
                    break;
                case "defaultImage":
                    type.setDefaultImage(
                            resource.getIdentifier(in.nextString(), "drawable", context.getPackageName()));
                    break;
                case "isDelete":
                    type.setDelete(in.nextBoolean());
                    break;
                case "isReplace":
                    type.setReplace(in.nextBoolean());
                    break;
                default:
                    // Unknown keys are consumed with skipValue so the loop stays aligned on the
                    // next name.
                    in.skipValue();
            }
        }
        in.endObject();
        return type;
    }
}
