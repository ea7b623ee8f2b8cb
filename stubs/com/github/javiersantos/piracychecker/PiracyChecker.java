// Stand-in for javiersantos' PiracyChecker library (not served): only the constructor the app calls. It checks nothing.
package com.github.javiersantos.piracychecker;

import android.content.Context;

public class PiracyChecker {
    public PiracyChecker(Context context) {
    }
}
