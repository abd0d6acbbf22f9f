/*
 * A single string field, dl, printed by toString.
 */
package com.valvorix.video.vo;

public class Setting {

    public String dl;

    @Override
    public String toString() {
        return "Setting{" +
                "dl='" + dl + '\'' +
                '}';
    }
}
