package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A suspend block for AsyncUtils.launch with one captured argument. Kind 26, the only one the
 * code creates, starts an ad session for the placement id in arg. The continuation argument is
 * the one a suspend lambda is created with; launch supplies its own, so none is kept.
 */
public final class SuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AdEventSink events;
    public final Object arg;
    public final int kind;

    public SuspendBlock(AdEventSink events, Object arg, Continuation<? super Unit> completion, int kind) {
        this.events = events;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        events.startSession((String) arg);
        return Unit.INSTANCE;
    }
}
