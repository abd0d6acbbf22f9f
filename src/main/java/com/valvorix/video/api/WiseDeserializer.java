/*
 * Gson deserializer that unwraps a payload nested under the first present key from a fixed list,
 * or uses the whole object when none is present. The chosen element is parsed by a fresh Gson that
 * has no adapters registered, so this deserializer is not invoked again on the unwrapped data.
 */
package com.valvorix.video.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.RemoteVideo;

import java.lang.reflect.Type;

/**
 * Unwraps the payload found under the first known key, or uses the whole object if none is present.
 */

public class WiseDeserializer<T> implements JsonDeserializer<T> {

    private static final String[] KEYS = {"video", "follow", "fans", "history", "favorite",
            "profile", "member"};

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
            JsonParseException {
        LogUtils.LOGD(getClass().getSimpleName(), "type of T " + typeOfT.toString());
        // For RemoteVideo.Metadata, a non-object element such as an array or primitive yields null
        // instead of an exception. For any other type, non-object input throws from
        // getAsJsonObject.
        if (typeOfT == RemoteVideo.Metadata.class && !json.isJsonObject()) {
            return null;
        }

        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement data = null;
        // Keys are tried in array order, so when both "video" and "profile" are present, "video"
        // wins. jsonObject.get returns null for an absent key, which moves the loop on to the next
        // one.
        for (String optionalKey : KEYS) {
            data = jsonObject.get(optionalKey);
            if (data != null) {
                break;
            }
        }

        if (data == null) {
            data = jsonObject;
        }

        return new Gson().fromJson(data, typeOfT);
    }
}
