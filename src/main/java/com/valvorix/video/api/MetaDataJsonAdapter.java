package com.valvorix.video.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.valvorix.video.vo.RemoteVideo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads video metadata, which may come as a boolean instead of an object; a boolean yields null.
 */

public class MetaDataJsonAdapter extends TypeAdapter<RemoteVideo.Metadata> {

    @Override
    public void write(JsonWriter out, RemoteVideo.Metadata value) throws IOException {
        out.beginObject();
    }

    /**
     * Accepts a boolean, which is skipped and gives null, or an object. Any failure inside the
     * object is caught, so the caller gets whatever fields were set before it.
     */
    @Override
    public RemoteVideo.Metadata read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        RemoteVideo.Metadata meta = null;
        if (token.equals(JsonToken.BOOLEAN)) {
            reader.skipValue();
            meta = null;
        } else {
            try {

                reader.beginObject(); // Start processing the JSON object
                // Created only after beginObject succeeds, so a value that is not an object
                // returns null rather than an empty Metadata.
                meta = new RemoteVideo.Metadata();
                while (reader.hasNext()) { // Loop thru all the key-value pairs of the object
                    switch (reader.nextName()) { // Check for a particular name
                        case "title":
                            // "title" must be an array of strings. A plain string here throws, and
                            // parsing ends with only the fields read so far.
                            reader.beginArray();
                            meta.title = new ArrayList<>();
                            while (reader.hasNext()) {
                                meta.title.add(reader.nextString());
                            }
                            reader.endArray();
                            break;
                        case "director":
                            // nextString also accepts numbers and returns their text. A JSON null
                            // throws and stops parsing, which leaves later fields unset.
                            meta.director = reader.nextString();
                            break;
                        case "cast":
                            meta.cast = reader.nextString();
                            break;
                        case "releasedate":
                            meta.releaseDate = reader.nextString();
                            break;
                        case "playcount":
                            meta.playCount = reader.nextString();
                            break;
                        case "region":
                            meta.region = reader.nextString();
                            break;
                        case "duration":
                            meta.duration = reader.nextString();
                            break;
                        case "episode":
                            meta.episode = reader.nextString();
                            break;
                        case "summary":
                            meta.summary = reader.nextString();
                            break;
                        case "language":
                            meta.language = reader.nextString();
                            break;
                        case "rating":
                            meta.rating = reader.nextString();
                            break;
                        case "genre":
                            // Genre is dropped like unknown keys. skipValue consumes a nested
                            // array or object whole.
                            reader.skipValue();
                            break;
                        default:
                            reader.skipValue(); // Skip the value if not found
                            break;
                    }
                }
                reader.endObject();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        return meta;
    }
}
