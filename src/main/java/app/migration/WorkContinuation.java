/*
 * Keeps a list of work items and, at construction, the string form of each item's field a,
 * appended in order to both ids and allIds; an empty list leaves both empty. hasOverlap adds a
 * continuation's ids to a shared visited set, checks visited against collectIds, and removes those
 * ids again only when no match is found.
 */
package app.migration;

import C1.g_2;

import D0.x_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.property.z_2;

public final class WorkContinuation extends g_2 {
    public static final String TAG = D0.o_2.q("WorkContinuationImpl");
    public final ArrayList allIds;
    public boolean enqueued;
    public final ArrayList ids;
    public z_2 operation;
    public final m_2 workManagerImpl;
    public final List work;

    public WorkContinuation(m_2 workManagerImpl, List work) {
        this.workManagerImpl = workManagerImpl;
        this.work = work;
        ArrayList idList = new ArrayList(work.size());
        this.ids = idList;
        this.allIds = new ArrayList();
        for (int i = 0; i < work.size(); i++) {
            String id = ((x_2) work.get(i)).a.toString();
            idList.add(id);
            this.allIds.add(id);
        }
    }

    /**
     * On a match it returns true with the ids left in visited.
     */
    public static boolean hasOverlap(WorkContinuation workContinuation, HashSet visited) {
        visited.addAll(workContinuation.ids);
        HashSet newIds = collectIds(workContinuation);
        for (String id : (HashSet<String>) visited) {
            if (newIds.contains(id)) {
                return true;
            }
        }
        visited.removeAll(workContinuation.ids);
        return false;
    }

    public static HashSet collectIds(WorkContinuation workContinuation) {
        HashSet hashSet = new HashSet();
        workContinuation.getClass();
        return hashSet;
    }
}
