/*
 * Turns MTCommands into socket text and back again. Encoding serializes the object to JSON with
 * Gson and then Base64-encodes it, and decoding must undo these steps in reverse order:
 * decodeString first, then getCommandFromString. A single eager instance is shared.
 */
package com.veldelor.LinkedBingo.PopupManager;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldelor.LinkedBingo.PopupManager.PopupModels.GsonAdapter;
import com.veldelor.LinkedBingo.PopupManager.PopupModels.IMTPopup;
import com.veldelor.LinkedBingo.PopupManager.PopupModels.MTCommands;

public class ObjectManagerpopup {

    private static final ObjectManagerpopup ourInstance = new ObjectManagerpopup();

    public static ObjectManagerpopup getInstance() {
        return ourInstance;
    }

    private ObjectManagerpopup() {

    }
    public String getStringFromObject(Object obj) {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Fields declared as the IMTPopup interface go through GsonAdapter, so the concrete
            // popup type survives the round trip.
            gsonBuilder.registerTypeAdapter(IMTPopup.class, new GsonAdapter());
            Gson customgson = gsonBuilder.create();
            return customgson.toJson(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Callers receive null when serialization throws.
        return null;
    }
    public String encodeString(String str) {
        // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline, and
        // decodeString accepts this output because it uses the same flag.
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    public String getEncodedStringDataFromCommand(MTCommands dataobject) {
        return encodeString(getStringFromObject(dataobject));
    }

    public MTCommands getCommandFromString(String jsonstring) {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(IMTPopup.class, new GsonAdapter());
            Gson customgson = gsonBuilder.create();
            // The same adapter has to be registered here as in getStringFromObject, so the
            // interface-typed popup field can be rebuilt.
            return customgson.fromJson(jsonstring, MTCommands.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    public String decodeString(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT));
    }


}
