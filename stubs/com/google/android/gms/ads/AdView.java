// Stand-in for AdMob's banner view; the project only names it.
package com.google.android.gms.ads;

public class AdView {
}
