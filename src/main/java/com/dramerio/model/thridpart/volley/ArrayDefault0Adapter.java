package com.dramerio.model.thridpart.volley;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Turns a JSON array into an ArrayList. Serialization is not supported and always yields null.
 */
public class ArrayDefault0Adapter implements JsonSerializer<ArrayList>,JsonDeserializer<ArrayList> {
    private Gson gson = new Gson();
    @Override
    public ArrayList deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        // getAsJsonArray() throws for a non-array element, so the "null" string check is reached
        // only when that call succeeds.
        if(jsonElement.getAsJsonArray().equals("")||jsonElement.getAsString().equals("null")) {
            return new ArrayList<>();
        } else {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            ArrayList<Object> list=new ArrayList<>();
            for (JsonElement jsonEle:jsonArray) {
                String json= jsonEle.toString();
                // Each element is parsed with the type passed to this adapter, not with an element
                // type.
                list.add(gson.fromJson(json,type));
            }
            return list;
        }
    }

    @Override
    public JsonElement    serialize(ArrayList arrayList, Type type, JsonSerializationContext jsonSerializationContext) {
        return null;
    }
}
