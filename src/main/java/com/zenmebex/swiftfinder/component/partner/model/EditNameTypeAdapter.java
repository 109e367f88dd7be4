/*
 * Reads a JSON object of resource names into an EditNameModel of resource ids, looking each name
 * up in the app's own package through the Resources cached at construction.
 */
package com.zenmebex.swiftfinder.component.partner.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class EditNameTypeAdapter extends TypeAdapter<EditNameModel> {
    private Context context;
    private Resources resource;

    public EditNameTypeAdapter(Context context) {
        this.context = context;
        resource = context.getResources();
    }

    @Override
    public void write(JsonWriter out, EditNameModel value) throws IOException {

    }

    @Override
    public EditNameModel read(JsonReader in) throws IOException {
        // Fields absent from the JSON stay 0.
        EditNameModel model = new EditNameModel();
        in.beginObject();
        while (in.hasNext()) {
            // Keys may come in any order; unknown keys are consumed with skipValue so the reader
            // stays positioned on the next name.
            switch (in.nextName()) {
                case "editName":
                    String str = in.nextString();
                    // getIdentifier returns 0 when no resource of that name and type exists, so
                    // {"editName":"no_such"} yields editName 0 rather than an error.
                    model.setEditName(resource.getIdentifier(str, "string", context
                            .getPackageName()));
                    break;
                case "editImage":
                    String str1 = in.nextString();
                    model.setEditImage(resource.getIdentifier(str1, "drawable", context
                            .getPackageName()));
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        // Closing the object lets an enclosing array reader move on to its next element.
        in.endObject();
        return model;
    }
}
