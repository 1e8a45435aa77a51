/*
 * Runnable that applies a boolean change to one of two targets chosen by kind: kind 0 casts target
 * to CameraControl, and any other kind casts it to ListenerHolder. Both branches act only when
 * flag differs from the stored value, so running it again with the same flag does nothing.
 */
package app.dispatch;

import app.base.BooleanEvent;
import app.base.CameraBase;
import app.listener.ListenerHolder;
import control.Camera;
import plugin.CameraOpTask;
import chain.TaskExecutor;
import tasks.Tasks2;
import app.task.CameraError;

public final class StateChangeTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public StateChangeTask(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CameraControl control = (CameraControl) target;
                if (control.active != flag) {
                    control.active = flag;
                    // On deactivation, any waiting completer is failed with
                    // CameraInactiveException and then set to null, so a later deactivation finds
                    // none.
                    if (!flag) {
                        CameraError.CameraInactiveException exception = new CameraError.CameraInactiveException("The camera control has became inactive.");
                        Tasks2.TaskCompletionSource2<Void> source = control.completer;
                        if (source != null) {
                            source.setException(exception);
                            control.completer = null;
                        }
                    } else {
                        // On activation, a deferred update starts: a CameraOpTask with op 14 runs,
                        // SwitchRunnable(control, 0) follows on control.executor, and the pending
                        // flag clears.
                        if (control.updatePending) {
                            Camera camera = control.camera;
                            camera.getClass();
                            TaskExecutor.wrap(Tasks2.create(new CameraOpTask(camera, 14))).addListener(new SwitchRunnable(control, 0), control.executor);
                            control.updatePending = false;
                        }
                    }
                }
                return;
            default:
                ListenerHolder listener = (ListenerHolder) target;
                listener.getClass();
                CameraBase holder = listener.inner.outer;
                // Updates the outer CameraBase and sends event 23 with the new value.
                if (holder.enabled != flag) {
                    holder.enabled = flag;
                    BooleanEvent event = new BooleanEvent(flag);
                    holder.eventDispatcher.sendEvent(23, event);
                }
        }
    }
}
