package au.gov.melvono.houseofreps.content.overlays.binding;

import au.gov.melvono.houseofreps.analytics.TrackerService;
import au.gov.melvono.houseofreps.folioview.controller.NavigationController;
import au.gov.melvono.houseofreps.folioview.model.FolioViewModel;
import au.gov.melvono.houseofreps.utils.ExternalIntentHandler;
import au.gov.melvono.houseofreps.utils.FileUtils;
import au.gov.melvono.houseofreps.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation which injects members for {@link OpenLinkActionTask}.
 *
 */
public final class OverlayActionTasks$OpenLinkActionTask$$InjectAdapter extends Binding<OverlayActionTasks.OpenLinkActionTask> implements MembersInjector<OverlayActionTasks.OpenLinkActionTask> 
{
    private Binding<NavigationController> _navigationController;
    private Binding<TrackerService> _trackerService;
    private Binding<ExternalIntentHandler> _externalIntentHandler;
    private Binding<FileUtils> _fileUtils;
    private Binding<FolioViewModel> _folioViewModel;
    private Binding<ThreadUtils> _threadUtils;

    public OverlayActionTasks$OpenLinkActionTask$$InjectAdapter() {
        // The null provide key and the "members/" key make this binding fill an existing task
        // without constructing one.
        super(null, "members/au.gov.melvono.houseofreps.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", NOT_SINGLETON, OverlayActionTasks.OpenLinkActionTask.class);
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
        // Each key is a fully qualified class name that the linker must resolve to a binding in
        // the application graph.
        _navigationController = (Binding<NavigationController>) linker.requestBinding("au.gov.melvono.houseofreps.folioview.controller.NavigationController", OverlayActionTasks.OpenLinkActionTask.class);
        _trackerService = (Binding<TrackerService>) linker.requestBinding("au.gov.melvono.houseofreps.analytics.TrackerService", OverlayActionTasks.OpenLinkActionTask.class);
        _externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("au.gov.melvono.houseofreps.utils.ExternalIntentHandler", OverlayActionTasks.OpenLinkActionTask.class);
        _fileUtils = (Binding<FileUtils>) linker.requestBinding("au.gov.melvono.houseofreps.utils.FileUtils", OverlayActionTasks.OpenLinkActionTask.class);
        _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("au.gov.melvono.houseofreps.folioview.model.FolioViewModel", OverlayActionTasks.OpenLinkActionTask.class);
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("au.gov.melvono.houseofreps.utils.concurrent.ThreadUtils", OverlayActionTasks.OpenLinkActionTask.class);
    }

    /**
     * {@inheritDoc}
     *
     * @param getBindings the set to which non-injected bindings are added.
     * @param injectMembersBindings the set to which injected bindings are added.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All six are inject-members dependencies, so they are linked before injectMembers is
        // called.
        injectMembersBindings.add(_navigationController);
        injectMembersBindings.add(_trackerService);
        injectMembersBindings.add(_externalIntentHandler);
        injectMembersBindings.add(_fileUtils);
        injectMembersBindings.add(_folioViewModel);
        injectMembersBindings.add(_threadUtils);
    }

    /**
     * {@inheritDoc}
     *
     * @param object an object to inject members into.
     */
    @Override
    public void injectMembers(OverlayActionTasks.OpenLinkActionTask object) {
        // This must run before the task's constructor reads _fileUtils and _folioViewModel, which
        // is why the constructor injects itself first.
        object._navigationController = _navigationController.get();
        object._trackerService = _trackerService.get();
        object._externalIntentHandler = _externalIntentHandler.get();
        object._fileUtils = _fileUtils.get();
        object._folioViewModel = _folioViewModel.get();
        object._threadUtils = _threadUtils.get();
    }
}
