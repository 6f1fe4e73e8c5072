package com.sy;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads a javax. class into its sandbox; this runner also takes the game's own
 * javax.microedition and javax.payment packages in, so that they run beside the Android classes.
 */
public class GameRunner extends RobolectricTestRunner {
    public GameRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // Copies every setting of the default configuration and changes only which classes are
        // acquired.
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
                b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
                b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
                b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // javax.microedition.khronos stays out because it belongs to the Android platform
                // itself. Every other javax.microedition class and all of javax.payment are taken
                // in so they run beside the instrumented Android classes.
                return (name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos"))
                        || name.startsWith("javax.payment.") || super.shouldAcquire(name);
            }
        };
    }
}
