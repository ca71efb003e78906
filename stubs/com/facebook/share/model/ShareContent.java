/** Stand-in for the Facebook Share SDK (not served by any reachable registry): base class of shareable content. */
package com.facebook.share.model;

public abstract class ShareContent {
}
