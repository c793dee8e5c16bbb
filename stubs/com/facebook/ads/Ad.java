// Stand-in for Facebook Audience Network's Ad (com.facebook.ads).
package com.facebook.ads;

/**
 * Empty in this stub, while the SDK's Ad interface declares methods such as destroy and
 * getPlacementId.
 */
public interface Ad {
}
