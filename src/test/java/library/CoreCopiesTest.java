/*
 * Tests small core helpers: RxJava schedulers, a timestamped value, result and pair value types, a
 * lazy value, a suspend-lambda invoker, subscription checks, an array interpolator, a cancellable
 * delayed task and a trusted-issuer map. Each test builds its subject directly and checks fixed
 * expected values. The subscription test installs a global RxJava error handler, so tearDown
 * resets RxJavaPlugins after every test.
 */
package library;

import static org.junit.Assert.*;

import app.base.Failure;
import app.base.LazyValue;
import app.base.Pair;
import app.base.ResultHelper;
import app.base.VersionNumber;
import app.coroutines.SuspendLambdaInvoker;
import app.reactive.EmptySubscription;
import app.scheduling.DelayedTask;
import interpolation.FloatArrayInterpolator;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import schedulers.Schedulers;
import schedulers.Timed;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class CoreCopiesTest {
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void computationAndTrampolineSchedulersRunWork() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> thread = new AtomicReference<>();
        // Computation work runs on a pool thread, so the test waits on the latch before reading
        // the thread's name.
        Schedulers.computation.scheduleDirect(() -> {
            thread.set(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(thread.get().contains("RxComputation"));

        List<Integer> order = new ArrayList<>();
        Scheduler.Worker worker = Schedulers.trampoline.createWorker();
        // The trampoline runs the outer task to its end before the inner task it scheduled, and
        // both before schedule returns, which gives 1 then 2 with no wait.
        worker.schedule(() -> {
            worker.schedule(() -> order.add(2));
            order.add(1);
        });
        assertEquals(List.of(1, 2), order);
    }

    @Test
    public void timedValuesCompareByValueTimeAndUnit() {
        Timed a = new Timed("x", 5, TimeUnit.SECONDS);
        assertEquals(a, new Timed("x", 5, TimeUnit.SECONDS));
        assertEquals(a.hashCode(), new Timed("x", 5, TimeUnit.SECONDS).hashCode());
        // The same value and count with a different unit is not equal.
        assertNotEquals(a, new Timed("x", 5, TimeUnit.MILLISECONDS));
        assertNotEquals(a, new Timed("y", 5, TimeUnit.SECONDS));
    }

    @Test
    public void resultFailurePairAndVersionBehaveAsValues() {
        IllegalStateException error = new IllegalStateException("no");
        Failure failure = new Failure(error);
        // getException returns the failure's throwable, and null for a plain value such as "ok".
        assertSame(error, ResultHelper.getException(failure));
        assertNull(ResultHelper.getException("ok"));
        assertEquals(failure, new Failure(error));
        assertEquals(new Pair<>("a", 1), new Pair<>("a", 1));
        assertNotEquals(new Pair<>("a", 1), new Pair<>("a", 2));
        // A newly built VersionNumber compares equal to CURRENT.
        assertEquals(0, VersionNumber.CURRENT.compareTo(new VersionNumber()));
        assertEquals("1.9.23", VersionNumber.CURRENT.toString());
    }

    @Test
    public void lazyValueComputesOnceAndRefusesANonLambdaInitializer() {
        int[] calls = {0};
        LazyValue lazy = new LazyValue(new InitLambda(calls));
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("made", lazy.getValue());
        assertEquals("made", lazy.getValue());
        assertEquals(1, calls[0]);
        // LazyValue casts its initializer, so a plain Java lambda fails with ClassCastException;
        // InitLambda extends Lambda to pass that cast.
        assertThrows(ClassCastException.class, () -> new LazyValue(() -> "plain"));
    }

    /**
     * An arity-0 initializer that counts its calls in the shared array and returns "made".
     */
    static final class InitLambda extends Lambda<String> implements Function0<String> {
        final int[] calls;

        InitLambda(int[] calls) {
            super(0);
            this.calls = calls;
        }

        @Override
        public String invoke() {
            calls[0]++;
            return "made";
        }
    }

    @Test
    public void suspendLambdaInvokesItsFunctionOnce() {
        AtomicReference<Object> completed = new AtomicReference<>();
        Continuation<Object> completion = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                completed.set(result);
            }
        };
        SuspendLambdaInvoker invoker = new SuspendLambdaInvoker((receiver, continuation) -> "got " + receiver, "me", completion);
        // A function that returns a value at once makes invoke return that value directly.
        assertEquals("got me", invoker.invoke(kotlinx.coroutines.GlobalScope.INSTANCE, completion));
        assertThrows(IllegalStateException.class, () -> {
            // Label 2 is not a state that invokeSuspend accepts, so the call throws.
            invoker.setLabel(2);
            invoker.invokeSuspend(null);
        });

        // A suspended call hands its completion the value it is resumed with, and a failure as a failure.
        Continuation<Object>[] held = new Continuation[1];
        SuspendLambdaInvoker waits = new SuspendLambdaInvoker((receiver, continuation) -> {
            held[0] = (Continuation<Object>) continuation;
            return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }, "me", completion);
        assertSame(kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED(), waits.invoke(kotlinx.coroutines.GlobalScope.INSTANCE, completion));
        held[0].resumeWith("later");
        assertEquals("later", completed.get());
        // A second invoke captures a fresh continuation in held before that continuation is
        // failed.
        waits.invoke(kotlinx.coroutines.GlobalScope.INSTANCE, completion);
        IllegalStateException error = new IllegalStateException("no");
        held[0].resumeWith(kotlin.ResultKt.createFailure(error));
        assertSame(error, ((kotlin.Result.Failure) completed.get()).exception);
    }

    @Test
    public void emptySubscriptionValidatesSubscriptionsAndRequests() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        // A null current slot accepts the new subscription, while a slot that is already set
        // rejects it and reports an error.
        assertTrue(EmptySubscription.validateSubscription(null, EmptySubscription.CANCELLED));
        assertFalse(EmptySubscription.validateSubscription(EmptySubscription.CANCELLED, EmptySubscription.CANCELLED));
        assertTrue(EmptySubscription.validateRequest(3));
        assertFalse(EmptySubscription.validateRequest(0));
        // Each rejection reports once, first the duplicate subscription and then the zero request.
        assertEquals(2, errors.size());
        assertEquals("n > 0 required but it was 0", errors.get(1).getMessage());
    }

    @Test
    public void interpolatorStepsBetweenItsValuesAndDelayedTaskCancels() throws Exception {
        FloatArrayInterpolator interpolator = new FloatArrayInterpolator(new float[]{0f, 1f, 0f}) {};
        // Three values split the input into two equal steps: 0.25 is halfway from 0 to 1 and 0.75
        // is halfway from 1 back to 0, so both give 0.5.
        assertEquals(0.5f, interpolator.getInterpolation(0.25f), 1e-6);
        assertEquals(0.5f, interpolator.getInterpolation(0.75f), 1e-6);

        DelayedTask task = new DelayedTask();
        task.executor = Executors.newSingleThreadScheduledExecutor();
        task.future = task.executor.schedule(() -> { }, 1, TimeUnit.HOURS);
        task.running = true;
        // Cancels the hour-long future and clears running.
        task.cancelScheduled();
        assertTrue(task.future.isCancelled());
        assertFalse(task.running);
        // Stops the executor's thread.
        task.executor.shutdownNow();
    }

    @Test
    public void trustedIssuerMapFindsTheIssuerWhoseKeySigned() {
        okhttp3.tls.HeldCertificate root = new okhttp3.tls.HeldCertificate.Builder().commonName("root").certificateAuthority(0).build();
        // Both authorities share the common name "root" but have their own keys, and only the real
        // signer's key verifies the leaf.
        okhttp3.tls.HeldCertificate other = new okhttp3.tls.HeldCertificate.Builder().commonName("root").certificateAuthority(0).build();
        okhttp3.tls.HeldCertificate leaf = new okhttp3.tls.HeldCertificate.Builder().commonName("leaf").signedBy(root).build();
        app.net.tls.TrustedIssuerMap map = new app.net.tls.TrustedIssuerMap(other.certificate(), root.certificate());
        assertEquals(root.certificate(), map.findByIssuerAndSignature(leaf.certificate()));
        // A map holding only the same-named authority that did not sign finds nothing.
        assertNull(new app.net.tls.TrustedIssuerMap(other.certificate()).findByIssuerAndSignature(leaf.certificate()));
    }
}
