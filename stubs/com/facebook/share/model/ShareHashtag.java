/** Stand-in for the Facebook Share SDK (served as com.facebook.android:facebook-share, but it shares only through the Facebook app or Facebook's servers, which can't be had here): a hashtag attached to a share. */
package com.facebook.share.model;

public class ShareHashtag {
    private final String hashtag;

    private ShareHashtag(Builder builder) {
        hashtag = builder.hashtag;
    }


    public static class Builder {
        private String hashtag;

        public Builder setHashtag(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareHashtag build() {
            return new ShareHashtag(this);
        }
    }
}
