/*
 * Gson adapter that turns a JSON array into an ArrayList, and treats a string "" or "null" as an
 * empty list instead of a parse error. Each element is turned back into JSON text and parsed by a
 * private Gson instance, so adapters registered on the calling Gson do not apply to the elements.
 */
package com.dramerio.model.thridpart.volley;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ArrayDefault0Adapter implements JsonSerializer<ArrayList>,JsonDeserializer<ArrayList> {
    /**
     * A plain Gson parses every element; the deserialization context passed in is not used.
     */
    private Gson gson = new Gson();
    @Override
    public ArrayList deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        // A string value of "" or "null" yields an empty list; getAsJsonArray() throws for any
        // other non-array element.
        if(jsonElement.isJsonPrimitive()&&(jsonElement.getAsString().equals("")||jsonElement.getAsString().equals("null"))) {
            return new ArrayList<>();
        } else {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            ArrayList<Object> list=new ArrayList<>();
            // For ArrayList<Store> the element type is Store; a raw ArrayList gives Object, which
            // Gson parses into maps, lists, strings, numbers or booleans.
            Type elementType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            for (JsonElement jsonEle:jsonArray) {
                String json= jsonEle.toString();
                // Each element is parsed with the list's element type, or Object for a raw list.
                list.add(gson.fromJson(json,elementType));
            }
            return list;
        }
    }

    @Override
    public JsonElement    serialize(ArrayList arrayList, Type type, JsonSerializationContext jsonSerializationContext) {
        return null;
    }
}
