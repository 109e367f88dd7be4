package com.zenmebex.swiftfinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.server.LocalServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The local backend replacement for tests: started once per JVM on a free loopback port, and the
 * app pointed at it through the system property before any Application starts. Other clients
 * (another phone, the seller) are played by posting requests to it directly.
 */
public final class TestServer {
    private TestServer() {
    }

    /** Starts the server unless one is already set, and returns its URL. */
    public static synchronized String start() {
        String url = System.getProperty(DataModel.SERVER_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = LocalServer.start(0).url();
            System.setProperty(DataModel.SERVER_PROPERTY, url);
        }
        return url;
    }

    /** Posts one API request, as the app does (JSON body naming its Action), and returns the answer. */
    public static JsonObject post(String action, String authToken, String clientId, JsonObject reqParam) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("Action", action);
        request.addProperty("OSType", "android");
        request.addProperty("AuthToken", authToken);
        request.addProperty("ClientID", clientId);
        request.add("ReqParam", reqParam);
        HttpURLConnection connection = (HttpURLConnection) new URL(start()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
        }
        return new JsonParser().parse(new String(answer.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Stores a tag (or, with car info, a car) named name on the server for the given account. */
    public static void addObject(String authToken, String clientId, String id, String name, boolean car) throws Exception {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("name", name);
        object.addProperty("type", car ? 2 : 1);
        object.addProperty("leashed_stage", 0);
        object.addProperty("is_lost", false);
        if (car) {
            object.addProperty("extended_attr", "{\"carInfo\":{}}");
        }
        JsonObject body = new JsonObject();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(object);
        body.add("sf_obj_list", list);
        JsonObject answer = post("sf_object/add", authToken, clientId, body);
        if (answer.get("status_code").getAsInt() != 0) {
            throw new IllegalStateException("add failed: " + answer);
        }
    }
}
