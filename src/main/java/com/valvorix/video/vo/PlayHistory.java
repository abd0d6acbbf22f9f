/*
 * A saved playback position for one item, mapped to and from a database row with the columns code,
 * play_position and rate. The Cursor constructor and toContentValues use the same three column
 * names, so a row written by one can be read back by the other.
 */
package com.valvorix.video.vo;

import android.content.ContentValues;
import android.database.Cursor;

public class PlayHistory {
    public String code;
    public int position;
    public String rate;

    public PlayHistory() {

    }

    /**
     * The cursor must sit on a row that has all three columns; getColumnIndex returns -1 for a
     * missing column.
     */
    public PlayHistory(Cursor c) {
        code = c.getString(c.getColumnIndex("code"));
        position = c.getInt(c.getColumnIndex("play_position"));
        rate = c.getString(c.getColumnIndex("rate"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("play_position", position);
        values.put("rate", rate);
        return values;
    }
}
