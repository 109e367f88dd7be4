/*
 * Holds two lookup tables that init builds from packed "CODE:value" strings. init must run before
 * the getters return anything: until then getCountries is empty and getStateName returns its
 * input. Calling init again clears and rebuilds both tables, so country names follow a new locale.
 */
package com.zenmebex.swiftfinder.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zenmebex.swiftfinder.model.EmergencyCountryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Countries with their dialling codes for the emergency-contact picker (names in the device
 * language), and the US state names for state codes shown with shooting events.
 */
public class EmergencyCountryManager {
    /** ISO country code and international dialling code. */
    private static final String COUNTRY_CODES = "US:1,CA:1,MX:52,BR:55,AR:54,CL:56,CO:57,PE:51,GB:44,"
            + "IE:353,FR:33,DE:49,IT:39,ES:34,PT:351,NL:31,BE:32,CH:41,AT:43,SE:46,NO:47,DK:45,FI:358,"
            + "PL:48,CZ:420,GR:30,TR:90,RU:7,UA:380,IL:972,AE:971,SA:966,EG:20,ZA:27,NG:234,KE:254,"
            + "IN:91,PK:92,TH:66,VN:84,MY:60,SG:65,ID:62,PH:63,CN:86,HK:852,TW:886,JP:81,KR:82,AU:61,NZ:64";
    private static final String US_STATES = "AL:Alabama,AK:Alaska,AZ:Arizona,AR:Arkansas,CA:California,"
            + "CO:Colorado,CT:Connecticut,DE:Delaware,DC:District of Columbia,FL:Florida,GA:Georgia,"
            + "HI:Hawaii,ID:Idaho,IL:Illinois,IN:Indiana,IA:Iowa,KS:Kansas,KY:Kentucky,LA:Louisiana,"
            + "ME:Maine,MD:Maryland,MA:Massachusetts,MI:Michigan,MN:Minnesota,MS:Mississippi,"
            + "MO:Missouri,MT:Montana,NE:Nebraska,NV:Nevada,NH:New Hampshire,NJ:New Jersey,"
            + "NM:New Mexico,NY:New York,NC:North Carolina,ND:North Dakota,OH:Ohio,OK:Oklahoma,"
            + "OR:Oregon,PA:Pennsylvania,RI:Rhode Island,SC:South Carolina,SD:South Dakota,"
            + "TN:Tennessee,TX:Texas,UT:Utah,VT:Vermont,VA:Virginia,WA:Washington,WV:West Virginia,"
            + "WI:Wisconsin,WY:Wyoming";

    private static final EmergencyCountryManager instance = new EmergencyCountryManager();
    private final List<EmergencyCountryModel> countries = new ArrayList<>();
    private final Map<String, String> states = new HashMap<>();

    private EmergencyCountryManager() {
    }

    public static EmergencyCountryManager getInstance() {
        return instance;
    }

    /**
     * Country names come out in the language of the given context's configuration. The dialling
     * codes are the same in every locale.
     */
    public void init(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        countries.clear();
        for (String entry : COUNTRY_CODES.split(",")) {
            // Each entry splits at its colon. "GB:44" gives the code "GB", whose display name
            // becomes the country name, and "44" as the dialling code. The string's order is the
            // list order, and US and CA both keep code 1.
            String[] parts = entry.split(":");
            countries.add(new EmergencyCountryModel(new Locale("", parts[0]).getDisplayCountry(locale), parts[1]));
        }
        states.clear();
        for (String entry : US_STATES.split(",")) {
            String[] parts = entry.split(":");
            states.put(parts[0], parts[1]);
        }
    }

    public List<EmergencyCountryModel> getCountries() {
        // A read-only view of the live list, so it reflects a later init but callers cannot change
        // it.
        return Collections.unmodifiableList(countries);
    }

    /**
     * The state's name for a two-letter code ("CA" gives "California"); a missing code gives "",
     * anything else is returned as it is.
     */
    public String getStateName(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // Trimmed and upper-cased with Locale.US, so " ca " finds "California" whatever the device
        // language. An unknown code comes back untrimmed, as given.
        String name = states.get(code.trim().toUpperCase(Locale.US));
        return name != null ? name : code;
    }
}
