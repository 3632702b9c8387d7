// Stand-in for Facebook Audience Network (com.facebook.ads): Ad, the type every ad has.
package com.facebook.ads;

public interface Ad {
}
