package app.callbacks;

import androidx.viewpager.widget.ViewPager;

/**
 * The view pagers' runnables that R8 merged into TaskRunnable (kind 10 ViewPager's end-scroll
 * completion, kind 21 ViewPager2's FragmentStateAdapter's deferred cleanup), split out as it stood
 * there. No project file builds TaskRunnable with these kinds; the library runs its own.
 */
public final class ViewPagerTasks implements Runnable {
    public final int kind;
    public final Object target;

    public ViewPagerTasks(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 10:
                ((ViewPager) this.target).setScrollState(0);
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.q();
                return;
            case 21:
                androidx.viewpager2.adapter.e_2 adapter = (androidx.viewpager2.adapter.e_2) this.target;
                adapter.k = false;
                adapter.B();
                return;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
