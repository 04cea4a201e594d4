package au.gov.melvono.houseofreps.content.overlays.binding;

import au.gov.melvono.houseofreps.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation which injects members for {@link ParallelActionTask}.
 *
 */
public final class OverlayActionTasks$ParallelActionTask$$InjectAdapter extends Binding<OverlayActionTasks.ParallelActionTask> implements MembersInjector<OverlayActionTasks.ParallelActionTask> 
{
    private Binding<BackgroundExecutor> _backgroundExecutor;

    public OverlayActionTasks$ParallelActionTask$$InjectAdapter() {
        // The null provide key makes this a members-only binding: it fills an existing task and
        // never creates one.
        super(null, "members/au.gov.melvono.houseofreps.content.overlays.binding.OverlayActionTasks$ParallelActionTask", NOT_SINGLETON, OverlayActionTasks.ParallelActionTask.class);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This method is invoked by a {@link Linker} before any of the associated
     * {@link Binding#get()}, {@link Binding#injectMembers(Object)} or
     * {@link Binding#attach(Linker)} methods are called. Implementations should
     * use it to retrieve dependencies. Each instance must {@linkplain Linker
     * retrieve its own dependencies}.
     *
     * @param linker used to {@linkplain Linker#requestBinding request bindings}
     *                 to inject into the members of the injected type.
     */
     @Override
     @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key is the executor's fully qualified class name and must resolve in the application
        // graph.
        _backgroundExecutor = (Binding<BackgroundExecutor>) linker.requestBinding("au.gov.melvono.houseofreps.utils.concurrent.BackgroundExecutor", OverlayActionTasks.ParallelActionTask.class);
    }

    /**
     * {@inheritDoc}
     *
     * @param getBindings the set to which non-injected bindings are added.
     * @param injectMembersBindings the set to which injected bindings are added.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_backgroundExecutor);
    }

    /**
     * {@inheritDoc}
     *
     * @param object an object to inject members into.
     */
    @Override
    public void injectMembers(OverlayActionTasks.ParallelActionTask object) {
        // This runs from the task's constructor, before the first pass hands children to the
        // executor.
        object._backgroundExecutor = _backgroundExecutor.get();
    }
}
