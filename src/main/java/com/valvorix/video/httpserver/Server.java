/*
 * Serves files from a given directory over HTTP on the loopback address, port 8081, by delegating
 * to NanoHTTPD's SimpleWebServer and logging each requested URI first.
 */
package com.valvorix.video.httpserver;

import android.util.Log;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.SimpleWebServer;

import java.io.File;

public class Server extends SimpleWebServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8081;

    public Server(File fileRoot) {
        super(HOST, PORT, fileRoot, false);
    }

    @Override
    public Response serve(IHTTPSession session) {
        Log.d(getClass().getSimpleName(), " uri is " + session.getUri());
        return super.serve(session);
    }

    private File findToResponseFile(File dir, String fileName) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                file = findToResponseFile(file, fileName);
                return file;
            } else {
                if (file.getName().endsWith(fileName)) {
                    return file;
                }
            }
        }

        return null;
    }

}
