/*
 * createClassLoaderConfig takes Robolectric's configuration and reads its nine private fields by
 * reflection. It rebuilds them as a Config whose shouldAcquire also claims the lcdui and midlet
 * packages. The field names must exist on InstrumentationConfiguration, or the lookup throws
 * IllegalStateException.
 */
package android.sgws.hw;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes in its sandbox, so the J2ME bridge stand-in in stubs/
 * would meet the plain android.jar instead of the sandboxed Android. This runner has the sandbox
 * load javax.microedition.lcdui/midlet too. Use it for every test that touches the bridge.
 */
public class BridgeRunner extends RobolectricTestRunner {
	public BridgeRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration c = super.createClassLoaderConfig(method);
		// The arguments follow the order of the superclass constructor's parameters, and a wrong
		// order would mix up same-typed collections.
		return new Config(get(c, "classNameTranslations"), get(c, "interceptedMethods"), get(c, "instrumentedPackages"),
				get(c, "instrumentedClasses"), get(c, "classesToNotAcquire"), get(c, "packagesToNotAcquire"),
				get(c, "classesToNotInstrument"), get(c, "packagesToNotInstrument"), get(c, "classesToNotInstrumentRegex"));
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(InstrumentationConfiguration c, String name) {
		try {
			// getDeclaredField looks only at InstrumentationConfiguration itself, not at its
			// superclasses.
			Field f = InstrumentationConfiguration.class.getDeclaredField(name);
			f.setAccessible(true);
			// The cast is unchecked, so a field of an unexpected type fails only where the value
			// is passed on.
			return (T) f.get(c);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static class Config extends InstrumentationConfiguration {
		Config(Map<String, String> translations, Collection<org.robolectric.internal.bytecode.MethodRef> intercepted,
				Collection<String> instrumentedPackages, Collection<String> instrumentedClasses,
				Collection<String> classesToNotAcquire, Collection<String> packagesToNotAcquire,
				Collection<String> classesToNotInstrument, Collection<String> packagesToNotInstrument, String regex) {
			super(translations, intercepted, instrumentedPackages, instrumentedClasses, classesToNotAcquire,
					packagesToNotAcquire, classesToNotInstrument, packagesToNotInstrument, regex);
		}

		@Override
		public boolean shouldAcquire(String name) {
			// The trailing dots match those packages and their subpackages only; every other name
			// goes to the default rule.
			return name.startsWith("javax.microedition.lcdui.") || name.startsWith("javax.microedition.midlet.")
					|| super.shouldAcquire(name);
		}
	}
}
