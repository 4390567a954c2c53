/*
 * Restricted-context suspend lambda that is also a function object with a fixed arity of two, and
 * renders itself through q_2.a while it has no completion.
 */
package app.coroutines.internal;

import jd.Continuation;

import td.FunctionBase;
import td.Intrinsics;
import td.Reflection;
import td.q_2;

public abstract class RestrictedSuspendLambda extends RestrictedContinuation implements FunctionBase {
    public final int arity;

    public RestrictedSuspendLambda(Continuation continuation) {
        super(continuation);
        // Arity is always two here, unlike SuspendLambdaImpl, which takes it from the caller.
        this.arity = 2;
    }

    @Override
    public final String toString() {
        // With no completion the text comes from q_2.a; once a completion is attached, the base
        // class's rendering is used.
        if (getCompletion() == null) {
            Reflection.factory.getClass();
            String renderLambdaToString = q_2.a(this);
            Intrinsics.checkNotNullExpressionValue(renderLambdaToString, "renderLambdaToString(...)");
            return renderLambdaToString;
        }
        return super.toString();
    }

    @Override
    public final int getArity() {
        return this.arity;
    }
}
