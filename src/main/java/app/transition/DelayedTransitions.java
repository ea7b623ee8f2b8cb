/*
 * Schedules a transition on a view group for its next draw. The requested or default transition is
 * cloned, transitions already running on that root are paused, and the clone captures the root's
 * values. A TransitionStarter is then registered as both an attach-state and a pre-draw listener.
 * Running transitions are tracked per thread behind a weak reference, and the shared static
 * pendingRoots list stops a root from being scheduled again while it is listed.
 */
package app.transition;

import app.collection.RunningTransitions;
import app.compat.WindowAttachCheck;
import app.util.Participant;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class DelayedTransitions
{
    public static final DefaultTransition defaultTransition = new DefaultTransition();
    /**
     * Each thread holds only a WeakReference to its RunningTransitions, so the map can be
     * garbage-collected once nothing else refers to it.
     */
    public static final ThreadLocal

            sceneTransitions = new ThreadLocal();

    /**
     * Returns the current thread's map if it still exists; otherwise it creates one and stores a
     * fresh weak reference to it.
     */
    public static RunningTransitions getRunningTransitions()

    {
        WeakReference<RunningTransitions> weakReference = (WeakReference<RunningTransitions>) sceneTransitions.get();

        if (weakReference != null)
        {
            RunningTransitions running = weakReference.get();

            if (running != null)

                return running;
        }

        RunningTransitions running = new RunningTransitions();

        sceneTransitions.set(new WeakReference<RunningTransitions>(running));

        return running;
    }

    public static final ArrayList<ViewGroup> pendingRoots = new ArrayList<>();

    public static void beginDelayedTransition(ViewGroup viewGroup,
                                              Transition requestedTransition)
    {
        // Returns without doing anything for a root already in pendingRoots, or for one not
        // attached to a window.
        if (!pendingRoots.contains(viewGroup) && WindowAttachCheck.isAttached(viewGroup))
        {
            pendingRoots.add(viewGroup);

            Transition transition = requestedTransition == null
                                     ? defaultTransition
                                     : requestedTransition;

            Iterator<Transition> iterator;

            // Works on the clone rather than on the shared default or the caller's instance.
            transition = transition.clone();

            ArrayList<Transition> transitions;

            transitions = (ArrayList<Transition>) getRunningTransitions()

                    .getOrDefault(viewGroup, null);

            // Transitions already running on this root are paused before the new one captures
            // values.
            if (transitions
                        != null && transitions.size() > 0)
            {
                iterator = transitions.iterator();

                while (iterator.hasNext()) iterator.next().pause(viewGroup);
            }

            if (transition != null)
            {
                transition.captureValues(viewGroup, true);
            }

            // Releases whatever is stored under this tag key, then clears the tag so a later call
            // finds nothing left to release.
            Participant.release(viewGroup.getTag(2131297057));

            viewGroup.setTag(2131297057, null);

            if (transition != null)
            {
                // The starter carries the transition and its root, and it is called back on the
                // root's next pre-draw or on an attach-state change.
                final TransitionStarter transitionStarter = new TransitionStarter();

                transitionStarter.transition = transition;

                transitionStarter.sceneRoot = viewGroup;

                viewGroup.addOnAttachStateChangeListener(

                        transitionStarter);

                ViewTreeObserver viewTreeObserver = viewGroup.getViewTreeObserver();

                viewTreeObserver.addOnPreDrawListener(

                        transitionStarter);
            }
        }
    }
}
