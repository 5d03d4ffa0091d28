/*
 * Continuation for TopicsManagerBase.getTopics that keeps a suspended call's resume result and
 * label.
 */
package topics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TopicsSuspendContinuation extends ContinuationImpl {
    public TopicsManagerBase source;

    public Object result;

    public int label;

    public final TopicsManagerBase manager;

    public TopicsSuspendContinuation(TopicsManagerBase manager, Continuation completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume. getTopics is re-entered with this manager, a null
        // argument and this continuation.
        this.label |= Integer.MIN_VALUE;
        return TopicsManagerBase.getTopics(this.manager, null, this);
    }
}
