/*
 * Suspend lambda with an ordinary, interceptable context that also serves as a function object;
 * its arity is supplied by the caller, and its text form comes from q_2.a while no completion is
 * attached.
 */
package app.coroutines.internal;

import jd.Continuation;

import td.FunctionBase;
import td.Intrinsics;
import td.Reflection;
import td.q_2;

public abstract class SuspendLambdaImpl extends ResumableContinuation implements FunctionBase {
    public final int arity;

    /**
     * i is stored as the arity and returned unchanged by getArity.
     */
    public SuspendLambdaImpl(int i, Continuation continuation) {
        super(continuation);
        this.arity = i;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (getCompletion() == null) {
            Reflection.factory.getClass();
            String renderLambdaToString = q_2.a(this);
            Intrinsics.checkNotNullExpressionValue(renderLambdaToString, "renderLambdaToString(...)");
            return renderLambdaToString;
        }
        return super.toString();
    }
}
