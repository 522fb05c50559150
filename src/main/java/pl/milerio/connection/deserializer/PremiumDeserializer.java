package pl.milerio.connection.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

import pl.milerio.connection.RestClientDateSerializer;
import pl.milerio.connection.model.PremiumModel;

/**
 * Reads a PremiumModel field by field with the app's date format. It uses its own Gson, because
 * the Gson it is registered in would call it again for the same type.
 */
public class PremiumDeserializer implements JsonDeserializer<PremiumModel> {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new RestClientDateSerializer())
            .create();

    @Override
    public PremiumModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return GSON.fromJson(json, PremiumModel.class);
    }
}
