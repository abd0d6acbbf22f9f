/*
 * Plain holder for a URL and an integer force value, with a toString that lists both.
 */
package com.valvorix.video.vo;

public class Version {

    public String url;
    public int force;

    @Override
    public String toString() {
        return "Version{" +
            "url='" + url + '\'' +
            ", force=" + force +
            '}';
    }
}
