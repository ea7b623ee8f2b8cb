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
    public static final ThreadLocal

            sceneTransitions = new ThreadLocal();

    /**
     * The per-thread map is held only through a weak reference, so after garbage collection a new,
     * empty map is created and stored, and earlier entries are gone.
     */
    public static RunningTransitions getRunningTransitions()

    {
        WeakReference<RunningTransitions> weakReference = (WeakReference<RunningTransitions>) sceneTransitions.get();

        if (weakReference != null)
        {
            RunningTransitions participant = weakReference.get();

            if (participant != null)

                return participant;
        }

        RunningTransitions participant = new RunningTransitions();

        sceneTransitions.set(new WeakReference<RunningTransitions>(participant));

        return participant;
    }

    public static final ArrayList<ViewGroup> pendingRoots = new ArrayList<>();

    public static void beginDelayedTransition(ViewGroup viewGroup,
                                              Transition requestedTransition)
    {
        // A root that is already pending or not attached to a window is ignored, so repeat calls
        // before the first transition starts do nothing.
        if (!pendingRoots.contains(viewGroup) && WindowAttachCheck.isAttached(viewGroup))
        {
            pendingRoots.add(viewGroup);

            Transition participant = requestedTransition == null
                                     ? defaultTransition
                                     : requestedTransition;

            Iterator<Transition> iterator2;

            // Values are captured on the clone rather than on the shared default or the caller's
            // instance.
            participant = participant.clone();

            ArrayList<Transition> transitions;

            transitions = (ArrayList<Transition>) getRunningTransitions()

                    .getOrDefault(viewGroup, null);

            // Transitions already running on this root are paused before new values are captured.
            if (transitions
                        != null && transitions.size() > 0)
            {
                iterator2 = transitions.iterator();

                while (iterator2.hasNext()) iterator2.next().pause(viewGroup);
            }

            if (participant != null)
            {
                participant.captureValues(viewGroup, true);
            }

            // Whatever is stored under this tag is released and the tag cleared before the new
            // transition's listeners are added.
            Participant.release(viewGroup.getTag(2131297057));

            viewGroup.setTag(2131297057, null);

            if (participant != null)
            {
                final TransitionStarter transitionStarter = new TransitionStarter();

                transitionStarter.transition = participant;

                transitionStarter.sceneRoot = viewGroup;

                // The same starter is registered for attach-state changes and pre-draw, so it is
                // called at the next draw or when the root detaches.
                viewGroup.addOnAttachStateChangeListener(

                        transitionStarter);

                ViewTreeObserver viewTreeObserver = viewGroup.getViewTreeObserver();

                viewTreeObserver.addOnPreDrawListener(

                        transitionStarter);
            }
        }
    }
}
