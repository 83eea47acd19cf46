/*
 * Finds the fragment now shown in a bottom navigation tab. It treats the host as a flow activity,
 * keeps the router only when it is a NavContainerFragment, finds the tab container at the index
 * and returns that container's current child. A null at any step ends the chain with a null
 * result.
 */
package factory;

import app.flow.host.FlowActivities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import navhost.BottomNavHost;

import app.launch.NavContainerFragment;

import app.zenvania.ContainerFragment;

import kz.garroro.flow.activity.FlowActivity;

public final class FragmentResolver {
    public static Fragment findFragmentByIndex(FragmentActivity hostActivity, int index) {
        FlowActivity flowActivity = FlowActivities.asFlowActivity(hostActivity);
        Fragment fragment = null;
        BottomNavHost router;
        if (flowActivity != null) {
            router = flowActivity.getRouter();
        } else {
            router = null;
        }
        NavContainerFragment navContainerFragment;
        // instanceof is false for a null router, so both a missing flow activity and a different
        // router type leave navContainerFragment null.
        if (router instanceof NavContainerFragment) {
            navContainerFragment = (NavContainerFragment) router;
        } else {
            navContainerFragment = null;
        }
        if (navContainerFragment != null) {
            ContainerFragment containerFragment = navContainerFragment.findTabFragment(index);
            if (containerFragment != null) {
                fragment = containerFragment.getCurrentChildFragment();
            }
        }
        return fragment;
    }
}
