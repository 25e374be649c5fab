/*
 * Tests the injector's proxies. A registered interceptor wraps proxied calls, protected methods
 * and their checked exceptions pass through the proxy, and annotated fields of the target receive
 * resources, services, extensions and beans only while a call runs. An extension point and a bean
 * definition are registered first so the proxy has values to inject.
 */
package framework.di;

import static org.junit.Assert.*;

import framework.FApplication;
import framework.di.annotations.Bean;
import framework.di.annotations.Extensions;
import framework.di.annotations.Inject;
import framework.di.annotations.Resource;
import framework.di.annotations.Service;
import framework.plugin.ExtensionPointDescriptor;
import framework.plugin.ExtensionPointManager;
import framework.plugin.IExtensionPoint;
import framework.plugin.IExtensionPointServiceProvider;
import framework.undoredo.HistoryException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.junit.Test;

public class InjectorTest {
	public static class Adder {
		public int add(int a, int b) {
			return a + b;
		}
	}

	public static class Doubler implements InterceptorHandler {
		/**
		 * Static so the test can read, after the call, what the interceptor saw through the proxy.
		 */
		static List<String> calls = new ArrayList<String>();

		public Object aroundInvoke(InvocationContext context) throws Exception {
			// Records the method name followed by both arguments, so add(2, 3) gives add23.
			calls.add(context.getMethod().getName() + context.getParameters()[0] + context.getParameters()[1]);
			// proceed runs the real method, here 2 + 3 = 5, and the interceptor doubles it to 10.
			return (Integer) context.proceed() * 2;
		}
	}

	@Test
	public void registeredInterceptorRunsAroundProxiedCalls() throws Exception {
		// Doubler is bound to Adder before the proxy is created.
		InterceptorCache.addInterceptor(Doubler.class, new Class<?>[] { Adder.class });
		Adder adder = Injector.createProxy(new Adder());
		assertEquals(10, adder.add(2, 3));
		assertEquals(List.of("add23"), Doubler.calls);
		// Proxying a proxy returns the same object instead of wrapping it again.
		assertSame(adder, Injector.createProxy(adder));
	}

	public static class Hooks {
		boolean ran;

		protected boolean onHook() {
			ran = true;
			return true;
		}

		protected void onFail() throws HistoryException {
			throw new HistoryException("cannot undo");
		}
	}

	@Test
	public void protectedHookRunsAndItsExceptionReachesTheCaller() {
		Hooks hooks = new Hooks();
		// The proxy forwards onHook to the original object, which sets ran on hooks itself, and
		// onFail's HistoryException reaches the caller unwrapped.
		Hooks proxy = Injector.createProxy(hooks);
		assertTrue(proxy.onHook());
		assertTrue(hooks.ran);
		try {
			proxy.onFail();
			fail();
		} catch (HistoryException e) {
			assertEquals("cannot undo", e.getMessage());
		}
	}

	public interface Greeter {
		String greet();
	}

	public static class Hello implements Greeter {
		public String greet() {
			return "hello";
		}
	}

	@Bean(name = "injectorTest.stateless")
	public static class Stateless {
	}

	/**
	 * Each annotated field names a source: a resource path relative to the FApplication class,
	 * read as an Icon or as raw bytes, a service, an extension array, or a bean.
	 */
	public static class Holder {
		@Resource(basePathClass = FApplication.class, relPath = "images/document.gif")
		Icon icon;
		@Resource(basePathClass = FApplication.class, relPath = "action/predef/images/new.gif")
		byte[] bytes;
		@Service
		Greeter greeter;
		@Extensions
		Greeter[] greeters;
		@Inject
		Stateless stateless;

		public Object[] values() {
			return new Object[] { icon, bytes, greeter, greeters, stateless };
		}
	}

	@Test
	public void fieldsHoldTheirValuesUntilTheOutermostCallEnds() throws Exception {
		ExtensionPointDescriptor epd = new ExtensionPointDescriptor("injectorTest");
		epd.addServiceDescriptor("greeter", "", Greeter.class);
		epd.addExtensionTypeDescriptor("greeters", "", Greeter.class);
		IExtensionPoint point = ExtensionPointManager.getInstance().createExtensionPoint(epd);
		point.setServiceImplementation("greeter", new IExtensionPointServiceProvider() {
			public Object getService() {
				return new Hello();
			}
		});
		point.addExtension("greeters", new Hello());
		// Stateless is registered under its @Bean name so the @Inject field can be filled.
		BeanDefinitionCache.addDefinition(Stateless.class.getAnnotation(Bean.class), Stateless.class);

		final Holder holder = new Holder();
		final Holder proxy = Injector.createProxy(holder);
		// values() called through the proxy sees every field filled while the call runs.
		Object[] values = proxy.values();
		assertTrue(values[0] instanceof Icon);
		assertTrue(((byte[]) values[1]).length > 0);
		assertEquals("hello", ((Greeter) values[2]).greet());
		assertEquals("hello", ((Greeter[]) values[3])[0].greet());
		assertTrue(values[4] instanceof Stateless);
		// Each call gets a new Stateless instance.
		assertNotSame(values[4], proxy.values()[4]);
		// Once the call returns, the target's fields are null again.
		assertNull(holder.greeter);

		// runInjected keeps the fields filled for the whole block; the nested proxy call inside
		// does not clear them when it returns, only the outermost call does.
		Injector.runInjected(holder, new Runnable() {
			public void run() {
				proxy.values();
				assertNotNull(holder.icon);
			}
		});
		assertNull(holder.icon);
		assertNull(holder.greeters);
		// runInjected also accepts the proxy and still fills the underlying holder's fields.
		Injector.runInjected(proxy, () -> assertNotNull(holder.icon));
		assertNull(holder.icon);
	}
}
