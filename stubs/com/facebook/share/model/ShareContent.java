/** Stand-in for the Facebook Share SDK (served as com.facebook.android:facebook-share, but it shares only through the Facebook app or Facebook's servers, which can't be had here): base class of shareable content. */
package com.facebook.share.model;

public abstract class ShareContent {
}
