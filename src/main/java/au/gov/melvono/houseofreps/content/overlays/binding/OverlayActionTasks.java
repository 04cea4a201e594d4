/*
 * Turns overlay action models into runnable tasks and runs them, with groups able to nest. The
 * factory picks a task class by the action's runtime type, and group tasks call it again for each
 * child with forGroup true, so children that act on an overlay block until that overlay reports
 * done or cancel. Cancellation travels as CancellationException: an interrupted sleep or wait, or
 * a delegate's cancel, raises it, and each group task catches it to stop its loop.
 * OpenLinkActionTask and ParallelActionTask get their services by injection from the application
 * graph, which must happen in the constructor before those fields are read.
 */
package au.gov.melvono.houseofreps.content.overlays.binding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import au.gov.melvono.houseofreps.MainApplication;
import au.gov.melvono.houseofreps.R;
import au.gov.melvono.houseofreps.analytics.TrackerService;
import au.gov.melvono.houseofreps.analytics.UrlDestination;
import au.gov.melvono.houseofreps.content.overlays.IOverlayView;
import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;
import au.gov.melvono.houseofreps.foliomodel.BaseOverlayAction;
import au.gov.melvono.houseofreps.foliomodel.OnEventOverlayBinding;
import au.gov.melvono.houseofreps.foliomodel.OpenLinkAction;
import au.gov.melvono.houseofreps.foliomodel.OverlayAction;
import au.gov.melvono.houseofreps.foliomodel.OverlayActionGroup;
import au.gov.melvono.houseofreps.foliomodel.SleepOverlayAction;
import au.gov.melvono.houseofreps.foliomodel.parser.OverlayType;
import au.gov.melvono.houseofreps.folioview.controller.NavigationController;
import au.gov.melvono.houseofreps.folioview.model.FolioViewModel;
import au.gov.melvono.houseofreps.utils.ExternalIntentHandler;
import au.gov.melvono.houseofreps.utils.FileUtils;
import au.gov.melvono.houseofreps.utils.UriUtils;
import au.gov.melvono.houseofreps.utils.concurrent.BackgroundExecutor;
import au.gov.melvono.houseofreps.utils.concurrent.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class OverlayActionTasks {

    /**
     * Picks a task by the action's runtime class, and the first matching check wins. Returns null
     * for a null or unsupported action. The forGroup flag is true for group children and makes
     * SimpleActionTask wait for the target to finish.
     */
    private static Runnable internalCreateTaskForAction(BaseOverlayAction action, IOverlayView overlayView,
                                                        String overlayId, OnEventOverlayBinding.Type event,
                                                        OverlayBindingActionService bindingService, boolean forGroup)
    {
        // Stays null when no branch matches, including group types other than PARALLEL and
        // SEQUENCE; that case is logged below.
        Runnable result = null;

        if (action instanceof OverlayActionGroup) {
            OverlayActionGroup group = (OverlayActionGroup) action;

            // A parallel group with exactly one child needs no executor, so that child's own task
            // is returned; a null or empty list still gets a ParallelActionTask, which then runs
            // nothing.
            if (group.type == OverlayActionGroup.Type.PARALLEL) {
                if (group.actions == null || group.actions.size() != 1) {
                    result = new ParallelActionTask(group, overlayView, overlayId, event, bindingService);
                } else {
                    // The caller's forGroup is passed through, so a lone child of a top-level
                    // parallel group runs without waiting for its target.
                    return internalCreateTaskForAction(group.actions.get(0), overlayView, overlayId, event, bindingService, forGroup);
                }
            } else if (group.type == OverlayActionGroup.Type.SEQUENCE) {
                result = new SequenceActionTask(group, overlayView, overlayId, event, bindingService);
            }
        } else if (action instanceof SleepOverlayAction) {
            SleepOverlayAction sleep = (SleepOverlayAction) action;
            // Zero or negative loop counts mean one pass; for example timeInMs 500 with loopCount
            // 3 gives one 1500 ms sleep, while loopCount 0 gives 500 ms.
            int loopCount = (sleep.loopCount > 0) ? sleep.loopCount : 1;

            result = new SleepActionTask(sleep.timeInMs * loopCount);
        } else if (action instanceof OpenLinkAction) {
            result = new OpenLinkActionTask((OpenLinkAction) action, overlayId);
        } else if (action instanceof OverlayAction) {
            result = new SimpleActionTask((OverlayAction) action, overlayView, event, bindingService, forGroup);
        }

        if (result == null) {
            // Guards the null case, since getClass would fail on a null action.
            DpsLog.d(DpsLogCategory.OVERLAYS, "Asked to create unsupported action %s", action != null ? action.getClass().getName() : "null");
        }


        return result;
    }

    public static Runnable createTaskForAction(BaseOverlayAction action, IOverlayView overlayView,
                                               String overlayId, OnEventOverlayBinding.Type event,
                                               OverlayBindingActionService bindingService)
    {
        // Entry point for top-level actions; forGroup false means a simple action does not wait
        // for its target to finish.
        return internalCreateTaskForAction(action, overlayView, overlayId, event, bindingService, false);
    }


    /**
     * Each pass hands every child to the background executor and waits for all of them to finish
     * before the next pass starts. A cancelled child ends the loop after its pass.
     */
    public static class ParallelActionTask implements Runnable {
        /**
         * Built once in the constructor and reused on every pass; children the factory cannot
         * handle are left out.
         */
        private final List<Runnable> _tasks = new ArrayList<Runnable>();

        @Inject
        BackgroundExecutor _backgroundExecutor;

        private final OverlayActionGroup _group;

        ParallelActionTask(OverlayActionGroup group, IOverlayView view, String overlayId,
                           OnEventOverlayBinding.Type event, OverlayBindingActionService service) {
            // Must run before run() uses _backgroundExecutor.
            MainApplication.getApplication().getApplicationGraph().inject(this);
            _group = group;

            // A null action list counts as empty.
            for (BaseOverlayAction subAction : (_group.actions != null) ? _group.actions : Collections.<BaseOverlayAction>emptyList()) {
                Runnable task = internalCreateTaskForAction(subAction, view, overlayId, event, service, true);

                if (task != null) {
                    _tasks.add(task);
                }
            }
        }

        public void run() {
            if (!_tasks.isEmpty()) {
                // A CancellationException from any pass is caught here and discarded, so run()
                // returns normally and an enclosing group does not see it.
                try {
                    // A negative loopCount repeats until a pass is cancelled; zero runs no pass; a
                    // positive count runs that many passes, e.g. 2 gives two.
                    if (_group.loopCount < 0) {
                        while (true) {
                            runActions();
                        }
                    } else {
                        for (int i = _group.loopCount; i > 0; --i) {
                            runActions();
                        }
                    }
                } catch (CancellationException e) {
                }
            }

            // Logged whether the task ran all passes, was cancelled or had no children.
            DpsLog.d(DpsLogCategory.OVERLAYS, "Finished with parallel action %s", _group.toString());
        }

        private void runActions() throws CancellationException {
            // One latch and flag per pass; counting down in finally means a child that throws any
            // exception still releases the wait.
            final CountDownLatch finished = new CountDownLatch(_tasks.size());
            final AtomicBoolean canceled = new AtomicBoolean(false);

            for (final Runnable task : _tasks) {
                _backgroundExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            task.run();
                        } catch (CancellationException e) {
                            canceled.set(true);
                        } finally {
                            finished.countDown();
                        }
                    }
                });
            }

            try {
                // Waits for every child even after one has cancelled. If this thread is
                // interrupted, the children already handed over keep running and the pass ends by
                // cancellation.
                finished.await();
            } catch (InterruptedException e) {
                throw new CancellationException();
            }

            // Checked only after all children finish, so one cancelled child ends the pass and,
            // through the caller's catch, all later passes.
            if (canceled.get()) {
                throw new CancellationException();
            }
        }
    }

    /**
     * Runs the group's children one after another on the calling thread. It follows the same
     * loopCount rules as the parallel task, and a cancelled child skips the rest of the pass and
     * every later pass.
     */
    private static class SequenceActionTask implements Runnable {
        private final List<Runnable> _tasks = new ArrayList<Runnable>();
        private final OverlayActionGroup _group;

        SequenceActionTask(OverlayActionGroup group, IOverlayView view, String overlayId,
                           OnEventOverlayBinding.Type event, OverlayBindingActionService service) {
            _group = group;

            for (BaseOverlayAction subAction : (_group.actions != null) ? _group.actions : Collections.<BaseOverlayAction>emptyList()) {
                Runnable task = internalCreateTaskForAction(subAction, view, overlayId, event, service, true);

                if (task != null) {
                    _tasks.add(task);
                }
            }
        }

        public void run() {
            if (!_tasks.isEmpty()) {
                try {
                    if (_group.loopCount < 0) {
                        while (true) {
                            runActions();
                        }
                    } else {
                        for (int i = _group.loopCount; i > 0; --i) {
                            runActions();
                        }
                    }
                } catch (CancellationException e) {
                }
            }

            DpsLog.d(DpsLogCategory.OVERLAYS, "Finished with sequence action %s", _group.toString());
        }

        private void runActions() throws CancellationException {
            // No wrapper here: a child's CancellationException leaves this loop at once and is
            // caught in run().
            for (Runnable task : _tasks) {
                task.run();
            }
        }
    }

    /**
     * Fixes the link target when built and, when run, opens it from the UI thread, tracking the
     * event and asking the user first where the action requires it.
     */
    public static class OpenLinkActionTask implements Runnable {
        @Inject
        NavigationController _navigationController;

        @Inject
        TrackerService _trackerService;

        @Inject
        ExternalIntentHandler _externalIntentHandler;

        @Inject
        FileUtils _fileUtils;

        @Inject
        FolioViewModel _folioViewModel;

        @Inject
        ThreadUtils _threadUtils;

        private final Uri _uri;
        private final boolean _openInApp;
        private final boolean _requestConfirmation;
        private final String _overlayId;

        OpenLinkActionTask(OpenLinkAction action, String overlayId) {
            // Has to come before the schemeless branch, which reads _fileUtils and
            // _folioViewModel.
            MainApplication.getApplication().getApplicationGraph().inject(this);

            // If action.uri doesn't specify a schema, we'll redirect to the local filesystem.
            if (action.uri != null && action.uri.getScheme() == null) {
                File folioHtmlResources = _fileUtils.appendPathToFile(_folioViewModel.getCurrentFolio().getRoot(),
                        "HTMLResources");

                String folioRootPath = "file://" + folioHtmlResources.getAbsolutePath();
                String newRelativePath = action.uri.getPath().replaceFirst("HTMLResources", folioRootPath);

                _uri = Uri.parse(newRelativePath);
            } else {
                // A null uri is kept here and only reported when the task runs.
                _uri = action.uri;
            }

            _openInApp = action.openInApp;
            _requestConfirmation = action.requestConfirmation;
            _overlayId = overlayId;
        }

        public void run() {
            // The posted work runs later on the UI thread, where the dialog below has to be shown;
            // run() returns without waiting, so a sequence starts its next child before the link
            // opens.
            _threadUtils.runOnUiThread(new Runnable() {
                public void run() {

                    // Scheme checks ignore case; navto and goto links go to the navigation
                    // controller, and every branch with a scheme records the overlay as a started
                    // hyperlink.
                    String scheme = (_uri != null) ? _uri.getScheme() : null;
                    if (null == scheme) {
                        DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot activate link because uri scheme is null.");
                    } else if (scheme.equalsIgnoreCase("navto")) {
                        _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);
                        _navigationController.handleNavToUri(_uri);
                    } else if (scheme.equalsIgnoreCase("goto")) {
                        _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);
                        _navigationController.handleGoToUri(_uri);
                    } else {
                        _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);

                        // Only http links count as URL clicks, and the count is taken before any
                        // confirmation, so it is recorded even if the user declines.
                        if (UriUtils.isHttpUri(_uri)) {
                            _trackerService.trackURLClicks(_uri.toString(), UrlDestination.IN_DEVICE_BROWSER, _overlayId, OverlayType.HYPERLINK);
                        }

                        // The dialog appears only for a link opened outside the app with
                        // confirmation requested; any other mix opens it at once.
                        if (_openInApp || !_requestConfirmation) {
                            openUri();
                        } else {
                            Activity currentActivity = MainApplication.getCurrentActivity();

                            if (null != currentActivity) {
                                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(currentActivity);
                                confirmDialog.setTitle(R.string.external_link_dialog_title);
                                confirmDialog.setMessage(R.string.external_link_dialog_message);

                                confirmDialog.setPositiveButton(R.string.external_link_dialog_yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        openUri();
                                    }
                                });
                                // A null listener means No just closes the dialog and nothing
                                // opens.
                                confirmDialog.setNegativeButton(R.string.external_link_dialog_no, null);

                                confirmDialog.create().show();
                            } else {
                                // Without a current activity no dialog can be built, so the link
                                // is not opened.
                                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show external link dialog because the currentActivity is null");
                            }
                        }
                    }
                }
            });
        }

        /**
         * Shared by the direct path and the dialog's Yes button.
         */
        private void openUri() {
            _navigationController.handleUri(_uri, _openInApp);
        }
    }

    /**
     * Blocks the calling thread for the whole time, and turns an interruption into a
     * CancellationException so an enclosing group stops looping.
     */
    private static class SleepActionTask implements Runnable {
        private int _timeInMs;

        SleepActionTask(int timeInMs) {
            _timeInMs = timeInMs;
        }

        public void run() {
            try {
                Thread.sleep(_timeInMs);

            } catch (InterruptedException e) {
                throw new CancellationException();
            }
        }
    }

    /**
     * Sends one action to its target overlay view; inside a group it then waits for the target's
     * callback and rethrows a cancel as CancellationException.
     */
    private static class SimpleActionTask implements Runnable {
        private final OverlayBindingActionService _bindingService;
        private final OverlayAction _action;
        private final IOverlayView _sender;
        private final boolean _forGroup;
        private final OnEventOverlayBinding.Type _event;

        SimpleActionTask(OverlayAction action, IOverlayView sender, OnEventOverlayBinding.Type event,
                         OverlayBindingActionService bindingService, boolean forGroup) {
            _bindingService = bindingService;
            _action = action;
            _sender = sender;
            _forGroup = forGroup;
            _event = event;
        }

        public void run() {
            // When no target resolves, the action is skipped without any log entry.
            IOverlayActionTarget target = resolveTarget();

            if (target != null) {
                invokeActionOnTarget(target);
            }
        }

        private void invokeActionOnTarget(IOverlayActionTarget target) {
            ActionTaskDelegate delegate;

            if (_forGroup) {
                delegate = new BlockingDelegate();
            } else {
                delegate = new NonBlockingDelegate();
            }

            // With a blocking delegate the target must later call done or cancel, or the group
            // thread stays in await below.
            target.executeAction(_action, delegate, _event);

            // Returns at once for a non-blocking delegate.
            delegate.await();

            if (delegate.isCanceled()) {
                throw new CancellationException();
            }
        }

        private IOverlayActionTarget resolveTarget() {
            IOverlayActionTarget result = null;

            // A named target is looked up among the overlays of the sender's article; a lookup
            // result that is not an action target gives null. With no article or no target name,
            // the sender itself is used if it can take actions.
            if (_sender.getArticle() != null && _action.target != null) {
                View targetView = _bindingService.getOverlayById(_sender.getArticle(), _action.target);

                if (targetView instanceof IOverlayActionTarget) {
                    result = (IOverlayActionTarget) targetView;
                }
            } else {
                if (_sender instanceof IOverlayActionTarget) {
                    result = (IOverlayActionTarget) _sender;
                }
            }

            return result;
        }
    }

    /**
     * Adds the waiting side and the cancel result to the callbacks a target receives.
     */
    private interface ActionTaskDelegate extends IOverlayActionTarget.ExecutionDelegate {
        public void await();

        public boolean isCanceled();
    }

    private final static class BlockingDelegate implements ActionTaskDelegate {
        /**
         * A count of one lets the first done or cancel release the waiter; later calls leave the
         * latch at zero.
         */
        private final CountDownLatch _flag = new CountDownLatch(1);
        private volatile boolean _canceled = false;

        public void done() {
            _flag.countDown();
        }

        public void await() {
            try {
                _flag.await();
            } catch (InterruptedException e) {
                throw new CancellationException();
            }
        }

        public void cancel() {
            // The flag is set before the latch is released, so a waiter that wakes in await always
            // sees the cancel.
            synchronized (this) {
                _canceled = true;
                done();
            }
        }

        public synchronized boolean isCanceled() {
            return _canceled;
        }
    }

    /**
     * Ignores every callback and never reports a cancel, so a top-level simple action neither
     * waits nor throws.
     */
    private final static class NonBlockingDelegate implements ActionTaskDelegate {
        public void done() {
        }

        public void await() {
        }

        public void cancel() {
        }

        public boolean isCanceled() {
            return false;
        }
    }
}
