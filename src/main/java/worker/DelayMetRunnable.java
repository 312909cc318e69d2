package worker;

import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

/**
 * Runs one handler call chosen by kind: kinds 2 and 3 call a, while 0, 1 and any other value call
 * b.
 */
public final class DelayMetRunnable implements Runnable {
    public final int kind;
    public final DelayMetCommandHandler handler;

    public DelayMetRunnable(DelayMetCommandHandler delayMetCommandHandler, int kind) {
        this.kind = kind;
        this.handler = delayMetCommandHandler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DelayMetCommandHandler.b(this.handler);
                return;
            case 1:
                DelayMetCommandHandler.b(this.handler);
                return;
            case 2:
                DelayMetCommandHandler.a(this.handler);
                return;
            case 3:
                DelayMetCommandHandler.a(this.handler);
                return;
            default:
                DelayMetCommandHandler.b(this.handler);
                return;
        }
    }
}
