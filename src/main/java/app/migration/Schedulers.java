/*
 * Reads work specs inside one database transaction, then hands them to a list of schedulers once
 * the transaction has ended. The batch from b, capped by the configured limit, is stamped with one
 * timestamp and goes to each enabled scheduler; the batch from a goes to each scheduler whose
 * isEnabled returns false.
 */
package app.migration;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Schedulers {
    public static final String TAG = D0.o_2.q("Schedulers");

    /**
     * A null or empty scheduler list returns at once without touching the database.
     */
    public static void scheduleWork(D0.c_2 configuration, WorkDatabase database, List schedulers) {
        M0.k_2[] workSpecs;
        if (schedulers != null && schedulers.size() != 0) {
            M0.m_2 workSpecDao = database.r();
            database.c();
            ArrayList eligibleWorkSpecsForScheduling = new ArrayList();
            ArrayList allEligibleWorkSpecsForScheduling;
            try {
                // Example: a limit of 21 becomes 10 on API 23 through integer division.
                int mMaxSchedulerLimit = configuration.h;
                // API 23 gets half of the configured limit
                if (Build.VERSION.SDK_INT == 23) {
                    mMaxSchedulerLimit /= 2;
                }
                eligibleWorkSpecsForScheduling = workSpecDao.b(mMaxSchedulerLimit);
                allEligibleWorkSpecsForScheduling = workSpecDao.a();
                if (eligibleWorkSpecsForScheduling.size() > 0) {
                    long now = System.currentTimeMillis();
                    Iterator it = eligibleWorkSpecsForScheduling.iterator();
                    while (it.hasNext()) {
                        M0.k_2 workSpec = (M0.k_2) it.next();
                        workSpecDao.k(now, workSpec.a_2);
                    }
                }
                database.k();
            } finally {
                // Runs even when a query throws; the exception then propagates and no scheduler is
                // called.
                database.i();
            }
            // An empty first batch skips enabled schedulers rather than calling them with an empty
            // array.
            if (eligibleWorkSpecsForScheduling.size() > 0) {
                workSpecs = (M0.k_2[]) eligibleWorkSpecsForScheduling.toArray(new M0.k_2[eligibleWorkSpecsForScheduling.size()]);
                Iterator it2 = schedulers.iterator();
                while (it2.hasNext()) {
                    Scheduler scheduler = (Scheduler) it2.next();
                    if (scheduler.isEnabled()) {
                        scheduler.schedule(workSpecs);
                    }
                }
            }
            // Runs regardless of the first batch, so a disabled scheduler can be called while
            // enabled ones are not.
            if (allEligibleWorkSpecsForScheduling.size() > 0) {
                workSpecs = (M0.k_2[]) allEligibleWorkSpecsForScheduling.toArray(new M0.k_2[allEligibleWorkSpecsForScheduling.size()]);
                Iterator it3 = schedulers.iterator();
                while (it3.hasNext()) {
                    Scheduler scheduler = (Scheduler) it3.next();
                    if (!scheduler.isEnabled()) {
                        scheduler.schedule(workSpecs);
                    }
                }
            }
        }
    }
}
