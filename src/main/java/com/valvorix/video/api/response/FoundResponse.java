/*
 * Response listing external video entries under the key named after its field, on top of
 * BaseResponse status. Each entry keeps every value as a raw string behind read-only getters.
 */
package com.valvorix.video.api.response;

import java.util.List;

public class FoundResponse extends BaseResponse {
    /**
     * With no naming annotation the JSON key equals the field name. The field stays null when that
     * key is absent.
     */
    private List<Youtube> youtube;

    public List<Youtube> getYoutube() {
        return youtube;
    }

    /**
     * time and views stay unparsed strings, so callers convert them if they need numbers.
     */
    public static class Youtube {
        private String code;
        private String image;
        private String time;
        private String title;
        private String url;
        private String user;
        private String views;

        public String getCode() {
            return code;
        }

        public String getImage() {
            return image;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUser() {
            return user;
        }

        public String getViews() {
            return views;
        }

        @Override
        public String toString() {
            return "Youtube{" +
                    "code='" + code + '\'' +
                    ", image='" + image + '\'' +
                    ", time='" + time + '\'' +
                    ", title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", user='" + user + '\'' +
                    ", views='" + views + '\'' +
                    '}';
        }
    }
}
