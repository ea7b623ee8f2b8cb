/*
 * Tracks a scene host's transitions: the first start calls host.start once, and the end that
 * brings pendingCount to zero resets started and calls host.end.
 */
package app.transition;

public final class SceneTransitionListener extends TransitionListener
{
    public SceneHost host;

    @Override
    public final void onStart(Transition transition)
    {
        if (!host.started)
        {
            host.start();

            host.started = true;
        }
    }

    @Override
    public final void onEnd(Transition transition)
    {
        final SceneHost sceneHost = host;

        int remaining = sceneHost.pendingCount - 1;

        sceneHost.pendingCount = remaining;

        if (remaining == 0)
        {
            sceneHost.started = false;

            sceneHost.end();
        }

        // After removing itself, this listener receives no further callbacks from that transition.
        transition.removeListener(this);
    }
}
