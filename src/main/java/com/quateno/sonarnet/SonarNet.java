/*
 * Holds the application context plus three e_2 values built by kotlin.a.b. Two are static, created
 * once at class initialisation and shared by all instances. The third is per instance, and its
 * builder receives this SonarNet.
 */
package com.quateno.sonarnet;

import E2.e_2;

import android.app.Application;
import android.content.Context;

public final class SonarNet {
    public final Context appContext;
    public final e_2 networkStateWatcher;
    public static final e_2 networkInfoResolver;
    public static final e_2 internetReachability;

    static {
        networkInfoResolver = kotlin.a.b(SonarNet$Companion$networkInfoResolver$2.e);
        internetReachability = kotlin.a.b(SonarNet$Companion$internetReachability$2.e);
    }

    public SonarNet(final Application application) {
        appContext = application;
        networkStateWatcher = kotlin.a.b(new SonarNet$networkStateWatcher$2(this));
    }
}
