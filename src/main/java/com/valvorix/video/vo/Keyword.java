package com.valvorix.video.vo;

/**
 * A search word. The second value is its rank in the server's list, as text; the lists show
 * their own position instead, so only the word is read.
 */
public class Keyword {

    private final String mContent;
    private final String mRank;

    public Keyword(String content, String rank) {
        mContent = content;
        mRank = rank;
    }

    public String getContent() {
        return mContent;
    }
}
