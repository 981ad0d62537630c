/*
 * Tests core library classes that work without a GL context, calling them directly on the JUnit
 * thread rather than through the game harness. The cases check how AlignedImage scales a drawable
 * and places it by gravity bits, and how composed actions and a TimedAnimation advance over time.
 * They also check the message layout of SerializationException, the thread limit of
 * NetworkExecutor, NamedMaterial equality, and a BaseLoader driven by an AssetManager.
 */
package app.core;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class LibraryTest {
    @Test
    public void alignedImageScalesTheDrawableAndPlacesItByGravity() {
        // A drawable with only minimum sizes set gives a 20x10 picture with nothing to draw.
        BaseDrawable drawable = new BaseDrawable();
        drawable.setMinWidth(20);
        drawable.setMinHeight(10);
        AlignedImage image = new AlignedImage(drawable, Scaling.fit, 16 | 2);
        // With no size set, the image takes the drawable's width of 20.
        assertEquals(20, image.getWidth(), 0);
        image.setSize(100, 100);
        image.layout();
        // Fit scales by min(100/20, 100/10) = 5, giving 100x50. Gravity 16 | 2 pushes it to the
        // top, so offsetY = 100 - 50 = 50.
        assertArrayEquals(new float[]{100, 50, 0, 50}, new float[]{image.scaledWidth, image.scaledHeight, image.offsetX, image.offsetY}, 0);
        image.gravity = 1;
        image.layout();
        // Gravity 1 centres vertically: (100 - 50) / 2 = 25.
        assertEquals(25, image.offsetY, 0);
        image.setScaling(Scaling.none);
        image.gravity = 8 | 4;
        image.layout();
        // Scaling.none keeps the size at 20x10, and gravity 8 | 4 puts it at 0,0.
        assertArrayEquals(new float[]{20, 10, 0, 0}, new float[]{image.scaledWidth, image.scaledHeight, image.offsetX, image.offsetY}, 0);
        image.gravity = 1;
        image.layout();
        // Centred and unscaled: (100 - 20) / 2 = 40 and (100 - 10) / 2 = 45.
        assertArrayEquals(new float[]{40, 45}, new float[]{image.offsetX, image.offsetY}, 0);
    }

    @Test
    public void aSequenceRunsItsActionsInOrderAndAgainWhenRepeated() {
        final List<String> log = new ArrayList<>();
        Actor actor = new Actor();
        actor.addAction(Actions.forever(Actions.sequence(step("a", log), step("b", log))));
        // Each step finishes on its first act, and each act(1) advances the sequence by one step.
        // forever restarts the sequence after b, so four calls log a, b, a, b.
        for (int i = 0; i < 4; i++) actor.act(1);
        assertEquals("[a, b, a, b]", log.toString());
    }

    static Action step(final String name, final List<String> log) {
        return new Action() {
            @Override
            public boolean act(float delta) {
                // Logs its name and reports itself finished at once.
                log.add(name);
                return true;
            }
        };
    }

    @Test
    public void aTimedAnimationAppliesItsProgressAndFinishesOnce() {
        final List<Float> progress = new ArrayList<>();
        final int[] finishes = {0};
        TimedAnimation animation = new TimedAnimation() {
            @Override
            public void applyProgress(float percent) {
                progress.add(percent);
            }

            @Override
            public void onFinish() {
                finishes[0]++;
            }
        };
        // The first act(1) reaches half the 2-second duration and applies 0.5. act(1.3) overshoots
        // to 2.3 s, which is clamped to 1.0 and finishes. The third act returns true without
        // applying progress or calling onFinish again.
        animation.setDuration(2);
        assertFalse(animation.act(1));
        assertTrue(animation.act(1.3f));
        assertTrue(animation.act(1));
        assertEquals("[0.5, 1.0]", progress.toString());
        assertEquals(1, finishes[0]);
        animation.restart();
        // After restart, one second in gives 0.5, pow2In turns it into 0.25, and reversing makes
        // that 1 - 0.25 = 0.75. So interpolation is applied before reversal.
        animation.reversed = true;
        animation.setInterpolator(Interpolation.pow2In);
        animation.act(1);
        assertEquals(0.75f, progress.get(2), 0.0001f);
    }

    @Test
    public void aSerializationTraceFollowsTheMessageOneEntryALine() {
        SerializationException exception = new SerializationException("bad");
        assertEquals("bad", exception.getMessage());
        exception.addTrace("a");
        exception.addTrace("b");
        // Each trace entry goes on its own line, after a header line, in the order added.
        assertEquals("bad\nSerialization trace:\na\nb", exception.getMessage());
        SerializationException caused = new SerializationException(new RuntimeException());
        caused.addTrace("a");
        // With only a cause there is no message text, so the header starts the message with no
        // line break before it.
        assertEquals("Serialization trace:\na", caused.getMessage());
        try {
            // A null trace entry is refused.
            caused.addTrace(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void theNetworkExecutorRunsDaemonNetThreadsAndRejectsPastItsMaximum() throws Exception {
        // Allows at most one thread.
        NetworkExecutor network = new NetworkExecutor(1);
        final CompletableFuture<Thread> ran = new CompletableFuture<>();
        final CountDownLatch release = new CountDownLatch(1);
        // The task blocks on the latch, keeping the only thread busy until the finally below
        // releases it.
        network.executor.execute(() -> {
            ran.complete(Thread.currentThread());
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        // Waits up to 5 seconds for the task to start, so the thread it ran on can be checked.
        Thread thread = ran.get(5, TimeUnit.SECONDS);
        assertEquals("NetThread", thread.getName());
        assertTrue(thread.isDaemon());
        try {
            // With the one thread busy, a second task is rejected rather than queued.
            network.executor.execute(() -> { });
            fail();
        } catch (RejectedExecutionException expected) {
        } finally {
            // Lets the blocked thread finish whether or not the rejection happened.
            release.countDown();
        }
    }

    @Test
    public void namedMaterialsAreEqualByNameAndAttributes() {
        NamedMaterial first = new NamedMaterial(), second = new NamedMaterial();
        // counter holds the number used in the latest generated name: the second material gets it,
        // and the first gets the one before.
        assertEquals("mtl" + NamedMaterial.counter, second.name);
        assertEquals("mtl" + (NamedMaterial.counter - 1), first.name);
        assertNotEquals(first, second);
        // Same name and no attributes: equal, with equal hash codes.
        assertEquals(new NamedMaterial("x"), new NamedMaterial("x"));
        assertEquals(new NamedMaterial("x").hashCode(), new NamedMaterial("x").hashCode());
        NamedMaterial red = new NamedMaterial("x");
        red.set(ColorAttribute.createDiffuse(Color.RED));
        // A diffuse colour attribute makes it unequal despite the shared name.
        assertNotEquals(new NamedMaterial("x"), red);
    }

    @Test
    public void aBaseLoaderLoadsThroughAnAssetManager() {
        BaseLoader<String, AssetLoaderParameters<String>> loader = new BaseLoader<String, AssetLoaderParameters<String>>(
                name -> new FileHandle("assets/" + name)) {
            @Override
            public String load(AssetManager manager, String path, FileHandle file, AssetLoaderParameters<String> parameter) {
                return file.readString();
            }

            @Override
            public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<String> parameter) {
                // null tells the manager the asset has no dependencies.
                return null;
            }
        };
        AssetManager manager = new AssetManager();
        manager.setLoader(String.class, loader);
        manager.load("pack/game.pack", String.class);
        // Blocks until the queued asset has been loaded through the loader above.
        manager.finishLoading();
        // The loaded text is the raw pack file, which begins with an empty line and then game.png.
        assertTrue(manager.get("pack/game.pack", String.class).startsWith("\ngame.png\n"));
        manager.dispose();
    }
}
