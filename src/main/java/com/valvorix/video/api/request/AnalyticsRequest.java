/*
 * Request bodies for three analytics events: start, bitrate switch and end. Each carries token,
 * code and ticket plus values specific to the event. The fields are public and unannotated, so a
 * field-based serializer writes them under exactly these names.
 */
package com.valvorix.video.api.request;

/**
 * Request body POJO class of analytics transactions.
 */
public class AnalyticsRequest {

    public static class Start {
        public String token;
        public String code;
        public String ticket;
        public String bitrate;
        /**
         * The serialized key is rcode, taken from the field name, even though the constructor
         * parameter is spelled rCode.
         */
        public String rcode;

        public Start(String token, String code, String ticket, String bitrate, String rCode) {
            this.token = token;
            this.code = code;
            this.ticket = ticket;
            this.bitrate = bitrate;
            this.rcode = rCode;
        }
    }

    public static class Switch {
        public String token;
        public String code;
        public String ticket;
        /**
         * Filled from the constructor's rate parameter, but sent under the key newrate.
         */
        public String newrate;

        public Switch(String token, String code, String ticket, String rate) {
            this.code = code;
            this.token = token;
            this.ticket = ticket;
            this.newrate = rate;
        }
    }

    public static class End {
        public String token;
        public String code;
        public String ticket;
        /**
         * The duration travels as a string, so callers format it themselves before constructing.
         */
        public String dur;

        public End(String token, String code, String ticket, String dur) {
            this.token = token;
            this.code = code;
            this.ticket = ticket;
            this.dur = dur;
        }
    }
}
