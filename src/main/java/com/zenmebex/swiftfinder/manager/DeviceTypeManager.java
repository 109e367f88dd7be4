/*
 * Loads the add-device configuration lazily and keeps it for the life of the process. Each public
 * getter first calls the synchronized load, which parses the bundled JSON asset once with Gson and
 * copies four of its lists into fields; later calls return those same list objects. The check for
 * a finished load happens under the lock, so a second thread waits for the first load instead of
 * reading half-filled lists. A failed load is logged and never retried, leaving the lists empty or
 * partly filled.
 */
package com.zenmebex.swiftfinder.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.component.family.model.DefaultPeopleModel;
import com.zenmebex.swiftfinder.component.family.model.DefaultPlacesModel;
import com.zenmebex.swiftfinder.component.family.model.PeopleTypeAdapter;
import com.zenmebex.swiftfinder.component.family.model.PlacesTypeAdapter;
import com.zenmebex.swiftfinder.component.family.model.RelationshipAdapter;
import com.zenmebex.swiftfinder.component.family.model.RelationshipModel;
import com.zenmebex.swiftfinder.component.partner.model.ConfigurationModel;
import com.zenmebex.swiftfinder.component.partner.model.EditNameModel;
import com.zenmebex.swiftfinder.component.partner.model.EditNameTypeAdapter;
import com.zenmebex.swiftfinder.component.partner.model.ScanTypeAdapter;
import com.zenmebex.swiftfinder.component.partner.model.ScanTypeModel;
import com.zenmebex.swiftfinder.component.partner.model.SubCategoryAdapter;
import com.zenmebex.swiftfinder.component.partner.model.SubCategoryModel;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The device kinds the add-device screens offer, read once from the bundled configuration asset
 * ("scan_type": devices found by scanning, "scan_else_type": the other things to add). Names and
 * images are resource names that ScanTypeAdapter turns into ids.
 */
public class DeviceTypeManager {
    static final String CONFIG_ASSET = "configuration.json";
    private static final String TAG = "DeviceTypeManager";
    /**
     * Created eagerly; nothing is read until a getter runs.
     */
    private static final DeviceTypeManager instance = new DeviceTypeManager();
    private List<ScanTypeModel> scanTypeModels;
    private List<ScanTypeModel> unlockTypeModels;
    private List<SubCategoryModel> businessSubCategories;
    private List<SubCategoryModel> personalSubCategories;

    private DeviceTypeManager() {
    }

    public static DeviceTypeManager getInstance() {
        return instance;
    }

    /**
     * Returns the internal list itself. An empty list means the configuration had no scan types or
     * could not be read.
     */
    public List<ScanTypeModel> getScanTypeModels() {
        load();
        return scanTypeModels;
    }

    /** The default drive sub-categories of business (true) or personal drives. */
    public List<SubCategoryModel> getSubCategories(boolean business) {
        load();
        return business ? businessSubCategories : personalSubCategories;
    }

    public List<ScanTypeModel> getUnlockTypeModels() {
        load();
        return unlockTypeModels;
    }

    private synchronized void load() {
        // scanTypeModels doubles as the loaded flag. It is set below before parsing, so an
        // exception does not lead to another attempt on the next call.
        if (scanTypeModels != null) {
            return;
        }
        scanTypeModels = new ArrayList<>();
        unlockTypeModels = new ArrayList<>();
        businessSubCategories = new ArrayList<>();
        personalSubCategories = new ArrayList<>();
        Context context = SFApplication.getAppContext();
        // Every list of the configuration goes through its TypeAdapter, which turns resource names
        // into ids.
        Gson gson = new GsonBuilder().registerTypeAdapter(ScanTypeModel.class, new ScanTypeAdapter(context))
                .registerTypeAdapter(EditNameModel.class, new EditNameTypeAdapter(context))
                .registerTypeAdapter(SubCategoryModel.class, new SubCategoryAdapter(context))
                .registerTypeAdapter(DefaultPeopleModel.class, new PeopleTypeAdapter(context))
                .registerTypeAdapter(DefaultPlacesModel.class, new PlacesTypeAdapter(context))
                .registerTypeAdapter(RelationshipModel.class, new RelationshipAdapter(context)).create();
        // try-with-resources closes the reader whether parsing succeeds or not, and the asset is
        // read as UTF-8.
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_ASSET), "UTF-8")) {
            // Gson returns null for an empty document. The field access below then throws, and the
            // catch handles that like any other failure.
            ConfigurationModel configuration = gson.fromJson(reader, ConfigurationModel.class);
            // A key missing from the JSON leaves its field null, so the matching list stays empty.
            if (configuration.scan_type != null) {
                scanTypeModels.addAll(configuration.scan_type);
            }
            if (configuration.scan_else_type != null) {
                unlockTypeModels.addAll(configuration.scan_else_type);
            }
            if (configuration.b_sub_category_list != null) {
                businessSubCategories.addAll(configuration.b_sub_category_list);
            }
            if (configuration.p_sub_category_list != null) {
                personalSubCategories.addAll(configuration.p_sub_category_list);
            }
        } catch (Exception e) {
            // Any I/O or parse error lands here, and lists already filled keep their entries.
            XlogHelper.logError(TAG, "device types not loaded " + e);
        }
    }
}
