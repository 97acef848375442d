/*
 * Gson serializer and deserializer for the IMTPopup interface, which carries no type information
 * of its own. Serializing wraps the concrete object together with its simple class name.
 * Deserializing looks that name up inside IMTPopup's own package, then lets Gson build that class
 * from the wrapped INSTANCE object.
 */
package com.veldelor.LinkedBingo.PopupManager.PopupModels;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/** Polymorphic IMTPopup: {"CLASSNAME":"PopupDefault","INSTANCE":{...}}. */
public class GsonAdapter implements JsonSerializer<IMTPopup>, JsonDeserializer<IMTPopup> {
    private static final String CLASSNAME = "CLASSNAME";
    private static final String INSTANCE = "INSTANCE";

    @Override
    public JsonElement serialize(IMTPopup src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject retValue = new JsonObject();
        retValue.addProperty(CLASSNAME, src.getClass().getSimpleName());
        retValue.add(INSTANCE, context.serialize(src));
        return retValue;
    }

    @Override
    public IMTPopup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // If the CLASSNAME key is missing, prim is null and getAsString throws; a non-primitive
        // value fails this cast.
        JsonPrimitive prim = (JsonPrimitive) jsonObject.get(CLASSNAME);
        Class<?> klass;
        try {
            // Only classes in this package resolve. For example, "PopupDefaultToast" becomes
            // com.veldelor.LinkedBingo.PopupManager.PopupModels.PopupDefaultToast.
            klass = Class.forName(IMTPopup.class.getPackage().getName() + "." + prim.getAsString());
        } catch (ClassNotFoundException e) {
            // Rethrown as a JsonParseException so the failure surfaces through Gson's own error
            // type.
            throw new JsonParseException(e.getMessage());
        }
        return context.deserialize(jsonObject.get(INSTANCE), klass);
    }
}
