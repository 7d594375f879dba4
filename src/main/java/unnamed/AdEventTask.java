package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A suspend block for AsyncUtils.launch that reports one event of an ad session: kind 1 a click,
 * kind 2 the impression that ends the session. The continuation argument is the one a suspend
 * lambda is created with; launch supplies its own, so none is kept.
 */
public final class AdEventTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AdEventSink events;
    public final int kind;

    public AdEventTask(AdEventSink events, Continuation<? super Unit> completion, int kind) {
        this.events = events;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        switch (kind) {
            case 1:
                events.reportClick();
                break;
            default:
                events.reportImpression();
                break;
        }
        return Unit.INSTANCE;
    }
}
