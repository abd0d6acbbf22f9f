/*
 * Turns video records from the server into local Video objects through Video.Builder. Each public
 * method walks its input and fills a builder with identity fields plus the shared metadata that
 * appendMetaData adds. It then collects one built Video per item, in input order.
 * asLocalVideoSeries instead expands a series into one Video per episode. Numeric fields arrive as
 * strings and pass through parseInt, which maps blank or unparsable text to -1.
 */
package com.valvorix.video.vo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoConverter {

    /**
     * Returns an empty list, never null, when the input is null or when a series has no episode
     * list.
     */
    public static List<Video> asLocalVideoSeries(RemoteVideo responseVideo) {
        List<Video> resultVideos;
        if (responseVideo == null) {
            resultVideos = new ArrayList<>();
        } else {
            resultVideos = new ArrayList<>();

            Video.Builder builder = new Video.Builder();
            appendMetaData(builder, responseVideo);
            builder.tpl(responseVideo.tpl);

            // type 1: a single video rather than a series of episodes
            if (parseInt(responseVideo.type) == 1) {
                // A single video is its own parent, so code and parentCode are equal; pictures
                // must be non-null here.
                builder.code(responseVideo.code)
                    .parentCode(responseVideo.code)
                    .episodePictures(responseVideo.pictures.images());
                resultVideos.add(builder.build());
            } else {
                builder.parentCode(responseVideo.parentCode)
                    .parentTitle(responseVideo.parentTitle)
                    .parentPicture(responseVideo.parentPicture);
                if (responseVideo.episodes == null) {
                    resultVideos = new ArrayList<>();
                } else {
                    for (RemoteVideo.Episode episode : responseVideo.episodes) {
                        // Cloning gives each episode its own builder, so one episode's code, title
                        // and number do not carry into the next; the title and type set from
                        // metadata are replaced by the episode's own.
                        Video.Builder newBuilder = builder.clone();
                        newBuilder.code(episode.code)
                            .title(episode.title)
                            .type(episode.type)
                            .mediaRates(episode.rates)
                            .episodePicture(episode.picture)
                            .episodeNumber(parseInt(episode.episodeNumber));
                        resultVideos.add(newBuilder.build());
                    }
                }
            }
        }
        return resultVideos;
    }

    /**
     * The list itself must be non-null; each item's code becomes the parentCode while no code is
     * set, and missing pictures are simply skipped.
     */
    public static List<Video> asLocalVideoMetasForCollection(List<RemoteVideo> remoteVideos) {
        List<Video> videos = new ArrayList<>();
        for (RemoteVideo rV : remoteVideos) {
            Video.Builder builder = new Video.Builder();
            appendMetaData(builder, rV);
            builder.parentCode(rV.code);
            if (rV.pictures != null) {
                builder.episodePictures(rV.pictures.images());
            }
            videos.add(builder.build());
        }
        return videos;
    }

    /**
     * Trims before parsing, so " 12 " gives 12; null, "" or "abc" gives -1, and "abc" also prints
     * a stack trace.
     */
    private static int parseInt(String intStr) {
        int number = -1;
        if (!TextUtils.isEmpty(intStr)) {
            try {
                number = Integer.parseInt(intStr.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return number;
    }

    /**
     * Convert remote videos to local videos
     *
     * @param remoteVideos remote videos
     */
    public static List<Video> asLocalizedVideos(List<RemoteVideo> remoteVideos) {
        List<Video> videos = new ArrayList<>();
        for (RemoteVideo rV : remoteVideos) {
            videos.add(asLocalVideo(rV));
        }
        return videos;
    }

    private static void appendMetaData(Video.Builder builder, RemoteVideo rV) {
        // When metadata is null nothing is set, not even tag, type and status, although those come
        // from rV itself rather than from the metadata.
        if (rV.metadata != null) {
            builder.imdb(rV.metadata.imdbId)
                .tag(parseInt(rV.tag))
                .type(parseInt(rV.type))
                .status(parseInt(rV.status))
                .summary(rV.metadata.summary)
                .genre(rV.metadata.genre)
                .duration(rV.metadata.duration)
                .rating(rV.metadata.rating)
                .director(rV.metadata.director)
                .cast(rV.metadata.cast)
                .title(rV.getMetadataTitle())
                .region(rV.metadata.region)
                .language(rV.metadata.language)
                .releaseDate(rV.metadata.releaseDate);
        }
    }

    /**
     * Convert remote video to local video
     *
     * @param rV remote video entity
     */
    public static Video asLocalVideo(RemoteVideo rV) {
        // Requires rV.pictures to be non-null, unlike the collection converter; the metadata step
        // sets no code fields, so running it afterwards overwrites none of them.
        Video.Builder builder = (new Video.Builder())
            .code(rV.code)
            .parentCode(rV.parentCode)
            .episodePictures(rV.pictures.images())
            .publishTime(rV.publishTime)
            .shareLink(rV.shareLink);
        // metadata
        appendMetaData(builder, rV);

        return builder.build();
    }
}
